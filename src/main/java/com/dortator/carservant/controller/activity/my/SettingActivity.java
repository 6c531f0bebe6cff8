/*
 * Builds the settings screen inside BaseActivity's container and routes taps on its two rows. One
 * row opens the app market through Util.openMarket, and the other starts AboutUsActivity. The
 * activity registers itself as the listener for only those two rows.
 */
package com.dortator.carservant.controller.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.util.Util;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.AboutUsActivity;
import com.dortator.carservant.controller.activity.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("设置");
        setBackEnable();
        View view = inflater.inflate(R.layout.activity_setting,container,true);
        view.findViewById(R.id.as_ll_star).setOnClickListener(this);
        view.findViewById(R.id.as_ll_about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two row ids registered in onCreateContent can arrive here, and any other id
        // falls to the empty default.
        switch (v.getId()){
            case R.id.as_ll_star:
                Util.openMarket(this);
                break;
            case R.id.as_ll_about:
                Intent intent = new Intent(this,AboutUsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
