/*
 * Payment screen for one order. A PayInfo arrives as a serializable intent extra, and its count
 * and amount are shown. Tapping either payment row checks its radio button and unchecks the other.
 * The pay button then takes the Alipay path when that radio is checked and wxPay otherwise. The
 * Alipay path first fetches a sign string for the order number from PayModel under a loading
 * dialog, then hands it to AliPay.pay; on success it opens PaySuccessActivity with the same
 * PayInfo and posts an OrderChangeEvent. The up button opens MainActivity instead of simply
 * finishing.
 */
package com.dortator.carservant.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.event.OrderChangeEvent;
import com.dortator.carservant.model.PayModel;
import com.dortator.carservant.model.enity.PayInfo;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;
import com.dortator.dortator.pay.AliPay;

import de.greenrobot.event.EventBus;

public class PayActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Extra key for the PayInfo. The extra must be present, since initViews reads mPayInfo
     * directly.
     */
    public static final String KEY_PAY_INFO = "pay_info";
    View mAliPay;
    View mWxPay;
    Button mPay;
    TextView mCount;
    TextView mAmount;
    PayInfo mPayInfo;
    ProgressLoading mProgressDialog;
    RadioButton mRbAliPay;
    RadioButton mRbWxPay;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState,container,inflater);
        getSupportActionBar().setTitle("支付订单");
        setBackEnable();

        // Read before initViews, which uses it to fill the labels and the button text.
        mPayInfo = (PayInfo)getIntent().getSerializableExtra(KEY_PAY_INFO);

        View view = inflater.inflate(R.layout.activity_pay,container,true);
        initViews(view);
    }

    private void initViews(View view)
    {
        // Registers the click listener through a separate lookup; mPay below refers to the same
        // button.
        view.findViewById(R.id.ap_bt_pay).setOnClickListener(this);
        mPay = (Button)view.findViewById(R.id.ap_bt_pay);
        mCount = (TextView)view.findViewById(R.id.ap_tv_count);
        mAmount = (TextView)view.findViewById(R.id.ap_tv_amount);
        mAliPay  = view.findViewById(R.id.ap_ll_alipay);
        mWxPay = view.findViewById(R.id.ap_ll_weichat);
        mRbAliPay = (RadioButton)view.findViewById(R.id.ap_rb_alipay);
        mRbWxPay = (RadioButton)view.findViewById(R.id.ap_rb_weichat);
        mAliPay.setOnClickListener(this);
        mWxPay.setOnClickListener(this);

        // Concatenating with an empty string turns the count into text; passing a bare int to
        // setText would be treated as a resource id.
        mCount.setText(""+mPayInfo.getCount());
        mAmount.setText("￥ "+mPayInfo.getAmount());
        mPay.setText(mPayInfo.getAmount()+"元,确认支付");

        mProgressDialog = MyDialog.createLoadingDialog(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home){
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ap_ll_alipay:
                // The radio buttons are kept in step by hand: each row click sets both, so exactly
                // one is checked after any row click. Before any click, the checked state comes
                // from the layout.
                mRbAliPay.setChecked(true);
                mRbWxPay.setChecked(false);
                break;
            case R.id.ap_ll_weichat:
                mRbAliPay.setChecked(false);
                mRbWxPay.setChecked(true);
                break;
            case R.id.ap_bt_pay:
                payNow();
                break;
        }

    }

    /**
     * The Alipay radio decides the route; any other state, including neither radio being checked,
     * goes to wxPay.
     */
    public void payNow()
    {
        if(mRbAliPay.isChecked())
        {
            aliPay();
        }
        else
        {
            wxPay();
        }
    }

    void aliPay()
    {
        // The dialog stays up while the sign is fetched and is removed on both outcomes of that
        // request.
        mProgressDialog.setMessage("正在获取订单信息").show();
        PayModel.getInstance(this).getAlipaySign(mPayInfo.getOrderno(), new PayModel.OnGetAlipaySignListener()
        {
            @Override
            public void onSuccess(String sign)
            {
                mProgressDialog.remove();
                // The sign string from PayModel is passed to AliPay unchanged, together with this
                // activity.
                AliPay.getInstance(PayActivity.this).pay(sign, PayActivity.this, new AliPay.OnPayListener()
                {
                    @Override
                    public void onSuccess(String no)
                    {
                        mProgressDialog.remove();
                        Intent intent = new Intent(PayActivity.this,PaySuccessActivity.class);
                        intent.putExtra(PaySuccessActivity.KEY_PAY_INFO,mPayInfo);
                        startActivity(intent);
                        // Posted after the success screen is started, so any subscriber holding
                        // order data can refresh it.
                        EventBus.getDefault().post(new OrderChangeEvent());
                    }

                    @Override
                    public void onFail()
                    {
                        MyToast.showToast(PayActivity.this,"支付失败");
                    }
                });
            }

            @Override
            public void onFail()
            {
                mProgressDialog.remove();
                MyToast.showToast(PayActivity.this,"支付失败");
            }
        });
    }

    void wxPay()
    {
        // The WeChat path only shows a toast; no request is made.
        MyToast.showToast(this,"暂未接入");
    }
}
