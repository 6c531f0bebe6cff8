/*
 * Shows a list of store filters under a confirm and cancel header and reports the user's choice
 * through EventBus. The filters handed in by setData go to the adapter when the view is built.
 * Confirm posts an OnFilterEvent of type 0 with status true and the held filters; cancel posts
 * type 0 with status false and no data. The fragment stays registered on the default EventBus from
 * view creation until its view is destroyed.
 */
package com.dortator.carservant.controller.fragment.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.adapter.newcar.FilterAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.event.newcar.OnFilterEvent;
import com.dortator.carservant.model.enity.newcar.StoreFilter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class StoreFilterFragment extends BaseRecyclerFragment {

    FilterAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Starts empty. setData replaces the list, and the adapter only gets the list held when the
     * view is built, so setData has to be called first.
     */
    ArrayList<StoreFilter> mFilters = new ArrayList<>();

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        mAdapter = new FilterAdapter(getActivity());
        setAdapter(mAdapter);

        mAdapter.setData(mFilters);

        View headerView = inflater.inflate(R.layout.view_filter_header, container, false);
        setCustomToolbar(headerView);
        initViewHeader(headerView);

        // Paired with the unregister in onDestroyView, so each created view registers once and is
        // removed with it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(OnFilterEvent event) {
    }

    void initViewHeader(View header) {
        header.findViewById(R.id.vfh_tv_confirm).setOnClickListener(this);
        header.findViewById(R.id.vfh_tv_cancle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.vfh_tv_confirm:
                OnFilterEvent event = new OnFilterEvent();
                event.type = 0;
                event.status = true;
                // The list sent is the one given to the adapter at view creation, unless setData
                // has replaced it since.
                event.data = mFilters;
                EventBus.getDefault().post(event);
                break;
            case R.id.vfh_tv_cancle:
                OnFilterEvent event2 = new OnFilterEvent();
                event2.type = 0;
                // No data is attached on cancel; receivers tell the two cases apart by status,
                // with type 0 for both.
                event2.status = false;
                EventBus.getDefault().post(event2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // Nothing is fetched here: the data comes from setData, so a refresh just ends the loading
        // state.
        notifyLoadingFinish();
    }

    public void setData(ArrayList<StoreFilter> filters) {
        mFilters = filters;
    }
}
