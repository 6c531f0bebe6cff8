/*
 * Builds a vertical list on the base recycler fragment by installing a LinearLayoutManager when
 * the view is created; it sets no adapter and adds no refresh handling of its own.
 */
package com.dortator.carservant.controller.fragment.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;

public class NewCarFinishFragment extends BaseRecyclerFragment {

    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
    }
}
