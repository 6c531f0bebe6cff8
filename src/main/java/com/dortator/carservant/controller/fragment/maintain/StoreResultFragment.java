/*
 * Lists the stores near the device for a given product and type. Each refresh reads the current
 * location held by CarApplication and asks StoreModel for shops at that longitude and latitude.
 * The product from the arguments goes both into that request and into the StoreAdapter, which
 * receives it when it is created.
 */
package com.dortator.carservant.controller.fragment.maintain;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.adapter.StoreAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.enity.LocationInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.StoreModel;

import java.util.ArrayList;

public class StoreResultFragment extends BaseRecyclerFragment {
    private static final String TAG = "StoreResultFragment";

    /**
     * Callers must put a Serializable Product under KEY_PARODUCT and a String type under KEY_TYPE
     * before the view is created.
     */
    public static final String KEY_PARODUCT = "product";
    public static final String KEY_TYPE = "type";

    private Product mProduct;
    private LinearLayoutManager mLayoutManager;
    private StoreAdapter mAdapter;

    String mType;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mProduct = (Product) getArguments().getSerializable(KEY_PARODUCT);
        mType = getArguments().getString(KEY_TYPE);
        // The adapter gets the product at construction, so each store row can be shown against the
        // same product that was searched for.
        mAdapter = new StoreAdapter(getActivity(), mProduct);
        setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // The page number is not passed on, so every refresh runs the whole location search again.
        loadData();
    }

    private void loadData() {
        // The location is read again on each refresh, so a later pull uses whatever position the
        // application holds at that moment.
        CarApplication application = (CarApplication) getActivity().getApplication();
        LocationInfo info = application.getCurrentLocation();
        MyLog.d(TAG, "info=" + info);
        // Longitude is passed before latitude here, matching the order getShopByLocation takes
        // them in.
        StoreModel.getInstance(getActivity()).getShopByLocation(mProduct, mType, info.getLongitude(), info.getLatitude(), new StoreModel.OnGetShopListener() {
            @Override
            public void onGetShop(ArrayList<Store> storeList) {
                // The loading state is cleared first and the store list is set after it.
                notifyLoadingFinish();
                mAdapter.setData(storeList);
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });

    }
}
