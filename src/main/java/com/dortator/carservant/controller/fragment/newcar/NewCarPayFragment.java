/*
 * Installs only a LinearLayoutManager on the base recycler fragment when the view is built, giving
 * a vertical list with no adapter and no refresh handling of its own.
 */
package com.dortator.carservant.controller.fragment.newcar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;

public class NewCarPayFragment extends BaseRecyclerFragment {
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
    }
}
