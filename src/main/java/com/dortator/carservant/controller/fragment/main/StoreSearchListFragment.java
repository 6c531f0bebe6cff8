/*
 * Lists the stores that match a search keyword read from the fragment arguments. Each refresh asks
 * StoreModel for stores with that keyword. Each Store is turned into an Insurance item, with its
 * name as the title and its address as the description, and the items go to a MainStoreAdapter.
 * That adapter displays Insurance objects, not Store objects.
 */
package com.dortator.carservant.controller.fragment.main;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.main.MainStoreAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.StoreModel;
import com.dortator.carservant.model.enity.main.Insurance;

import java.util.ArrayList;

public class StoreSearchListFragment extends BaseRecyclerFragment {

    /**
     * Callers must put the search keyword under this key in the arguments before the view is
     * created, because onCreateCustomView reads it there.
     */
    public static final String KEY_KEYWORD = "keyword";

    String mKeyword;

    MainStoreAdapter mAdapter;

    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mKeyword = getArguments().getString(KEY_KEYWORD);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);

        mAdapter = new MainStoreAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // The page number is not passed on, so every refresh runs the same keyword search again in
        // full.
        loadData();
    }

    void loadData() {
        StoreModel.getInstance(getActivity()).getStoreList(mKeyword, new StoreModel.OnGetStoreListListener() {
            @Override
            public void onSuccess(ArrayList<Store> storeList) {
                // Each store is copied into one Insurance item, in the same order, and an empty
                // store list gives an empty adapter.
                ArrayList<Insurance> insurances = new ArrayList<Insurance>();
                for (int i = 0; i < storeList.size(); i++) {
                    Insurance insurance = new Insurance();
                    insurance.setBannerimgurl("http://");
                    // For a store named A at address B, the item has title A and description B,
                    // while the image URL is the same fixed string for every item.
                    insurance.setBannertitle(storeList.get(i).getStorename());
                    insurance.setBannerdesc(storeList.get(i).getAddress());
                    insurances.add(insurance);
                }
                mAdapter.setData(insurances);
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }
}
