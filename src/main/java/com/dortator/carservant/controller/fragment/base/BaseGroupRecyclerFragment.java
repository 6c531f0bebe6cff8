/*
 * Gives every grouped recycler screen the same loading and error views. After the parent class
 * builds its view, view_loading and view_error are inflated and handed over through setLoadingView
 * and setErrorView. Subclasses that override this method must call super to get them.
 */
package com.dortator.carservant.controller.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.app.GroupRecyclerFragment;
import com.dortator.carservant.R;

public class BaseGroupRecyclerFragment extends GroupRecyclerFragment {

    @Override
    public void onCreateGroupCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateGroupCustomView(inflater, container, savedInstanceState);

        // With attachToRoot false, container only supplies layout params; nothing is added to it
        // here.
        View loadingView = inflater.inflate(R.layout.view_loading,container,false);
        setLoadingView(loadingView);

        View errorView = inflater.inflate(R.layout.view_error,container,false);
        setErrorView(errorView);

    }
}
