/*
 * Shows banners in a vertical list. Each refresh fetches the full banner set from HomeModel and
 * hands it to a DiscoverItemAdapter. It then tells the base recycler fragment whether loading
 * finished or failed.
 */
package com.dortator.carservant.controller.fragment.discover;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.discover.DiscoverItemAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.HomeModel;
import com.dortator.carservant.model.enity.main.Banner;

import java.util.ArrayList;

public class DiscoverListFragment extends BaseRecyclerFragment {
    private LinearLayoutManager mLayoutManager;
    private DiscoverItemAdapter mAdapter;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // A new adapter and layout manager are made each time the view is created, so a recreated
        // view never reuses old ones.
        mAdapter = new DiscoverItemAdapter(getActivity());
        setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        // The page number is not passed on: every refresh, first or later, reloads the whole
        // banner list.
        super.onRefresh(page, isFirst);
        loadData();
    }

    void loadData() {
        HomeModel.getInstance(getActivity()).getBanner(new HomeModel.OnGetBannerListener() {
            @Override
            public void onSuccess(ArrayList<Banner> banners) {
                // The data is replaced before the loading state is cleared, so the list is already
                // filled when loading ends.
                mAdapter.setData(banners);
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
               notifyLoadingError();
            }
        });
    }
}
