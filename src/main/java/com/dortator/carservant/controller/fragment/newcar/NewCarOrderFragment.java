/*
 * Lists the user's new-car orders of one type in a vertical list. The type is read from the
 * fragment arguments when the view is built. Each refresh asks UserModel for the orders of that
 * type, ends the loading state and gives the list to the adapter, or reports a loading error.
 */
package com.dortator.carservant.controller.fragment.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.newcar.NewCarOrderItemAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.newcar.NewCarOrder;

import java.util.ArrayList;

public class NewCarOrderFragment extends BaseRecyclerFragment {

    public static final String KEY_TYPE = "type";

    NewCarOrderItemAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    int mType;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);

        // Bundle.getInt returns 0 when KEY_TYPE is absent, so arguments without that key make
        // every load ask for type 0.
        mType = getArguments().getInt(KEY_TYPE);

        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        mAdapter = new NewCarOrderItemAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // Paging is ignored: every refresh, first or not, reloads the whole order list for mType.
        loadData();
    }

    void loadData(){
        UserModel.getInstance(getActivity()).getNewCarOrders(mType, new UserModel.OnGetNewCarOrderListener() {
            @Override
            public void onSuccess(ArrayList<NewCarOrder> orders) {
                notifyLoadingFinish();
                mAdapter.setData(orders);
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }
}
