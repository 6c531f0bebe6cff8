package com.dortator.carservant.controller.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.android.app.HeaderRecyclerView;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.adapter.commodity.CommodityOrderDetailAdapter;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.commodity.CommodityOrder;

/**
 * Shows a commodity order handed over in the intent, listing its items and total, and offers
 * payment only while its status is 0.
 */
public class CommodityOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_COMMODITY_ORDER = "commodity_order";

    HeaderRecyclerView mRecyclerView;
    CommodityOrderDetailAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    TextView mAmount;
    TextView mStatus;

    CommodityOrder mOrder;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("我的订单");
        setBackEnable();
        setAutoLoadingEnable();

        // Expects a serialized CommodityOrder under KEY_COMMODITY_ORDER; without it mOrder is null
        // and initViews fails on its first use.
        mOrder = (CommodityOrder) getIntent().getSerializableExtra(KEY_COMMODITY_ORDER);

        View view = inflater.inflate(R.layout.activity_commodity_order_detail, container, true);
        initViews(view);
    }

    void initViews(View view) {
        mRecyclerView = (HeaderRecyclerView) view.findViewById(R.id.acod_rv_list);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CommodityOrderDetailAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // Items come straight from the passed order; no request is made for them.
        mAdapter.setData(mOrder.getCommodities());

        mAmount = (TextView) view.findViewById(R.id.acod_tv_total_price);
        mAmount.setText("￥" + mOrder.getAmount());
        mStatus = (TextView) view.findViewById(R.id.acod_tv_order);
        // Only status 0 gets the pay label; any other status hides the button with GONE, so it
        // takes no space and gets no clicks even though the listener is set below.
        if (mOrder.getStatus() == 0) {
            mStatus.setText("支付");
        } else {
            mStatus.setVisibility(View.GONE);
        }
        mStatus.setOnClickListener(this);
    }

    @Override
    public void onRefresh(boolean offLine) {
        super.onRefresh(offLine);
        loadData();
    }

    /**
     * The data is already complete from the intent, so a refresh only reports loading as finished.
     */
    void loadData() {
        notifyLoadingFinish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acod_tv_order:
                payOrder();
                break;
        }
    }

    /**
     * Rechecks the status at click time; only 0 leads to payment and other values do nothing.
     */
    void payOrder() {
        switch (mOrder.getStatus()) {
            case 0:
                pay();
                break;
        }
    }


    void pay() {
        // Builds the same PayInfo shape as a new order in CommodityDetailActivity: order number,
        // amount, count 1, under the pay_info key.
        Intent intent = new Intent(this, PayActivity.class);
        PayInfo pay = new PayInfo();
        pay.setAmount(mOrder.getAmount());
        pay.setOrderno(mOrder.getOrderno());
        pay.setCount(1);
        intent.putExtra("pay_info", pay);
        startActivity(intent);
    }
}
