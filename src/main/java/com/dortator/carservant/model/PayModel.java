/*
 * Requests a payment signature for an order from the PAY_ALIPAYSIGN endpoint and hands the
 * signature string to a listener; one lazily created instance is shared through getInstance.
 */
package com.dortator.carservant.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.dortator.carservant.model.data.Api;
import com.dortator.carservant.model.data.HttpConnection;
import com.dortator.carservant.model.data.HttpParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关接口
 */
public class PayModel {

    private static PayModel _Instance;
    private static final String TAG = "PayModel";
    private Context mContext;

    /**
     * Creates the instance only when none exists, so the context from the first call is kept and
     * later calls ignore their argument.
     */
    public static PayModel getInstance(Context context) {
        if (_Instance == null) {
            _Instance = new PayModel(context);
        }
        return _Instance;
    }

    private PayModel(Context context) {
        this.mContext = context;
    }

    //获取alipay签名
    public interface OnGetAlipaySignListener {
        void onSuccess(String sign);

        void onFail();
    }

    /**
     * 获取alipay签名
     *
     * @param orderno
     * @param listener
     */
    public void getAlipaySign(String orderno, final OnGetAlipaySignListener listener) {

        // Sends the order number under the orderno key.
        HttpParams params = new HttpParams();
        params.putGetParams("orderno", orderno);
        HttpConnection.getInstance(mContext).getJson(Api.PAY_ALIPAYSIGN, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // sign stays empty when the reply has no readable result string, and onSuccess
                // still receives it; only request and transport failures reach onFail.
                String sign = "";
                try {
                    sign = result.getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                    //数据解析失败
                }
                listener.onSuccess(sign);
            }

            @Override
            public void onFail(String msg) {
                //请求失败
                listener.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFail();
            }
        });
    }
}
