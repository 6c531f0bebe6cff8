/*
 * Receipt screen opened after a successful payment. It reads the PayInfo extra, shows the order
 * number and amount in a single two-line text, and its close button opens MainActivity.
 */
package com.dortator.carservant.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.PayInfo;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Same key string that PayActivity uses when it passes the paid order here.
     */
    public static final String KEY_PAY_INFO = "pay_info";
    TextView mDesc;
    Button mClose;
    PayInfo mPayInfo;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState,container,inflater);
        getSupportActionBar().setTitle("支付成功");
        setBackEnable();

        mPayInfo = (PayInfo)getIntent().getSerializableExtra(KEY_PAY_INFO);

        View view = inflater.inflate(R.layout.activity_pay_success,container,true);
        initViews(view);
    }

    void initViews(View view)
    {
        mDesc = (TextView)view.findViewById(R.id.aps_tv_desc);
        mClose = (Button)view.findViewById(R.id.aps_bt_close);
        mClose.setOnClickListener(this);
        // Builds two lines in one TextView: for example, an amount of 30 gives an order-number
        // line followed by an amount line ending in 30元.
        mDesc.setText("订单号："+mPayInfo.getOrderno()+"\n订单金额："+mPayInfo.getAmount()+"元");
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.aps_bt_close:
                // Starts MainActivity rather than finishing, so the user goes to the main screen
                // instead of back to the payment screen.
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                break;
        }
    }
}
