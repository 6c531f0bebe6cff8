/*
 * A linear list screen backed by an IllegalCarAdapter. It only sets up the adapter and layout
 * manager and leaves loading to RecyclerFragment.
 */
package com.dortator.carservant.controller.fragment.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.android.app.RecyclerFragment;
import com.dortator.carservant.controller.adapter.my.IllegalCarAdapter;

public class MyIllegalFragment extends RecyclerFragment{
    IllegalCarAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // The adapter is built with the host activity as context, so it needs the fragment to be
        // attached.
        mAdapter=new IllegalCarAdapter(getActivity());
        setAdapter(mAdapter);
        mLayoutManager=new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
    }
}
