/*
 * Lists the user's collected stores. Each refresh fetches the list through
 * UserModel.getStoreCollectList and passes the resulting Store list to a MyStoreCollectAdapter.
 * The loading state is closed through notifyLoadingFinish on success or notifyLoadingError on
 * failure.
 */
package com.dortator.carservant.controller.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.android.app.RecyclerFragment;
import com.dortator.carservant.controller.adapter.maintain.MyStoreCollectAdapter;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Store;

import java.util.ArrayList;

public class StoreCollectFragment extends RecyclerFragment{
    MyStoreCollectAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mLayoutManager=new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        mAdapter=new MyStoreCollectAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        // The page and isFirst values are not used: every refresh loads the whole list again.
        super.onRefresh(page, isFirst);
        loadData();
    }

    void loadData(){
        UserModel.getInstance(getActivity()).getStoreCollectList(new UserModel.OnGetStoreCollectListener() {
            @Override
            public void onSuccess(ArrayList<Store> stores) {
                // setData is given the whole fetched list in one call, and the loading indicator
                // is closed after that.
                mAdapter.setData(stores);
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                // On failure only notifyLoadingError is called, without notifyLoadingFinish.
                notifyLoadingError();
            }
        });

    }
}
