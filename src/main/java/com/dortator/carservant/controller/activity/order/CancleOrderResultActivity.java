/*
 * Shows the order status after a cancellation, with a close button that finishes the screen.
 */
package com.dortator.carservant.controller.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;

public class CancleOrderResultActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("订单状态");
        setBackEnable();

        View view = inflater.inflate(R.layout.activity_cancle_order_result, container, true);
        initViews(view);
    }

    void initViews(View view) {
        view.findViewById(R.id.acor_bt_close).setOnClickListener(this);
    }

    /**
     * Only the close button is registered, so the switch has one case; finishing returns to
     * whichever screen launched this one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acor_bt_close:
                finish();
        }
    }



}
