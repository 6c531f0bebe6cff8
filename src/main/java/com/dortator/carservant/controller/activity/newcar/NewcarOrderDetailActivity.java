/*
 * Shows one new-car order and, when its status is 0, offers a button that opens PayActivity to pay
 * the intention deposit. The order comes from the launching intent, and initViews sets the
 * button's label or hides it from that first status, before any data loads. With auto loading on,
 * onRefresh calls loadData, which asks UserModel for the order detail and its SaleInfo and fills
 * the text views from both. payOrder checks the status again before payment starts.
 */
package com.dortator.carservant.controller.activity.newcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.newcar.NewCarOrder;
import com.dortator.carservant.model.enity.newcar.SaleInfo;

public class NewcarOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView mOrderNumber;
    TextView mOrderTime;

    ImageView mCarImage;
    TextView mCarName;
    TextView mDuangPrice;

    TextView mUserName;

    TextView mCardRegion;
    TextView mBuyType;
    TextView mColor;
    TextView mSaleType;
    TextView mAddress;
    TextView mProcesure;
    TextView mSaleReion;

    Button mPay;

    NewCarOrder mOrder;
    SaleInfo mSaleInfo;

    public static final String KEY_ORDER = "order";

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("订单详情");
        setBackEnable();
        setAutoLoadingEnable();
        // The status of this order decides the pay button in initViews, so it must be present
        // before the views are built.
        mOrder = (NewCarOrder) getIntent().getSerializableExtra(KEY_ORDER);

        View view = inflater.inflate(R.layout.activity_newcar_order_detail, container, true);
        initViews(view);
    }

    void initViews(View view) {
        mOrderNumber = (TextView)view.findViewById(R.id.anod_tv_order_number);
        mOrderTime = (TextView)view.findViewById(R.id.anod_tv_order_time);

        mCarImage = (ImageView)view.findViewById(R.id.anod_iv_series_image);
        mCarName = (TextView)view.findViewById(R.id.anod_tv_product);
        mDuangPrice = (TextView)view.findViewById(R.id.anod_tv_duang_price);

        mUserName = (TextView)view.findViewById(R.id.anod_tv_username);

        mCardRegion = (TextView)view.findViewById(R.id.anod_tv_cardregion);
        mBuyType = (TextView)view.findViewById(R.id.anod_tv_buytype);
        mColor = (TextView)view.findViewById(R.id.anod_tv_carcolor);
        mSaleType = (TextView)view.findViewById(R.id.anod_tv_saletype);
        mAddress = (TextView)view.findViewById(R.id.anod_tv_carcity);
        mProcesure = (TextView)view.findViewById(R.id.anod_tv_procedure);
        mSaleReion = (TextView)view.findViewById(R.id.anod_tv_sale_region);

        mPay = (Button)view.findViewById(R.id.anod_bt_pay);
        mPay.setOnClickListener(this);
        // Status 0 is the only case that shows the button, labelled for paying the intention
        // deposit; every other status hides it, so a click can only come from an order that
        // started at status 0.
        switch (mOrder.getStatus()) {
            case 0:
                mPay.setText("支付意向金");
                break;
            default:
                mPay.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh(boolean isFirst) {
        super.onRefresh(isFirst);
        loadData();
    }

    /**
     * Needs both mOrder and mSaleInfo from a successful load; calling it before loadData succeeds
     * would dereference null.
     */
    void updateViews() {
        mOrderNumber.setText("订单号:" + mOrder.getOrderno());

        // Same format as the offer screen: brand, series and product joined by single spaces, e.g.
        // "A B C".
        mCarName.setText(mSaleInfo.getBrandname() + " " + mSaleInfo.getSeriesname() + " " + mSaleInfo.getProductname());
        mDuangPrice.setText("度昂价格：" + mSaleInfo.getDuangprice());

        mColor.setText(mSaleInfo.getCarcolor());
        mSaleType.setText(mSaleInfo.getCarsaletype());

        mAddress.setText(mSaleInfo.getCityname());
        mSaleReion.setText(mSaleInfo.getCarsalearea());
    }
    void loadData() {
        UserModel.getInstance(this).getNewCarOrderDetail(mOrder, new UserModel.OnGetNewCarOrderDetailListener() {
            @Override
            public void onSuccess(NewCarOrder order, SaleInfo saleInfo) {
                // Loading is marked finished before the fields are replaced and the views are
                // filled.
                notifyLoadingFinish();
                mOrder = order;
                mSaleInfo = saleInfo;
                updateViews();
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
            case R.id.anod_bt_pay:
                payOrder();
                break;
        }
    }

    void payOrder() {
        // Reads the status of the reloaded order, which may differ from the one that set up the
        // button; any status other than 0 does nothing.
        switch (mOrder.getStatus()) {
            case 0:
                pay();
                break;
        }
    }

    void pay() {
        Intent intent = new Intent(this, PayActivity.class);
        // The payment is for the order's own number and amount, with the count fixed at 1.
        PayInfo payInfo = new PayInfo();
        payInfo.setOrderno(mOrder.getOrderno());
        payInfo.setAmount(mOrder.getAmount());
        payInfo.setCount(1);
        // Passed under the literal key pay_info.
        intent.putExtra("pay_info", payInfo);
        startActivity(intent);
    }
}
