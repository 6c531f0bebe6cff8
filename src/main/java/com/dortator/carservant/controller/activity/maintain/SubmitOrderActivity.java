/*
 * Order confirmation screen that shows the checked materials and total of a Maintenance passed in,
 * collects a contact phone and a booking date, and posts the order through UserModel. The phone is
 * set through a ChangeOrderPhoneEvent, the date through a picker dialog. Submitting needs a login.
 * With one, both fields are checked, a loading dialog covers the request, and on success a PayInfo
 * built from the returned order number and the total opens PayActivity.
 */
package com.dortator.carservant.controller.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.controller.activity.ChangeEditTextActivity;
import com.dortator.carservant.controller.activity.LoginActivity;
import com.dortator.carservant.controller.activity.PayActivity;
import com.dortator.carservant.controller.adapter.maintain.SubmitMateriaAdapter;
import com.dortator.carservant.event.UserEvent;
import com.dortator.carservant.event.maintain.ChangeOrderPhoneEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.Maintenance;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener{
    public static final String KEY_MAINTANCE = "maintance";
    public static final String KEY_PRODUCT = "product";
    SubmitMateriaAdapter mAdapter;
    View mBookTime;
    TextView mBookTimeText;
    LinearLayoutManager mLayoutManager;
    /**
     * 加载对话框
     */
    ProgressLoading mLoadingDialog;
    Maintenance mMaintenace;
    View mPhone;
    TextView mPhoneText;
    Product mProduct;
    RecyclerView mRecyclerView;
    TextView mTotalPrice;

    @Override
    protected void onCreateContent(Bundle bundle, ViewGroup viewGroup, LayoutInflater layoutInflater) {
        super.onCreateContent(bundle, viewGroup, layoutInflater);
        getSupportActionBar().setTitle("提交订单");
        setBackEnable();
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        // Extras are read before initViews, because the adapter and the price label are filled
        // from mMaintenace there.
        mMaintenace = (Maintenance) getIntent().getSerializableExtra(KEY_MAINTANCE);
        View root = layoutInflater.inflate(R.layout.activity_submit_order, viewGroup, true);
        initViews(root);
        // Created once and reused: each submit attempt sets its message and shows it, and both
        // post callbacks remove it.
        mLoadingDialog = MyDialog.createLoadingDialog(this);
        // Registration lasts until onDestroy, so phone and user events reach this screen even
        // while another activity is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.aso_rv_materia);
        mAdapter = new SubmitMateriaAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        view.findViewById(R.id.aso_tv_submit).setOnClickListener(this);
        // Only the materials that the Maintenance reports as checked are listed.
        mAdapter.setData(mMaintenace.getCheckedMateria());
        mTotalPrice = (TextView) view.findViewById(R.id.aso_tv_total_price);
        mBookTime = view.findViewById(R.id.aso_ll_booktime);
        mBookTime.setOnClickListener(this);
        mBookTimeText = (TextView) view.findViewById(R.id.aso_tv_booktime);
        mPhone = view.findViewById(R.id.aso_ll_phone);
        mPhone.setOnClickListener(this);
        mPhoneText = (TextView) view.findViewById(R.id.aso_tv_phone);
        updateViews();
    }

    void updateViews() {
        // Shows the total computed on the store screen, for example ￥128.5; nothing here
        // recomputes it.
        mTotalPrice.setText("￥" + this.mMaintenace.getTotalPrice());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.aso_ll_booktime:
                editBookTime();
                return;
            case R.id.aso_ll_phone:
                editPhone();
                return;
            case R.id.aso_tv_submit:
                submitOrder();
                return;
            default:
                return;
        }
    }

    void editBookTime() {
        // The picked date is kept only as label text, with no zero padding: monthOfYear 0 and day
        // 5 end in /1/5. submitOrderconfirm reads that text back as the booking time.
        MyDialog.showDatePickerDialog(this, new MyDialog.OnPickDateListener() {
            @Override
            public void onPickDate(int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear starts at 0
                mBookTimeText.setText((year + "/" + (monthOfYear + 1) + "/" + dayOfMonth));
            }
        });
    }

    void editPhone() {
        Intent intent = new Intent(this, ChangeEditTextActivity.class);
        // No result is read here; mPhoneText changes only through the ChangeOrderPhoneEvent
        // handler.
        intent.putExtra("type", ChangeEditTextActivity.TYPE_MAINTAIN_ORDER_PHONE);
        startActivity(intent);
    }

    public void onEventMainThread(ChangeOrderPhoneEvent changeOrderPhoneEvent) {
        // The event's phone replaces the label text, which submitOrderconfirm later sends as the
        // order phone.
        mPhoneText.setText(changeOrderPhoneEvent.phone);
    }

    public void onEventMainThread(UserEvent userEvent) {
        // Any UserEvent, whatever its content, runs the confirm step with the fields as they
        // stand, including the empty-field checks.
        submitOrderconfirm();
    }

    private void submitOrder() {
        // Logged-in users confirm at once. Others only get the login screen and reach the confirm
        // step again by tapping or through a UserEvent.
        if (UserModel.getInstance(this).isUserLogin()) {
            submitOrderconfirm();
            return;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void submitOrderconfirm() {
        String phone = mPhoneText.getText().toString();
        String bookTime = mBookTimeText.getText().toString();
        // The phone is checked before the booking time, so only the first empty field is reported;
        // only the exact empty string counts as empty.
        if (phone.equals("")) {
            MyToast.showToast(this, "手机号不能为空");
        } else if (bookTime.equals("")) {
            MyToast.showToast(this, "预约时间不能为空");
        } else {
            mLoadingDialog.setMessage("正在提交").show();
            UserModel.getInstance(this).postOrder(mMaintenace, mProduct, phone, bookTime, new UserModel.OnPostOrderListener() {
                @Override
                public void onSuccess(String orderno) {
                    mLoadingDialog.remove();
                    MyToast.showToast(SubmitOrderActivity.this, "提交成功");
                    // The payment is for one order with the total carried in mMaintenace, keyed by
                    // the order number that the postOrder callback returns.
                    PayInfo payInfo = new PayInfo();
                    payInfo.setCount(1);
                    payInfo.setAmount(mMaintenace.getTotalPrice());
                    payInfo.setOrderno(orderno);
                    Intent intent = new Intent(SubmitOrderActivity.this, PayActivity.class);
                    intent.putExtra("pay_info", payInfo);
                    startActivity(intent);
                }

                @Override
                public void onFail() {
                    // Failure only hides the dialog and shows a toast; the fields stay filled, so
                    // another tap submits again.
                    mLoadingDialog.remove();
                    MyToast.showToast(SubmitOrderActivity.this, "提交失败");
                }
            });
        }
    }
}
