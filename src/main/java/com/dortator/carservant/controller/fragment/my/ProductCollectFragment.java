/*
 * A list screen that adds nothing to RecyclerFragment. Its onCreateCustomView only calls the
 * parent.
 */
package com.dortator.carservant.controller.fragment.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.android.app.RecyclerFragment;

public class ProductCollectFragment extends RecyclerFragment{
    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
    }
}
