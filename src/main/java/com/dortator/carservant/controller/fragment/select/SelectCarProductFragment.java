/*
 * Lists the products of one car series in a vertical list. The series comes in as a Serializable
 * fragment argument under KEY_SERIES. Every refresh asks CarModel for that series' products and
 * hands the result to the adapter.
 */
package com.dortator.carservant.controller.fragment.select;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.select.SelectCarProductAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Series;

import java.util.ArrayList;

public class SelectCarProductFragment extends BaseRecyclerFragment{
    public static final String KEY_SERIES = "series";

    private Series mSeries;

    private SelectCarProductAdapter mAdapter;

    private LinearLayoutManager mLayoutManager;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);

        // A missing argument leaves mSeries null, and that null is passed on to getCarProduct.
        mSeries  = (Series)getArguments().getSerializable(KEY_SERIES);

        mAdapter = new SelectCarProductAdapter(getActivity());
        setAdapter(mAdapter);

        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);

    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // page and isFirst are not passed on, so every refresh requests the full product list
        // again.
        loadData();
    }

    private void loadData()
    {
        CarModel.getInstance(getActivity()).getCarProduct(mSeries, new CarModel.OnGetCarProductListener() {
            @Override
            public void onGetCarProduct(ArrayList<Product> products) {
                // The whole result goes to setData in one call, then the loading state ends.
                mAdapter.setData(products);
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                // This failure path reports only the error. notifyLoadingFinish is not called
                // here.
                notifyLoadingError();
            }
        });
    }
}
