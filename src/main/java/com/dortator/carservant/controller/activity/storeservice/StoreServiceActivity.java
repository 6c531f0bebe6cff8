/*
 * Lets the user pick maintenance or repair services at a chosen store for a chosen car and submit
 * them as one order. The services, store and product arrive as serializable intent extras. The
 * services fill a checkable list adapter whose header shows the store details. Selection changes
 * reach the bottom price label as StoreServiceChange events over EventBus; the activity registers
 * for these once its views exist and unregisters in onDestroy. Submitting sends the product, total
 * and selected services through UserModel, and on success opens PayActivity with a PayInfo for the
 * returned order number.
 */
package com.dortator.carservant.controller.activity.storeservice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortator.android.app.HeaderRecyclerView;
import com.dortator.android.app.ProgressLoading;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.adapter.maintain.CheckStoreServiceAdapter;
import com.dortator.carservant.event.maintain.StoreServiceChange;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Store;
import com.dortator.carservant.model.enity.maintain.StoreService;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 维修保养界面
 */
public class StoreServiceActivity extends BaseActivity implements View.OnClickListener{
  /**
   * Keys for the extras the launching code must supply; KEY_SERVICES must hold an ArrayList of
   * StoreService because onCreateContent casts it to that type.
   */
  public static final String KEY_SERVICES = "services";
  public static final String KEY_STORE = "store";
  public static final String KEY_PRODUCT = "product";
  public static final String TAG = "StoreServiceActivity";
  /**
   * Starts as an empty list but is replaced by the intent extra in onCreateContent.
   */
  ArrayList<StoreService> mServices = new ArrayList<>();
  CheckStoreServiceAdapter mAdapter;

  Product mProduct;
  Store mStore;

  HeaderRecyclerView mRecyclerView;
  View mHeader;
  //bottom
  TextView mTotalPrice;
  TextView mPostOrder;

  ProgressLoading mProgressDialog;

  @Override
  protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
    super.onCreateContent(savedInstanceState, container, inflater);
    //进来的时候,带入一些数据
    mServices = (ArrayList<StoreService>) getIntent().getSerializableExtra(KEY_SERVICES);
    mProduct = (Product)getIntent().getSerializableExtra(KEY_PRODUCT);
    mStore = (Store)getIntent().getSerializableExtra(KEY_STORE);
    MyLog.d(TAG, "mSevices="+mServices);
    getSupportActionBar().setTitle("服务");
    setBackEnable();
    setAutoLoadingEnable();
    View view = inflater.inflate(R.layout.activity_store_service, container, true);
    initViews(view, container);
    mProgressDialog = MyDialog.createLoadingDialog(this);
    // Registered only after initViews, so mAdapter and mTotalPrice are set before any change event
    // can be handled.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  void initViews(View view, ViewGroup container){
    mRecyclerView = (HeaderRecyclerView)view.findViewById(R.id.ass_rv_list);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    mRecyclerView.setLayoutManager(manager);
    mAdapter = new CheckStoreServiceAdapter(this);
    mRecyclerView.setAdapter(mAdapter);
    mAdapter.setData(mServices);

    mPostOrder = (TextView)view.findViewById(R.id.ass_tv_order);
    mPostOrder.setOnClickListener(this);

    mTotalPrice = (TextView)view.findViewById(R.id.ass_tv_total_price);

    // attachToRoot is false because addHeaderView places the header in the list; container is
    // passed so the header's layout parameters can be resolved.
    mHeader = LayoutInflater.from(this).inflate(R.layout.view_store_detail_header, container, false);
    mRecyclerView.addHeaderView(mHeader);
    initHeaderView(mHeader);

  }

  TextView mStoreName;
  TextView mDistance;
  TextView mAddress;
  TextView mPhone;
  RatingBar mRating;
  TextView mOrderCount;
  ImageView mStoreImage;
  TextView mStoreTime;
  TextView mListName;
  void initHeaderView(View header){
    mStoreName = (TextView)header.findViewById(R.id.vsdh_tv_name);
    mDistance = (TextView)header.findViewById(R.id.vsdh_tv_distance);
    mAddress = (TextView)header.findViewById(R.id.vsdh_tv_address);
    mPhone = (TextView)header.findViewById(R.id.vsdh_tv_phone);
    mRating = (RatingBar)header.findViewById(R.id.vsdh_rb_rating);
    mOrderCount = (TextView)header.findViewById(R.id.vsdh_tv_order_count);
    mListName = (TextView)header.findViewById(R.id.vsdh_tv_list_name);

    mStoreName.setText(mStore.getStorename());
    // Distance gets a meters suffix, e.g. 350 is shown as "350米"; the order count likewise gets
    // "单".
    mDistance.setText(mStore.getDistance()+"米");
    mAddress.setText(mStore.getAddress());
    mPhone.setText(mStore.getPhone());
    mRating.setRating(mStore.getScore());
    mOrderCount.setText(mStore.getOrdercount()+"单");
    mListName.setText("服务");

  }

  /**
   * Runs on the main thread for each StoreServiceChange and reads the total back from the adapter,
   * so the label matches the current selection; the label stays unset until the first such event.
   */
  public void onEventMainThread(StoreServiceChange event){
    MyLog.d(TAG, "StoreServiceChange:"+mAdapter.getTotalPrice());

    mTotalPrice.setText(""+mAdapter.getTotalPrice());
  }

  @Override
  public void onRefresh(boolean isFirst) {
    super.onRefresh(isFirst);
    loadData();
  }

  /**
   * Nothing is fetched here; it only calls notifyLoadingFinish, so each refresh ends at once.
   */
  public void loadData(){
    notifyLoadingFinish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.ass_tv_order:
        postOrder();
        break;
      default:
        break;
    }
  }

  /**
   * 提交保养订单
   */
  void postOrder(){
    // An empty selection string from the adapter means no service is checked, so nothing is sent
    // and the user is asked to pick one.
    if(mAdapter.getSelectSevices().equals("")){
      MyToast.showToast(this, "请选择至少一个服务项目");
    }else {
      // The dialog is removed in both callbacks, so it is cleared whether the request succeeds or
      // fails.
      mProgressDialog.setMessage("提交订单").show();
      UserModel.getInstance(this).postServiceOrder(mProduct, mAdapter.getTotalPrice(), mAdapter.getSelectSevices(), new UserModel.OnPostServcieOrderListener() {
        @Override
        public void onSuccess(String orderno) {
          mProgressDialog.remove();
          MyToast.showToast(StoreServiceActivity.this, "订单提交成功");
          Intent intent = new Intent(StoreServiceActivity.this, PayActivity.class);
          // Count is fixed at 1 for the single order, and the amount is read from the adapter when
          // the callback runs; "pay_info" is the same key StoreServiceOrderDetailActivity uses
          // when it opens PayActivity.
          PayInfo info = new PayInfo();
          info.setCount(1);
          info.setAmount(mAdapter.getTotalPrice());
          info.setOrderno(orderno);
          intent.putExtra("pay_info", info);
          startActivity(intent);
        }

        @Override
        public void onFail() {
          mProgressDialog.remove();
          MyToast.showToast(StoreServiceActivity.this, "订单提交失败");
        }
      });
    }

  }

}
