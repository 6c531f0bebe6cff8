/*
 * Resets a password with an SMS code. Getting a code needs a mobile number and goes through
 * HomeModel. Once the server reports the code as sent, a Handler runs a 60-second countdown on the
 * code button, posting itself once a second. Reset checks the mobile, password and code fields in
 * that order and calls UserModel; success closes the screen. onDestroy removes any pending
 * countdown tick.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.model.HomeModel;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {


    EditText mMobile;
    EditText mPassword;
    EditText mVcode;
    TextView mGetCode;

    /**
     * Seconds left in the countdown. It is set back to 60 when the countdown ends so that the next
     * request starts fresh.
     */
    private int mTiming = 60;
    /**
     * This Handler is built without a Looper, so it is bound to the thread that creates the
     * activity. That is the main thread, where view updates are allowed.
     */
    private Handler mHander = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Trace: startTiming shows "60s"; each tick lowers the count and shows it, down to
            // "1s". The next tick finds mTiming at 1, enables the button again and resets it, so
            // the whole run takes 60 ticks.
            if(mTiming > 1)
            {
                mTiming--;
                mGetCode.setText(mTiming+"s");
                // Each tick schedules only the next one, so at most one message is pending for
                // each countdown.
                mHander.sendEmptyMessageDelayed(0, 1000);
            }
            else
            {
                mGetCode.setEnabled(true);
                mGetCode.setText("获取验证码");
                mTiming = 60;
            }
        }
    };

    ProgressLoading mLoadingDialog;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("重置密码");
        setBackEnable();

        mLoadingDialog = MyDialog.createLoadingDialog(this);
        View view = inflater.inflate(R.layout.activity_forget_password, container, true);
        initViews(view);
    }
    void initViews(View view)
    {
        mMobile = (EditText)view.findViewById(R.id.afp_et_mobile);
        mPassword = (EditText)view.findViewById(R.id.afp_et_pwd);
        mVcode = (EditText)view.findViewById(R.id.afp_et_vcode);
        mGetCode = (TextView)view.findViewById(R.id.afp_get_code);
        mGetCode.setOnClickListener(this);
        view.findViewById(R.id.afp_bt_reset).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.afp_get_code:getCode();
            break;
            case R.id.afp_bt_reset:reset();
            break;
        }
    }

    private void startTiming()
    {
        mGetCode.setText(mTiming+"s");
        // Disabling the button stops repeated taps from starting a second chain of tick messages
        // while a countdown is running.
        mGetCode.setEnabled(false);
        mHander.sendEmptyMessageDelayed(0, 1000);
    }
    private void reset()
    {
        // Only the first empty field is reported; the fields after it are not checked until it is
        // filled in.
        if(mMobile.getText().toString().equals(""))
        {
            MyToast.showToast(this, "手机号不能为空");
        }
        else if(mPassword.getText().toString().equals(""))
        {
            MyToast.showToast(this, "密码不能为空");
        }
        else if(mVcode.getText().toString().equals(""))
        {
            MyToast.showToast(this, "验证码不能为空");
        }
        else
        {
            mLoadingDialog.setMessage("正在重置").show();
            UserModel.getInstance(this).resetPassword(mMobile.getText().toString(), mVcode.getText().toString(), mPassword.getText().toString(), new UserModel.OnResetPasswordListener() {
                @Override
                public void onSuccess() {
                    mLoadingDialog.remove();
                    MyToast.showToast(ForgetPasswordActivity.this, "重置成功");
                    finish();
                }

                @Override
                public void onFail() {
                    mLoadingDialog.remove();
                    MyToast.showToast(ForgetPasswordActivity.this, "重置失败");
                }
            });
        }
    }
    private void getCode()
    {
        if(mMobile.getText().toString().equals(""))
        {
            MyToast.showToast(this, "手机号不能为空");
        }
        else
        {
            mLoadingDialog.setMessage("正在获取验证码").show();
            HomeModel.getInstance(this).getVCode(mMobile.getText().toString(), "3", new HomeModel.OnGetVCodeListener() {
                @Override
                public void onSuccess() {
                    mLoadingDialog.remove();
                    MyToast.showToast(ForgetPasswordActivity.this, "验证码已经发送，请注意查收");
                    // The countdown starts only after the server confirms the send. On failure the
                    // server's message is shown, and the button stays enabled so the user can try
                    // again.
                    startTiming();
                }

                @Override
                public void onFail(String message) {
                    mLoadingDialog.remove();
                    MyToast.showToast(ForgetPasswordActivity.this, message);
                }
            });
        }
    }

    /**
     * The countdown stops with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the what==0 message means handleMessage cannot run after destruction and touch
        // this activity's views.
        mHander.removeMessages(0);
    }
}
