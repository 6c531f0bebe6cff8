/*
 * Stand-in for the Alipay payment module (a billing service, not rebuilt). No payment is ever
 * made here: every payment answers unpaid.
 */
package com.dortator.dortator.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AliPay {
    private static AliPay sInstance;

    public static AliPay getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AliPay();
        }
        return sInstance;
    }

    /**
     * Answers the signed order unpaid, on the main thread, as the payment screen would on
     * leaving.
     */
    public void pay(String signedOrder, Activity activity, final OnPayListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFail();
            }
        });
    }

    public interface OnPayListener {
        void onSuccess(String no);

        void onFail();
    }
}
