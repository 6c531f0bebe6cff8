/*
 * Collects a buyer's name, phone, region, car-type choice and payment-type choice, then submits a
 * deposit order and hands its order number to the payment screen. Name and phone are edited on a
 * separate screen and come back as EventBus events, which this activity receives between
 * registering in onCreateContent and unregistering in onDestroy. Tapping pay first checks login.
 * Then postOrder validates the two text fields, builds an IntentionInfo and sends it through
 * UserModel together with the SaleInfo and Product from the launching intent. The success callback
 * opens PayActivity, and both callbacks close the loading dialog.
 */
package com.dortator.carservant.controller.activity.newcar;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.event.newcar.NewCarPhoneEvent;
import com.dortator.carservant.event.newcar.NewCarUserNameEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.newcar.IntentionInfo;
import com.dortator.carservant.model.enity.newcar.SaleInfo;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class PayIntentionActivity extends BaseActivity implements View.OnClickListener {
    ProgressLoading mProgressDialog;
    public static final String KEY_SALE_INFO = "sale_info";
    public static final String KEY_PRODUCT = "product";

    View mPhone;
    View mUserName;
    View mRegion;

    TextView mUserNameText;
    TextView mPhoneText;

    RadioGroup mCarType;
    RadioGroup mPayType;
    /**
     * These hold the label of the first button in each radio group until that group's change
     * listener replaces them, so a group the user never touches submits its first label.
     */
    String mCarTypeText = "新指标购车";
    String mPayTypeText = "分期";
    Spinner mRegionText;

    SaleInfo mInfo;
    Product mProduct;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("支付意向金");
        setBackEnable();
        // Both extras are only stored here and passed unchanged to newCarPostOrder; neither is
        // checked for null.
        mInfo = (SaleInfo)getIntent().getSerializableExtra(KEY_SALE_INFO);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);

        View root = inflater.inflate(R.layout.activity_pay_intention, container, true);
        // One loading dialog is created per screen and reused: postOrder shows it and each order
        // callback removes it.
        mProgressDialog = MyDialog.createLoadingDialog(this);
        initViews(root);
        // Registration comes after initViews, so an event handler that runs finds the text views
        // already assigned.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View root) {
        root.findViewById(R.id.api_pay_now).setOnClickListener(this);
        mCarType = (RadioGroup) root.findViewById(R.id.api_rg_cartype);
        mPayType = (RadioGroup)root.findViewById(R.id.api_rg_paytype);
        mUserName = root.findViewById(R.id.api_ll_name);
        mRegion = root.findViewById(R.id.api_ll_region);
        mPhone = root.findViewById(R.id.api_ll_phone);

        mUserName.setOnClickListener(this);
        mPhone.setOnClickListener(this);

        mUserNameText = (TextView)root.findViewById(R.id.api_tv_name);
        mRegionText = (Spinner)root.findViewById(R.id.api_sp_region);
        mPhoneText = (TextView)root.findViewById(R.id.api_tv_phone);


        mCarType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first button of the group gives the first label; any other gives the second.
                if (group.indexOfChild(group.findViewById(checkedId)) == 0) {
                    mCarTypeText = "新指标购车";
                }else {
                    mCarTypeText = "旧车置换";
                }
            }
        });
        // Same index rule as the car-type group: index 0 picks the first payment label and any
        // other child picks the second.
        mPayType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (group.indexOfChild(group.findViewById(checkedId)) == 0) {
                    mPayTypeText = "分期";
                }else {
                    mPayTypeText = "全款";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the name row, phone row and pay button get this listener; the region is chosen in
        // the spinner, which needs no click.
        switch (v.getId()) {
            case R.id.api_ll_name:
                clickUserName();
                break;
            case R.id.api_ll_phone:
                clickPhone();
                break;
            case R.id.api_pay_now:
                payNow();
                break;

        }
    }

    /**
     * Opens the shared text editor in user-name mode; the result arrives later as a
     * NewCarUserNameEvent, not as an activity result.
     */
    void clickUserName() {
        Intent intent = new Intent(this, ChangeEditTextActivity.class);
        intent.putExtra("type", ChangeEditTextActivity.TYPE_NEWCAR_USERNAME);
        startActivity(intent);
    }
    void clickPhone() {
        Intent intent = new Intent(this, ChangeEditTextActivity.class);
        // The phone field changes only through NewCarPhoneEvent.
        intent.putExtra("type", ChangeEditTextActivity.TYPE_NEWCAR_PHONE);
        startActivity(intent);
    }


    /**
     * EventBus calls this on the main thread for each posted NewCarPhoneEvent, so the view can be
     * set directly; the new text replaces the old.
     */
    public void onEventMainThread(NewCarPhoneEvent event) {
        mPhoneText.setText(event.phone);
    }

    public void onEventMainThread(NewCarUserNameEvent event) {
        mUserNameText.setText(event.name);
    }

    private void payNow() {
        // Without a login the order is not sent; the user lands on the login screen and must tap
        // pay again afterwards.
        if (!UserModel.getInstance(this).isUserLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            postOrder();
        }
    }

    void postOrder() {
        // Name is checked before phone, so with both empty only the name prompt shows; text is not
        // trimmed, so spaces count as filled.
        if (mUserNameText.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入姓名");
        }else if (mPhoneText.getText().toString().equals("")) {
            MyToast.showToast(this, "请输入手机号");

        }else {
            // Shown before the request so it covers the whole round trip; both callbacks below
            // remove it.
            mProgressDialog.setMessage("正在提交订单").show();
            IntentionInfo intentInfo = new IntentionInfo();
            intentInfo.setMobile(mPhoneText.getText().toString());
            intentInfo.setUsername(mUserNameText.getText().toString());
            // Needs the spinner to have a selected item, since getSelectedItem returns null when
            // it has none.
            intentInfo.setCity(mRegionText.getSelectedItem().toString());
            intentInfo.setMetrictype(mCarTypeText);
            intentInfo.setPaycategory(mPayTypeText);
            UserModel.getInstance(this).newCarPostOrder(mInfo, mProduct, intentInfo, new UserModel.OnNewCarPostOrderListener() {
                @Override
                public void onSuccess(String orderno) {
                    // Removing the dialog first keeps it from staying over the payment screen that
                    // opens next.
                    mProgressDialog.remove();
                    Intent intent = new Intent(PayIntentionActivity.this, PayActivity.class);
                    PayInfo info = new PayInfo();
                    // The payment is always one item of a fixed amount of 100, whatever product
                    // was chosen; this screen stays open underneath PayActivity.
                    info.setCount(1);
                    info.setOrderno(orderno);
                    info.setAmount(100f);
                    intent.putExtra("pay_info", info);
                    startActivity(intent);
                    MyToast.showToast(PayIntentionActivity.this, "提交成功");
                }

                @Override
                public void onFail() {
                    mProgressDialog.remove();
                    MyToast.showToast(PayIntentionActivity.this, "提交失败");
                }
            });
        }
    }
}
