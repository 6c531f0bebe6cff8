/*
 * Sign-up screen with mobile, verification-code and password fields. Requesting a code checks the
 * mobile, asks HomeModel to send a code, and on success starts a 60-second countdown on the
 * get-code button, driven by delayed Handler messages. Registering checks all three fields and
 * calls UserModel.register. On success it posts a RegisterSuccessEvent with the entered mobile and
 * password and finishes, which lets LoginActivity fill in its fields. Failure messages from both
 * models are toasted.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.event.RegisterSuccessEvent;
import com.dortator.carservant.model.HomeModel;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
    private TextView mGetCode;
    private EditText mMobile;
    private EditText mVcode;
    private EditText mPassword;
    /**
     * Seconds left on the countdown. It starts at 60 and is reset to 60 when the countdown ends,
     * so the next request starts from the full count.
     */
    private int mTiming = 60;
    private ProgressLoading mLoadingDialog;

    /**
     * Each message lowers the count by one and queues the next message a second later, so a single
     * chain ticks while the button is disabled. Trace: startTiming shows 60s, the 59th message
     * shows 1s, and the 60th message re-enables the button, restores its text, and resets the
     * count, about 60 seconds in all.
     */
    private Handler mHander = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(mTiming>1)
            {
                mTiming--;
                mGetCode.setText(""+mTiming+"s");
                mHander.sendEmptyMessageDelayed(0,1000);
            }
            else
            {
                mGetCode.setEnabled(true);
                mGetCode.setText("获取验证码");
                mTiming = 60;
            }
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState,container,inflater);
        getSupportActionBar().setTitle("注册");
        setBackEnable();

        View view = inflater.inflate(R.layout.activity_register,container,true);

        mMobile = (EditText)view.findViewById(R.id.ar_tv_mobile);
        mVcode = (EditText)view.findViewById(R.id.ar_tv_vcode);
        mPassword = (EditText)view.findViewById(R.id.ar_tv_pwd);
        mGetCode = (TextView)view.findViewById(R.id.ar_get_code);
        mGetCode.setOnClickListener(this);
        view.findViewById(R.id.ar_bt_register).setOnClickListener(this);

        mLoadingDialog = MyDialog.createLoadingDialog(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ar_get_code:
                getCode();
                break;
            case R.id.ar_bt_register:
                register();
                break;
        }
    }

    /**
     * Disabling the button stops a second tap from starting another chain while this one runs.
     */
    private void startTiming()
    {
        mGetCode.setText(mTiming+"s");
        mGetCode.setEnabled(false);
        mHander.sendEmptyMessageDelayed(0,1000);
    }


    /**
     * Checks the mobile, then the password, then the code; only the first empty field is reported,
     * and no request is sent.
     */
    private void register()
    {
        if(mMobile.getText().toString().equals(""))
        {
            MyToast.showToast(this,"手机号不能为空");
        }
        else if(mPassword.getText().toString().equals(""))
        {

            MyToast.showToast(this,"密码不能为空");
        }
        else if(mVcode.getText().toString().equals(""))
        {
            MyToast.showToast(this,"验证码不能为空");
        }
        else
        {
            mLoadingDialog.setMessage("正在注册").show();
            UserModel.getInstance(this).register(mMobile.getText().toString(), mVcode.getText().toString(), mPassword.getText().toString(), new UserModel.OnRegisterListener()
            {
                @Override
                public void onSuccess()
                {
                    mLoadingDialog.remove();
                    RegisterSuccessEvent registerSuccessEvent = new RegisterSuccessEvent();
                    // The fields are read again when the callback runs, so the event carries
                    // whatever they hold at that moment.
                    registerSuccessEvent.setMobile(mMobile.getText().toString());
                    registerSuccessEvent.setPassword(mPassword.getText().toString());
                    //发送注册成功事件
                    EventBus.getDefault().post(registerSuccessEvent);
                    finish();
                }
                @Override
                public void onFail(String message)
                {
                    MyToast.showToast(RegisterActivity.this,message);
                    mLoadingDialog.remove();
                }
            });
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    private void getCode()
    {
        if(mMobile.getText().toString().equals(""))
        {
            MyToast.showToast(this,"手机号不能为空");
        }
        else
        {
            mLoadingDialog.setMessage("正在获取验证码").show();
            HomeModel.getInstance(this).getVCode(mMobile.getText().toString(), "0", new HomeModel.OnGetVCodeListener()
            {
                @Override
                public void onSuccess()
                {
                    mLoadingDialog.remove();
                    MyToast.showToast(RegisterActivity.this,"验证码已经发送，请注意查收");
                    // The countdown starts only after the send succeeds, so a failed request
                    // leaves the button enabled for another try.
                    startTiming();
                }

                @Override
                public void onFail(String message)
                {
                    mLoadingDialog.remove();
                    MyToast.showToast(RegisterActivity.this,message);
                }
            });

        }
    }

    /**
     * The countdown stops with the screen.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removing the pending what=0 message ends the chain, so the handler no longer updates the
        // button after the screen is gone.
        mHander.removeMessages(0);
    }
}
