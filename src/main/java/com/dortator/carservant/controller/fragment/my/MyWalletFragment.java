/*
 * A linear list screen backed by a CouponAdapter. It only wires the adapter and layout manager
 * onto RecyclerFragment and has no loading code of its own.
 */
package com.dortator.carservant.controller.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.android.app.RecyclerFragment;
import com.dortator.carservant.controller.adapter.my.CouponAdapter;

public class MyWalletFragment extends RecyclerFragment {

    CouponAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // The adapter is built with the host activity as context, so it needs the fragment to be
        // attached.
        mAdapter=new CouponAdapter(getActivity());
        setAdapter(mAdapter);
        mLayoutManager=new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
    }

}
