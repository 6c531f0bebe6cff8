/*
 * Shows the details of one car offer and lets the user collect it or go on to pay an intention
 * deposit. The SaleInfo and Product come from the launching intent. With auto loading on,
 * onRefresh calls loadData, which gets the full SaleInfo from CarModel, replaces mSaleInfo and
 * fills every view. The collect state is mSaleInfo's iscollect flag: collect() reads it to choose
 * add or remove, and the UserModel callbacks flip it before the icon is redrawn. A
 * LoginSuccessEvent from EventBus reloads the detail.
 */
package com.dortator.carservant.controller.activity.newcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.event.LoginSuccessEvent;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.newcar.SaleInfo;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class NewCarDetailActivity extends BaseActivity implements View.OnClickListener {

    SaleInfo mSaleInfo;
    Product mProduct;

    ImageView mImage;

    TextView mProductName;

    TextView mStatus;

    TextView mGuidPrice;

    TextView mDuangPrice;

    TextView mCarColor;

    TextView mCarType;

    TextView mCarCity;

    TextView mCarProcedure;

    TextView mCarSaleRegion;

    View mCollect;
    ImageView mCollectImage;
    TextView mCollectDesc;

    /**
     * payItention passes these same string values to PayIntentionActivity as literals, so changing
     * a key here does not change that call.
     */
    public static final String KEY_SALE_INFO = "sale_info";
    public static final String KEY_PRODUCT = "product";

    private static final String TAG = "NewCarDetailActivity";

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("车辆详情");
        setBackEnable();
        // Turns on the base class loading flow; the fetch itself starts in the onRefresh override
        // below, and the views stay empty until it succeeds.
        setAutoLoadingEnable();
        mSaleInfo = (SaleInfo)getIntent().getSerializableExtra(KEY_SALE_INFO);
        mProduct = (Product)getIntent().getSerializableExtra(KEY_PRODUCT);

        View root = inflater.inflate(R.layout.activity_car_detail, container, true);
        initViews(root);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View root) {
        root.findViewById(R.id.acd_tv_pay_itention).setOnClickListener(this);
        mImage = (ImageView)root.findViewById(R.id.acd_iv_image);
        mProductName = (TextView)root.findViewById(R.id.acd_tv_productname);
        mStatus = (TextView)root.findViewById(R.id.acd_tv_status);
        mGuidPrice = (TextView)root.findViewById(R.id.acd_tv_guid_price);
        mDuangPrice = (TextView)root.findViewById(R.id.acd_tv_duang_price);
        mCarColor = (TextView)root.findViewById(R.id.acd_tv_carcolor);

        mCarType = (TextView)root.findViewById(R.id.acd_tv_cartype);
        mCarCity = (TextView)root.findViewById(R.id.acd_tv_carcity);
        mCarProcedure = (TextView)root.findViewById(R.id.acd_tv_procedure);
        mCarSaleRegion = (TextView)root.findViewById(R.id.acd_tv_sale_region);

        mCollect = root.findViewById(R.id.acd_ll_collect);
        mCollect.setOnClickListener(this);
        mCollectDesc = (TextView)root.findViewById(R.id.acd_tv_collect);
        mCollectImage = (ImageView)root.findViewById(R.id.acd_iv_collect);
    }

    /**
     * Needs mSaleInfo from a successful load. The image is loaded only when the list has at least
     * one entry, and the first entry is used, with a placeholder shown while it downloads.
     */
    void updateViews() {
        if(mSaleInfo.getImagelist().size() > 0) {
            Picasso.with(this).load(mSaleInfo.getImagelist().get(0)).placeholder(R.drawable.image_loading).into(mImage);
        }
        // Joins three fields with single spaces, e.g. brand A, series B and product C show as "A B
        // C".
        mProductName.setText(mSaleInfo.getBrandname() + " " + mSaleInfo.getSeriesname() + " " + mSaleInfo.getProductname());
        mStatus.setText(mSaleInfo.getStatusdesc());
        mGuidPrice.setText("指导价：" + mSaleInfo.getGuideprice());
        mDuangPrice.setText("度昂报价：" + mSaleInfo.getDuangprice());
        mCarColor.setText(mSaleInfo.getCarcolor());

        mCarType.setText(mSaleInfo.getCarsaletype());
        mCarCity.setText(mSaleInfo.getCityname());
        mCarProcedure.setText(mSaleInfo.getCarprocedures());
        mCarSaleRegion.setText(mSaleInfo.getCarsalearea());

        updateCollectImage();
    }

    public void updateCollectImage() {
        // Only 0 counts as not collected; any other value shows the collected label and icon.
        if(mSaleInfo.getIscollect() == 0) {
            mCollectDesc.setText("收藏");
            mCollectImage.setImageResource(R.drawable.collect_red);
        } else {
            mCollectDesc.setText("已收藏");
            mCollectImage.setImageResource(R.drawable.collected_red);
        }
    }

    @Override
    public void onRefresh(boolean isFirst) {
        super.onRefresh(isFirst);
        loadData();
    }

    void loadData() {
        MyLog.d(TAG, "mSaleInfo=" + mSaleInfo);
        // The listener answers later. On success mSaleInfo is replaced by the returned object, so
        // later collect calls use its flag and nsid rather than those from the intent.
        CarModel.getInstance(this).getNewCarDetail(mSaleInfo, new CarModel.OnGetNewCarDetailListener() {
            @Override
            public void onSuccess(SaleInfo saleInfo) {
                mSaleInfo = saleInfo;
                updateViews();
                // The views are filled before the loading state is cleared.
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }

    /**
     * Runs on the main thread after a login made elsewhere, for example one started from
     * collect(), and reloads the detail as a first refresh.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        onRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acd_ll_collect:
                collect();
                break;
            case R.id.acd_tv_pay_itention:
                payItention();
                break;
        }
    }

    void collect() {
        // A logged-out user is sent to LoginActivity and nothing is collected; after login the
        // screen reloads and the user must tap again.
        if(!UserModel.getInstance(this).isUserLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if(mSaleInfo.getIscollect() == 0) {
                confirmCollect();
            } else {
                cancleCollect();
            }
        }
    }

    void confirmCollect() {
        // The leading argument 2 and the offer's nsid are the same ones passed when cancelling.
        UserModel.getInstance(this).collect(2, mSaleInfo.getNsid(), new UserModel.OnCollectListener() {
            @Override
            public void onSuccess() {
                // The local flag changes only on success, so a failed request leaves the icon and
                // label as they were.
                mSaleInfo.setIscollect(1);
                updateCollectImage();
                MyLog.d(TAG, "collect:success");
                MyToast.showToast(NewCarDetailActivity.this, "收藏成功");
            }

            @Override
            public void onFail() {
                MyToast.showToast(NewCarDetailActivity.this, "收藏失败");
            }
        });
    }

    void cancleCollect() {
        UserModel.getInstance(this).cancleCollect(2, mSaleInfo.getNsid(), new UserModel.OnCancleCollectListener() {
            @Override
            public void onSuccess() {
                // Clearing the flag to 0 makes updateCollectImage show the not-collected state
                // again.
                mSaleInfo.setIscollect(0);
                updateCollectImage();
                MyToast.showToast(NewCarDetailActivity.this, "取消收藏");
            }

            @Override
            public void onFail() {
                MyToast.showToast(NewCarDetailActivity.this, "取消失败");
            }
        });
    }

    public void payItention() {
        Intent intent = new Intent(this, PayIntentionActivity.class);
        intent.putExtra("sale_info", mSaleInfo);
        intent.putExtra("product", mProduct);
        startActivity(intent);
    }
}
