/*
 * Generic one-field edit screen whose purpose is chosen by an int extra under KEY_TYPE. When the
 * change button is pressed, confirm() rejects empty text and then dispatches on that type. Most
 * types post an EventBus event carrying the text and close at once. Nickname and address first go
 * through UserModel behind a loading dialog and post their event only when the server reports
 * success. The new value reaches other screens only through these events; this screen keeps none
 * of it.
 */
package com.dortator.carservant.controller.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortator.android.app.ProgressLoading;
import com.dortator.carservant.R;
import com.dortator.carservant.event.ChangeAddressEvent;
import com.dortator.carservant.event.ChangeMieageEvent;
import com.dortator.carservant.event.ChangeNickNameEvent;
import com.dortator.carservant.event.maintain.ChangeOrderPhoneEvent;
import com.dortator.carservant.event.my.ChangeCarEngineNumber;
import com.dortator.carservant.event.my.ChangeCarRangeEvent;
import com.dortator.carservant.event.my.ChangeCarVinEvent;
import com.dortator.carservant.event.newcar.NewCarPhoneEvent;
import com.dortator.carservant.event.newcar.NewCarUserNameEvent;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.util.MyDialog;
import com.dortator.carservant.util.MyToast;

import de.greenrobot.event.EventBus;

public class ChangeEditTextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. Callers put one of the TYPE_ constants below under it.
     */
    public static final String KEY_TYPE = "type";
    /**
     * The values 0 to 8 each match one case in confirm(). Any other value passes the empty check,
     * but then no branch runs, so nothing is posted and the screen stays open.
     */
    public static final int TYPE_USER_NAME = 0;
    public static final int TYPE_USER_ADDRESS = 1;
    public static final int TYPE_CAR_MILEAGE = 2;
    public static final int TYPE_NEWCAR_USERNAME = 3;
    public static final int TYPE_NEWCAR_PHONE = 4;
    public static final int TYPE_MAINTAIN_ORDER_PHONE = 5;
    public static final int TYPE_CAR_VIN = 6;
    public static final int TYPE_CAR_ENGINE = 7;
    public static final int TYPE_CAR_RANGE = 8;

    private int mCurrentType;
    private EditText mContent;

    ProgressLoading mLoadingDialog;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        getSupportActionBar().setTitle("修改信息");
        setBackEnable();
        // If the extra is missing, the screen defaults to TYPE_USER_NAME, so a bare intent edits
        // the nickname.
        mCurrentType = getIntent().getIntExtra(KEY_TYPE, TYPE_USER_NAME);
        View rootView = inflater.inflate(R.layout.activity_change_edittext, container, true);
        rootView.findViewById(R.id.ace_bt_change).setOnClickListener(this);
        mContent = (EditText)rootView.findViewById(R.id.ace_et_content);

        // A single dialog is created here and reused by both server-backed branches.
        mLoadingDialog = MyDialog.createLoadingDialog(this);

        initEditText();


    }

    void initEditText()
    {
        switch (mCurrentType)
        {
            case TYPE_CAR_RANGE:
                // A number class with no signed or decimal flag gives a digits-only keyboard.
                // changeCarRange relies on this when it parses the text with Integer.parseInt.
                mContent.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ace_bt_change:
                confirm();
                break;
        }
    }
    private void confirm()
    {
        // Only the exact empty string is rejected; text made only of spaces passes on to the
        // branches below.
        if (mContent.getText().toString().equals(""))
        {
            MyToast.showToast(this, "内容不能为空");
        }
        else
        {
            switch (mCurrentType)
            {
                case TYPE_USER_NAME:
                    changeNickName();
                    break;
                case TYPE_USER_ADDRESS:
                    changeAddress();
                    break;
                case TYPE_CAR_MILEAGE:
                    changeMileage();
                    break;
                case TYPE_NEWCAR_USERNAME:
                    changeNewCarUserName();
                    break;
                case TYPE_NEWCAR_PHONE:
                    changeNewCarPhone();
                    break;
                case TYPE_MAINTAIN_ORDER_PHONE:
                    changeMaintainOrderPhone();
                    break;
                case TYPE_CAR_VIN:
                    changeCarVin();
                    break;
                case TYPE_CAR_ENGINE:
                    changeCarEngine();
                    break;
                case TYPE_CAR_RANGE:
                    changeCarRange();
                    break;
            }
        }
    }
    void changeCarRange()
    {
        ChangeCarRangeEvent changeCarRangeEvent = new ChangeCarRangeEvent();
        // The text is parsed as a base-10 int, so "15000" posts a range of 15000.
        changeCarRangeEvent.setRange(Integer.parseInt(mContent.getText().toString()));
        // This local branch and the ones below it post synchronously and close with no server
        // call. Whoever subscribes to the event decides what happens to the value.
        EventBus.getDefault().post(changeCarRangeEvent);
        finish();
    }
    void changeCarEngine()
    {
        ChangeCarEngineNumber changeCarEngineNumber = new ChangeCarEngineNumber();
        changeCarEngineNumber.setEnginNumber(mContent.getText().toString());
        EventBus.getDefault().post(changeCarEngineNumber);
        finish();
    }
    void changeCarVin()
    {
        ChangeCarVinEvent changeCarVinEvent = new ChangeCarVinEvent();
        changeCarVinEvent.setVin(mContent.getText().toString());
        EventBus.getDefault().post(changeCarVinEvent);
        finish();
    }
    void changeMaintainOrderPhone()
    {
        ChangeOrderPhoneEvent changeOrderPhoneEvent = new ChangeOrderPhoneEvent();
        changeOrderPhoneEvent.phone=mContent.getText().toString();
        EventBus.getDefault().post(changeOrderPhoneEvent);
        finish();
    }

    void changeNewCarUserName()
    {
        NewCarUserNameEvent event = new NewCarUserNameEvent();
        event.name = mContent.getText().toString();
        EventBus.getDefault().post(event);
        finish();
    }
    void changeNewCarPhone()
    {
        NewCarPhoneEvent event = new NewCarPhoneEvent();
        event.phone = mContent.getText().toString();
        EventBus.getDefault().post(event);
        finish();
    }
    void changeMileage()
    {
        ChangeMieageEvent event = new ChangeMieageEvent();
        event.mileage = mContent.getText().toString();
        EventBus.getDefault().post(event);
        finish();
    }
    private void changeAddress()
    {
        // The dialog is shown before the asynchronous call and removed in both callbacks, so it
        // never outlives the request.
        mLoadingDialog.setMessage("正在修改").show();
        UserModel.getInstance(this).changeAddress(mContent.getText().toString(), new UserModel.OnChangeAddressListener() {
            @Override
            public void onSuccess() {
                mLoadingDialog.remove();
                MyToast.showToast(ChangeEditTextActivity.this, "修改成功");
                ChangeAddressEvent changeAddressEvent = new ChangeAddressEvent();
                // The field is read again inside the callback, so the event carries the text as it
                // is when the success callback runs.
                changeAddressEvent.address = mContent.getText().toString();
                EventBus.getDefault().post(changeAddressEvent);
                finish();
            }

            @Override
            public void onFail() {
                MyToast.showToast(ChangeEditTextActivity.this, "修改失败");
                mLoadingDialog.remove();
            }
        });
    }
    private void changeNickName()
    {
        mLoadingDialog.setMessage("正在修改").show();
        // This branch follows the same steps as changeAddress: dialog, server call, then on
        // success a toast, the event and finish.
        UserModel.getInstance(this).changeNickName(mContent.getText().toString(), new UserModel.OnChangeNickNameListener() {
            @Override
            public void onSuccess() {
                mLoadingDialog.remove();
                MyToast.showToast(ChangeEditTextActivity.this, "修改成功");
                ChangeNickNameEvent changeNickNameEvent = new ChangeNickNameEvent();
                changeNickNameEvent.nickName = mContent.getText().toString();
                EventBus.getDefault().post(changeNickNameEvent);
                finish();
            }

            @Override
            public void onFail() {
                mLoadingDialog.remove();
                MyToast.showToast(ChangeEditTextActivity.this, "修改失败");
            }
        });
    }
}
