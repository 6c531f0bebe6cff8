package com.dortator.carservant.controller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dortator.carservant.R;

public class WelcomeActivity extends BaseActivity {

    /**
     * What value for the one delayed message that ends the splash; handleMessage acts on it and
     * onDestroy cancels it.
     */
    private static final int EVENT_START_MAIN = 0;

    public static final String NAME_START = "start";
    public static final String KEY_IS_FIRST = "isfirst";

    SharedPreferences mSp;
    SharedPreferences.Editor mEditor;

    /**
     * Default only; onCreateContent overwrites it from preferences before the delayed message can
     * arrive, so the handler always sees the stored value.
     */
    Boolean isFirst = true;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EVENT_START_MAIN:
                    if (isFirst) {
                        // The flag is cleared and committed synchronously before the guide opens,
                        // so later launches take the MainActivity branch even if the guide is left
                        // early.
                        mEditor.putBoolean(KEY_IS_FIRST, false);
                        mEditor.commit ();// 提交
                        //第一次启动程序显示引导界面
                        Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                    // Finishing drops the splash from the back stack, so Back from the guide or
                    // main screen does not return here.
                    finish();
                    break;
            }
        }
    };


    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater) {
        super.onCreateContent(savedInstanceState, container, inflater);
        setToolbarVisibility(false);

        mSp = getSharedPreferences(NAME_START, Context.MODE_PRIVATE);
        mEditor = mSp.edit ();
        // A missing key reads as true, so a fresh install or cleared app data counts as a first
        // launch.
        isFirst = mSp.getBoolean (KEY_IS_FIRST, true);

        inflater.inflate(R.layout.activity_welcome, container, true);
        // Shows the splash for 2000 ms; the handler was created with the activity on the main
        // thread, so the switch runs there.
        mHandler.sendEmptyMessageDelayed(EVENT_START_MAIN, 2000);
    }

    /**
     * A splash left before its delay, with Back, opens nothing and keeps the first-launch flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(EVENT_START_MAIN);
    }
}
