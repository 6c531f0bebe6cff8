/*
 * Shows one existing service order: its store, its car, the services it holds, and a bottom button
 * that pays when the order awaits payment. The whole order arrives as a serializable extra and
 * every view is filled from it, so the screen fetches nothing. initBottom and payOrder both branch
 * on the order status. Only STATUS_PAY shows the button, and only that status starts payment
 * through PayActivity.
 */
package com.dortator.carservant.controller.activity.storeservice;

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
import com.dortator.carservant.controller.adapter.maintain.CheckStoreServiceAdapter;
import com.dortator.carservant.model.enity.MaintainOrder;
import com.dortator.carservant.model.enity.PayInfo;

public class StoreServiceOrderDetailActivity extends BaseActivity implements View.OnClickListener{
  public static final String KEY_MAINTAIN_ORDER = "maintainorder";
  public static final String TAG = "StoreServiceActivity";
  MaintainOrder mMaintainOrder;
  CheckStoreServiceAdapter mAdapter;
  HeaderRecyclerView mRecyclerView;
  View mHeader;
  String mOrderNumber;
  //bottom
  TextView mTotalPrice;
  TextView mPostOrder;

  @Override
  protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
    super.onCreateContent(savedInstanceState, container, inflater);
    //进来的时候,带入一些数据
    mMaintainOrder = (MaintainOrder) getIntent().getSerializableExtra(KEY_MAINTAIN_ORDER);
    getSupportActionBar().setTitle("服务");
    setBackEnable();
    setAutoLoadingEnable();
    // Reuses the ordering screen's layout, so the list, total label and order button keep the same
    // ids.
    View view = inflater.inflate(R.layout.activity_store_service, container, true);
    initViews(view, container);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  void initViews(View view, ViewGroup container){
    mRecyclerView = (HeaderRecyclerView)view.findViewById(R.id.ass_rv_list);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(manager);
    // Passes false as a second argument, where the ordering screen uses the one-argument
    // constructor; the list holds the services already stored on the order.
    mAdapter = new CheckStoreServiceAdapter(this, false);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setData(mMaintainOrder.getStoreServices());

    mPostOrder = (TextView)view.findViewById(R.id.ass_tv_order);
    mPostOrder.setOnClickListener(this);

    mTotalPrice = (TextView)view.findViewById(R.id.ass_tv_total_price);
    initBottom();

    mHeader = LayoutInflater.from(this).inflate(R.layout.view_store_order_detail_header, container, false);
    mRecyclerView.addHeaderView(mHeader);
    initHeaderView(mHeader);

  }

  /**
   * 0:待支付
   */
  void initBottom(){
    // Only STATUS_PAY keeps the button, relabelled 支付; any other status hides it with GONE, so it
    // takes no space in the layout.
    switch (mMaintainOrder.getStatus()){
      case MaintainOrder.STATUS_PAY:
        mPostOrder.setText("支付");
        break;
      default:
        mPostOrder.setVisibility(View.GONE);
        break;
    }
  }

  TextView mStoreName;
  TextView mCarName;
  void initHeaderView(View header){
    mStoreName = (TextView)header.findViewById(R.id.vsodh_tv_storename);
    mCarName = (TextView)header.findViewById(R.id.vsodh_car_name);
    mStoreName.setText(mMaintainOrder.getStorename());
    // Brand, series and product names are joined by single spaces; getProduct must not return
    // null.
    mCarName.setText(mMaintainOrder.getProduct().getBrandname() +" "
        +mMaintainOrder.getProduct().getSeriesname() + " "+mMaintainOrder.getProduct().getProductname());
  }

  @Override
  public void onRefresh(boolean isFirst) {
    super.onRefresh(isFirst);
    loadData();
  }

  public void loadData(){
    notifyLoadingFinish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.ass_tv_order:
        payOrder();
        break;
      default:
        break;
    }
  }

  /**
   * 0:待支付
   */
  void payOrder(){
    // The status is checked again on click, so pay only runs for orders still awaiting payment.
    switch (mMaintainOrder.getStatus()){
      case MaintainOrder.STATUS_PAY:
        pay();
        break;
      default:
        break;
    }
  }

  void pay(){
    PayInfo payInfo = new PayInfo();
    // The amount comes from the stored order, not from the adapter, and the PayInfo goes under the
    // same "pay_info" key that StoreServiceActivity uses.
    payInfo.setAmount(mMaintainOrder.getAmount());
    payInfo.setOrderno(mMaintainOrder.getOrderno());
    payInfo.setCount(1);
    Intent intent = new Intent(this, PayActivity.class);
    intent.putExtra("pay_info", payInfo);
    startActivity(intent);
  }


}
