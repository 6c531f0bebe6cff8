package com.dortator.carservant.controller.activity.commodity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.android.app.HeaderRecyclerView;
import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.adapter.commodity.CommdityItemAdapter;
import com.dortator.carservant.event.commodity.CommodityChangeEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.StoreModel;
import com.dortator.carservant.model.enity.commodity.Commodity;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Shows one store's commodities with a running total and submits the checked items as an order,
 * sending the user to login or to payment.
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener {

    HeaderRecyclerView mRecyclerView;
    CommdityItemAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    View mHeader;

    TextView mTotalPrice;
    TextView mPostOrder;

    Store mStore;

    /**
     * One loading dialog serves both the list load and order submission; each success path removes
     * it.
     */
    ProgressLoading mProgressDialog;


    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("店铺");
        setBackEnable();
        setAutoLoadingEnable();

        View view = inflater.inflate(R.layout.activity_commodity_detail, container, true);
        initViews(view, container);
        // Registered only after initViews, because onEventMainThread writes mTotalPrice from
        // mAdapter and both must exist when the first CommodityChangeEvent arrives; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mProgressDialog = MyDialog.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void initViews(View view, ViewGroup container) {
        mRecyclerView = (HeaderRecyclerView) view.findViewById(R.id.acd_rv_list);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CommdityItemAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        mTotalPrice = (TextView) view.findViewById(R.id.acd_tv_total_price);
        mPostOrder = (TextView) view.findViewById(R.id.acd_tv_order);
        mPostOrder.setOnClickListener(this);

        // Inflated against the list container for its layout params but not attached (false),
        // because addHeaderView places it inside the list.
        mHeader = LayoutInflater.from(this).inflate(R.layout.view_store_detail_header, container, false);
        mRecyclerView.addHeaderView(mHeader);
    }

    /**
     * EventBus calls this on the main thread for each CommodityChangeEvent, so the total is
     * recomputed from the adapter and set as text directly.
     */
    public void onEventMainThread(CommodityChangeEvent cce) {
        mTotalPrice.setText(mAdapter.getTotalPrice() + "");
    }

    @Override
    public void onRefresh(boolean offLine) {
        super.onRefresh(offLine);
        loadData();
    }

    /**
     * Store and commodities arrive together in one callback; the list is replaced and the store
     * kept for this screen before loading is reported finished.
     */
    void loadData() {
        StoreModel.getInstance(this).getCommodity(new StoreModel.OnGetCommodityListener() {
            @Override
            public void onSuccess(Store store, ArrayList<Commodity> commdities) {
                mProgressDialog.remove();
                mAdapter.setData(commdities);
                mStore = store;
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acd_tv_order:
                postOrder();
                break;
        }
    }

    void postOrder() {
        // Login is checked first, so a logged-out user is sent to LoginActivity and nothing is
        // submitted; the order must be placed again after returning.
        if (!UserModel.getInstance(this).isUserLogin()) {//跳到登录界面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // The adapter reports the selection as a string, and an empty string means no item is
            // checked, so no request is sent.
            if (mAdapter.getSelectItems().equals("")) {
                MyToast.showToast(this, "至少选择一样商品");
            } else {
                mProgressDialog.setMessage("正在提交订单").show();
                // Total and selection are both read from the adapter at submission time.
                UserModel.getInstance(this).postCommodityOrder(7, mAdapter.getTotalPrice(), mAdapter.getSelectItems(), new UserModel.OnPostCommodityOrderListener() {
                    @Override
                    public void onSuccess(String orderno) {
                        mProgressDialog.remove();
                        MyToast.showToast(CommodityDetailActivity.this, "订单提交成功");
                        PayInfo pig = new PayInfo();
                        pig.setOrderno(orderno);
                        // The amount is read from the adapter again when the reply arrives, not
                        // kept from submission; the whole order goes out as count 1 under the same
                        // pay_info key that CommodityOrderDetailActivity uses.
                        pig.setAmount(mAdapter.getTotalPrice());
                        pig.setCount(1);
                        Intent intent = new Intent(CommodityDetailActivity.this, PayActivity.class);
                        intent.putExtra("pay_info", pig);
                        startActivity(intent);
                    }

                    @Override
                    public void onFail() {
                        mProgressDialog.remove();
                        MyToast.showToast(CommodityDetailActivity.this, "订单提交失败");
                    }
                });
            }
        }
    }
}
