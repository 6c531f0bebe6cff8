/*
 * Dialog offering to phone a fixed number for help, with a close option. onCreate inflates the
 * layout, makes this dialog the click listener of both buttons, and writes the app name into the
 * title and the waiting text. onClick then either dismisses the dialog or places the call.
 */
package com.dortator.carservant.controller.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.dortator.carservant.R;

public class CallDuangDialog extends AppCompatDialog implements View.OnClickListener {

    private TextView mClose;
    TextView mCallDuang;
    TextView mWaitApp;
    TextView mTitle;
    public CallDuangDialog(Context context) {

        super(context, R.style.Dialog);
    }

    public CallDuangDialog(Context context, int themeResId) {

        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call_duang);

        mClose = (TextView) findViewById(R.id.dcd_tv_close);
        mClose.setOnClickListener(this);
        mCallDuang = (TextView) findViewById(R.id.dcd_tv_call_duang);
        mCallDuang.setOnClickListener(this);
        mWaitApp = (TextView) findViewById(R.id.dcd_wait_app);
        // Builds "等待<app name>救援" (waiting for rescue) from the app name string resource, so the
        // text follows the app's label.
        mWaitApp.setText("等待" + getContext().getString(R.string.app_name) + "救援");
        mTitle = (TextView) findViewById(R.id.dcd_title);
        mTitle.setText("呼叫" + getContext().getString(R.string.app_name));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dcd_tv_close:
                dismiss();
                break;
            case R.id.dcd_tv_call_duang:

                callDuang();

                break;

        }
    }

    /**
     * The call starts only if CALL_PHONE is already granted; otherwise the tap does nothing, since
     * no permission is requested here, and the dialog stays open in both cases.
     */
    void callDuang(){

        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            getContext().startActivity(intent);
        }
    }
}
