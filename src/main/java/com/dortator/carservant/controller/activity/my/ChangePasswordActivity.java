/*
 * Shows a password-change form and sends the old password, new password and verification code to
 * UserModel.changePassword once none of the three is empty. Tapping the code link asks HomeModel
 * to send a code to the logged-in user's mobile, passing "0" as the second argument. When that
 * succeeds, a 60-second countdown runs through the Handler and keeps the link disabled until it
 * ends. One loading dialog is shown before each request and removed in each callback.
 */
package com.dortator.carservant.controller.activity.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.BaseActivity;
import com.dortator.carservant.model.HomeModel;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.User;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

public class ChangePasswordActivity extends BaseActivity  implements View.OnClickListener{
	EditText mOldPassword;
	EditText mNewPassword;
	EditText mVCode;
	TextView mGetCode;
	Button mConfirm;
	ProgressLoading mProgressDialog;
	@Override
	protected void onCreateContent(Bundle savedInstanceState,
			ViewGroup container, LayoutInflater inflater) {
		super.onCreateContent(savedInstanceState, container, inflater);
		getSupportActionBar().setTitle("修改密码");
		setBackEnable();
		// With attachToRoot true, inflate returns the container itself, and initViews finds its
		// views inside it.
		View view = inflater.inflate(R.layout.activity_change_password,container,true);
		initViews(view);
	}
	
	void initViews(View view){
		mOldPassword = (EditText)view.findViewById(R.id.acp_et_old_pwd);
		mNewPassword = (EditText)view.findViewById(R.id.acp_et_new_pwd);
		mVCode = (EditText)view.findViewById(R.id.acp_et_vcode);
		mGetCode = (TextView)view.findViewById(R.id.acp_tv_get_code);
		mGetCode.setOnClickListener(this);
		mConfirm = (Button)view.findViewById(R.id.acp_bt_confirm);
		mConfirm.setOnClickListener(this);
		// This single dialog is shared by both requests, and setMessage changes its text before
		// each show.
		mProgressDialog = MyDialog.createLoadingDialog(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.acp_tv_get_code:
			getVCode();
			break;
		case R.id.acp_bt_confirm:
			confirm();
			break;
		}
	}
	
	void confirm(){
		String oldpwd = mOldPassword.getText().toString();
		// The fields are checked in order, so only the first empty one gets a toast. Input made
		// only of spaces is not empty and passes.
		if(oldpwd.equals("")){
			MyToast.showToast(this, "旧密码不能为空");
			return;
		}
		String newpwd = mNewPassword.getText().toString();
		if(newpwd.equals("")){
			MyToast.showToast(this, "新密码不能为空");
			return;
		}
		String vcode = mVCode.getText().toString();
		if(vcode.equals("")){
			MyToast.showToast(this, "验证码不能为空");
			return;
		}
		mProgressDialog.setMessage("正在修改").show();
		UserModel.getInstance(this).changePassword(oldpwd, newpwd, vcode, new UserModel.ChangePasswordListener() {
			
			@Override
			public void onSuccess() {
				// On success the screen closes. On failure it stays open with the typed values
				// kept, so the user can retry.
				mProgressDialog.remove();
				MyToast.showToast(ChangePasswordActivity.this, "修改成功");
				finish();
			}
			
			@Override
			public void onFail() {
				mProgressDialog.remove();
				MyToast.showToast(ChangePasswordActivity.this, "修改失败");

			}
		});
		
	}

	void getVCode(){
		// Precondition: a user is logged in, because the mobile number is read straight from
		// getLoginUser's result.
		User user = UserModel.getInstance(this).getLoginUser();
		mProgressDialog.setMessage("正在发送验证码").show();
		HomeModel.getInstance(this).getVCode(user.getMobile(), "0", new HomeModel.OnGetVCodeListener() {
			
			@Override
			public void onSuccess() {
				mProgressDialog.remove();
				MyToast.showToast(ChangePasswordActivity.this, "验证码已经发送，请注意查收");
				// The countdown starts only after the send succeeded. On failure the link stays
				// enabled.
				startTiming();
			}
			
			@Override
			public void onFail(String message) {
				mProgressDialog.remove();
				MyToast.showToast(ChangePasswordActivity.this, "发送失败");
			}
		});
	}
	
	/**
	 * Seconds left on the countdown. startTiming and the Handler share it, and it is reset to 60
	 * when the countdown ends.
	 */
	private int mTiming = 60;
	private void startTiming() {
		
		// The full "60s" shows at once, and the first tick arrives one second later.
		mGetCode.setText(mTiming + "s");
		mGetCode.setEnabled(false);
		mHander.sendEmptyMessageDelayed(0, 1000);
	}
	
	/**
	 * Created with the no-argument constructor on the main thread, so handleMessage runs there and
	 * may touch views.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Trace: ticks take 60 down to 59, and so on until 2 becomes 1 and shows "1s". The
			// next tick finds 1, re-enables the link and resets the counter. That makes 60 ticks,
			// so the link is locked for 60 seconds.
			if (mTiming > 1) {
				mTiming--;
				mGetCode.setText(mTiming + "s");
				mHander.sendEmptyMessageDelayed(0, 1000);
			} else {
				mGetCode.setEnabled(true);
				mGetCode.setText("获取验证码");
				mTiming = 60;
			}
		}
	};
	
	/**
	 * The countdown stops with the screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHander.removeMessages(0);
	}
}
