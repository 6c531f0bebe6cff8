/*
 * Lists service orders of one type, which is taken from the fragment arguments. Each refresh asks
 * UserModel for the orders of that type and hands them to a MaintainItemAdapter. A failure shows
 * the loading error.
 */
package com.dortator.carservant.controller.fragment.storeservice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.maintain.MaintainItemAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.MaintainOrder;

import java.util.ArrayList;

public class StoreServiceOrderFragment extends BaseRecyclerFragment {
    public static final String KEY_TYPE="type";
    MaintainItemAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    int mType;
    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // Bundle.getInt returns 0 when KEY_TYPE is absent, so a missing argument requests type 0.
        mType= getArguments().getInt(KEY_TYPE);
        mLayoutManager=new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        mAdapter=new MaintainItemAdapter(getActivity(),1);
        setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // page and isFirst reach only the superclass, so each refresh fetches the whole list
        // again.
        loadData();
    }
    void loadData(){
        UserModel.getInstance(getActivity()).getServiesOrderList(mType, new UserModel.OnGetServieOrderListener() {
            @Override
            public void onSuccess(ArrayList<MaintainOrder> orders) {
                notifyLoadingFinish();
                mAdapter.setData(orders);
            }

            @Override
            public void onFail() {
                // No data is passed on failure, so the adapter keeps whatever it showed before.
                notifyLoadingError();
            }
        });
    }

}
