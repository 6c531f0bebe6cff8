/*
 * A dialog showing a spinning circular progress view and a message, used through the
 * ProgressLoading contract. setMessage only stores the text; onCreate and each show copy it into
 * the message view, so a message set between shows appears on the next show. remove hides the
 * dialog rather than dismissing it.
 */
package com.dortator.android.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.mofang.library.R;
import com.dortator.android.view.CircularProgressView;

public class ProgressDialog extends Dialog implements ProgressLoading{

	private CircularProgressView mProgressView;
	
	private TextView mMessage;
	private String mMessageText;
	
	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	protected ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ProgressDialog(Context context) {
		this(context, R.style.MFDialog_Progress);
	}

	@Override
	public Dialog setMessage(String message) {
		mMessageText = message;
		return this;
	}

	@Override
	public void remove() {
		ProgressDialog.this.hide();		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress);
        this.setCanceledOnTouchOutside(false);	
        
        mProgressView = (CircularProgressView)findViewById(R.id.pd_cv_progress);
		mProgressView.startAnimation();
		
		mMessage = (TextView)findViewById(R.id.pd_tv_message);
		// Dialog.show runs onCreate on the first show, so this line sets the first message.
		mMessage.setText(mMessageText);		
		
    }
	
	@Override
	public void show(){
		super.show();
        mMessage.setText(mMessageText);
	}

}
