/*
 * Lists the sales offers for one product and narrows them by region and colour. A refresh loads
 * the offers through CarModel, keeps the full list in mSales and shows it. It then posts a
 * LoadSalerEndEvent carrying the colour and city lists from the same response, from which filter
 * choices can be built. filter rebuilds the shown list from mSales each time, so every filter call
 * starts from the full loaded set.
 */
package com.dortator.carservant.controller.fragment.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.newcar.SelectStoreAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.event.newcar.LoadSalerEndEvent;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.newcar.SaleInfo;
import com.dortator.carservant.model.enity.newcar.StoreFilter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

public class SelectStoreFragment extends BaseRecyclerFragment {

    private static final String TAG = "SelectStoreFragment";

    public static final String KEY_PRODUCT = "product";

    SelectStoreAdapter mAdapter;
    Product mProduct;
    LinearLayoutManager mLayoutManager;
    /**
     * Full result of the last successful load. It is empty until then, so a filter call before any
     * load shows an empty list.
     */
    ArrayList<SaleInfo> mSales = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        enableCustomView();
        mProduct = (Product) getArguments().getSerializable(KEY_PRODUCT);
        // The adapter is given the product from the arguments as well as the sale list it later
        // receives.
        mAdapter = new SelectStoreAdapter(getActivity(), mProduct);
        setAdapter(mAdapter);

        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        loadData();
    }

    /**
     * Shows the loaded sales whose city is among the selected regions (filter 0) and whose colour
     * is among the selected colours (filter 1). A filter with nothing selected narrows nothing.
     */
    public void filter(ArrayList<StoreFilter> filters) {
        // A new list is built so that mSales itself stays whole for later calls with other
        // selections.
        ArrayList<SaleInfo> shown = new ArrayList<>();
        for (SaleInfo sale : mSales) {
            // filters must hold at least two entries, region first and colour second; a sale is
            // kept only when both match.
            if (isSelected(filters.get(0), sale.getCityname()) && isSelected(filters.get(1), sale.getCarcolor())) {
                shown.add(sale);
            }
        }
        mAdapter.setData(shown);
    }

    private static boolean isSelected(StoreFilter filter, String value) {
        String selected = filter.getSelected();
        // The selection is a comma-separated list and the value must equal one entry exactly. For
        // example, selected "A,B" keeps a sale with city "B" and drops one with "C", while ""
        // keeps both.
        return selected.isEmpty() || Arrays.asList(selected.split(",")).contains(value);
    }

    void loadData(){
        CarModel.getInstance(getActivity()).getSaleList(mProduct, new CarModel.OnGetSaleListListener() {
            @Override
            public void onSuccess(ArrayList<SaleInfo> sales,ArrayList<String> colorlist,ArrayList<String> citylist) {
                // Stored before display so that later filter calls work on this result.
                mSales = sales;
                mAdapter.setData(sales);
                notifyLoadingFinish();
                LoadSalerEndEvent  event=new LoadSalerEndEvent();
                event.colorlist=colorlist;
                event.regionlist=citylist;
                // Posted after the list is shown, so subscribers can fill the region and colour
                // choices from this load's values.
                EventBus.getDefault().post(event);
            }
            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }

}
