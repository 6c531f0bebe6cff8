/*
 * Lists the user's collected new-car sale entries. Each refresh fetches the list through
 * UserModel.getNewCarCollectList and hands the result to a NewCarCollectAdapter. The loading state
 * is closed through notifyLoadingFinish or notifyLoadingError.
 */
package com.dortator.carservant.controller.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.adapter.newcar.NewCarCollectAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.newcar.SaleInfo;

import java.util.ArrayList;

public class NewCarCollectFragment extends BaseRecyclerFragment {
    NewCarCollectAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mLayoutManager =new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        mAdapter=new NewCarCollectAdapter(getActivity());
        setAdapter(mAdapter);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        // The page and isFirst values are not used: every refresh asks for the full list again.
        super.onRefresh(page, isFirst);
        loadData();
    }

    void loadData(){
        UserModel.getInstance(getActivity()).getNewCarCollectList(
                new UserModel.OnGetNewCarCollectListener() {
                    @Override
                    public void onSuccess(ArrayList<SaleInfo> data) {
                        // setData is given the whole fetched list in one call, and the loading
                        // indicator is closed after that.
                        mAdapter.setData(data);
                        notifyLoadingFinish();
                    }

                    @Override
                    public void onFail() {
                        // On failure only notifyLoadingError is called, with no
                        // notifyLoadingFinish, unlike the success path.
                        notifyLoadingError();
                    }
                }
        );
    }
}
