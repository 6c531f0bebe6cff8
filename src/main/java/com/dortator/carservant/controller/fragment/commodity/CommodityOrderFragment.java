/*
 * Shows the user's commodity orders of one type, given as an int argument under KEY_TYPE.
 * onCreateCustomView reads the type and installs a linear layout and a CommdityOrderItemAdapter.
 * Each refresh calls loadData, which asks UserModel for that type's list. Success passes the list
 * to the adapter and marks loading finished; failure shows the error state.
 */
package com.dortator.carservant.controller.fragment.commodity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.commodity.CommdityOrderItemAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.commodity.CommodityOrder;

import java.util.ArrayList;

public class CommodityOrderFragment extends BaseRecyclerFragment {

    /**
     * Argument key under which the creator must put the int order type.
     */
    public static final String KEY_TYPE = "type";

    int mType;

    LinearLayoutManager mLayoutManager;

    CommdityOrderItemAdapter mAdapter;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // The arguments must be set, or getArguments() returns null and this throws; if KEY_TYPE
        // is missing, Bundle.getInt returns 0.
        mType = getArguments().getInt(KEY_TYPE);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        mAdapter = new CommdityOrderItemAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        // The page number is not passed on; each refresh requests the whole list for mType again.
        super.onRefresh(page, isFirst);
        loadData();
    }

    void loadData(){
        UserModel.getInstance(getActivity()).getCommodityOrderList(mType, new UserModel.OnGetCommodityOrderListener() {
            @Override
            public void onSuccess(ArrayList<CommodityOrder> orders) {
                mAdapter.setData(orders);
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }


}
