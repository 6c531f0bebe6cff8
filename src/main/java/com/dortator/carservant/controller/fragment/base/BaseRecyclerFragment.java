/*
 * Gives every plain recycler screen the same loading and error views. After the parent
 * RecyclerFragment builds its view, view_loading and view_error are inflated without being
 * attached to the container and are handed over through setLoadingView and setErrorView. Overrides
 * must call super.
 */
package com.dortator.carservant.controller.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.app.RecyclerFragment;
import com.dortator.carservant.R;

public class BaseRecyclerFragment extends RecyclerFragment {
    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        View loadingView = inflater.inflate(R.layout.view_loading,container,false);
        setLoadingView(loadingView);

        View errorView = inflater.inflate(R.layout.view_error,container,false);
        setErrorView(errorView);
    }
}
