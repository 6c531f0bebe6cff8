/*
 * Common base for the app's screens. While the content is being created it gives the toolbar base
 * a loading view and an error view. The toolbar home arrow closes the screen. Each resume and
 * pause is reported to the Umeng analytics agent.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.app.ToolbarActivity;
import com.dortator.carservant.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends ToolbarActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);

        //初始化加载和错误view
        View loadingView = getLayoutInflater().inflate(R.layout.view_loading, container, false);
        setLoadingView(loadingView);

        View errorView = getLayoutInflater().inflate(R.layout.view_error, container, false);
        setErrorView(errorView);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home arrow ends this activity and reports the press as handled; every other item is
        // passed on to the parent handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
        //umeng analysis
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //umeng analysis
        MobclickAgent.onPause(this);
    }
}
