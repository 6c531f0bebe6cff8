/*
 * Login screen. It reads a mobile number and a password, checks that neither is empty, and passes
 * them to UserModel's login call while a loading dialog is shown. On success the returned user is
 * saved through UserModel, a LoginSuccessEvent carrying that user is posted on the default
 * EventBus, and the screen finishes; on failure the model's message is toasted. While the screen
 * exists it also listens on the bus for a RegisterSuccessEvent from RegisterActivity, which fills
 * both fields in so the new user can log in straight away.
 */
package com.dortator.carservant.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dortator.android.app.ProgressLoading;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.event.LoginSuccessEvent;
import com.dortator.carservant.event.RegisterSuccessEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.User;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Tag passed to MyLog for this screen's debug output.
     */
    private static final String TAG = "LoginActivity";

    private Button mLogin;
    private EditText mMobile;
    private EditText mPassword;
    /**
     * Loading dialog created once in onCreateContent and reused for every login attempt; it is
     * shown before the request and removed in both callbacks.
     */
    private ProgressLoading mProgressDialog;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState,container,inflater);
        setToolbarVisibility(false);
        // With attachToRoot true, inflate adds the layout into container and returns container, so
        // the lookups below search the container.
        View view = inflater.inflate(R.layout.activity_login,container,true);
        mMobile = (EditText)view.findViewById(R.id.al_tv_mobile);
        mPassword = (EditText)view.findViewById(R.id.al_tv_pwd);
        view.findViewById(R.id.al_forget_password).setOnClickListener(this);
        view.findViewById(R.id.al_tv_register).setOnClickListener(this);
        view.findViewById(R.id.al_bt_login).setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as this screen; without the unregister the bus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        mProgressDialog = MyDialog.createLoadingDialog(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread when RegisterActivity posts its event, which is why
     * the EditTexts can be written directly here.
     */
    public void onEventMainThread(RegisterSuccessEvent registerSuccessEvent)
    {
        MyToast.showToast(this,"注册成功");
        MyToast.showToast(this,"mobile="+registerSuccessEvent.getMobile()+", password="+registerSuccessEvent.getPassword());
        String mobile = registerSuccessEvent.getMobile();
        String password = registerSuccessEvent.getPassword();
        mMobile.setText(mobile);
        mPassword.setText(password);
    }

    /**
     * Checks the mobile first and then the password; only the first empty field is reported, and
     * no request is sent. Example: with both fields empty, only the mobile message appears. A
     * field holding only spaces passes, because the check is equals("").
     */
    private void login()
    {
        if(mMobile.getText().toString().equals(""))
        {
            MyToast.showToast(this,"手机号不能为空");
        }
        else if(mPassword.getText().toString().equals(""))
        {

            MyToast.showToast(this,"密码不能为空");
        }
        else
        {
            mProgressDialog.setMessage("正在登录").show();
            // The callbacks are anonymous inner classes, so they reach this activity's dialog and
            // fields when the model reports back.
            UserModel.getInstance(this).login(mMobile.getText().toString(), mPassword.getText().toString(), new UserModel.OnLoginListener()
            {
                @Override
                public void OnSuccess(User user)
                {
                    mProgressDialog.remove();
                    MyLog.d(TAG,"user="+user.toString());
                    // Persists the logged-in user through UserModel; the same object is then
                    // carried in the event to subscribers.
                    UserModel.getInstance(LoginActivity.this).saveLoginUser(user);
                    LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
                    loginSuccessEvent.setUser(user);
                    //发送登录成功事件
                    EventBus.getDefault().post(loginSuccessEvent);
                    // Closing the login screen returns the user to whatever screen opened it.
                    finish();
                }
                @Override
                public void OnFail(String message)
                {
                    mProgressDialog.remove();
                    MyToast.showToast(LoginActivity.this,message);
                }
            });
        }
    }



    public void onRegisterClick()
    {
        Intent intent = new Intent(this,RegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view)
    {
        // Dispatches by view id. The login case is last, so leaving out its break has no effect.
        switch (view.getId())
        {
            case R.id.al_forget_password:
                Intent intent = new Intent(this,ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.al_tv_register:
                onRegisterClick();
                break;
            case R.id.al_bt_login:
                login();
        }
    }
}
