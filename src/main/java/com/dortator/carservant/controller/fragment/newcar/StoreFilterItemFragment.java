/*
 * Shows the items of one store filter under the same confirm and cancel header as the filter list,
 * and reports the choice through EventBus as an OnFilterEvent of type 1. setData stores the items
 * and a position before the view is built, and the adapter receives the stored items at view
 * creation. Unlike the filter list, confirm attaches no data, and this fragment does not register
 * itself on the bus.
 */
package com.dortator.carservant.controller.fragment.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.adapter.newcar.StoreFilterItemAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.event.newcar.OnFilterEvent;
import com.dortator.carservant.model.enity.newcar.StoreFilterItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class StoreFilterItemFragment extends BaseRecyclerFragment {

    StoreFilterItemAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    ArrayList<StoreFilterItem> mFilterItems = new ArrayList<>();
    int mPostion;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        mAdapter = new StoreFilterItemAdapter(getActivity());
        setAdapter(mAdapter);

        // The adapter takes the list held at this moment, so items passed to setData later do not
        // reach it.
        mAdapter.setData(mFilterItems);

        View headerView = inflater.inflate(R.layout.view_filter_header, container, false);
        setCustomToolbar(headerView);
        initViewHeader(headerView);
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
                // Type 1 marks events from this item level, while the filter list uses type 0 for
                // the same buttons.
                event.type = 1;
                event.status = true;
                EventBus.getDefault().post(event);
                break;
            case R.id.vfh_tv_cancle:
                OnFilterEvent event2 = new OnFilterEvent();
                event2.type = 1;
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
        // Items come only from setData, so a refresh ends the loading state without fetching
        // anything.
        notifyLoadingFinish();
    }

    public void setData(ArrayList<StoreFilterItem> items, int positon) {
        mPostion = positon;
        mFilterItems = items;
    }
}
