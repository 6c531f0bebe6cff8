/*
 * Wraps MyVolley so that every JSON GET first requests the server time and adds its "time" value
 * to the caller's query parameters before sending the real request. The outcome reaches the
 * caller's listener in one of three ways. onResponse fires when Api.checkResult accepts the
 * envelope, onFail carries the server message otherwise, and onError follows a short toast when
 * either network request fails. One instance is kept per process.
 */
package com.dortator.carservant.model.data;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dortator.android.net.MyVolley;
import com.dortator.android.net.RequestParams;
import com.dortator.android.util.log.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpConnection {
	private static final String TAG = "HttpConnection";
	private static HttpConnection _Instance;
	private Context mContext;
	
	private HttpConnection(Context c){
		mContext = c;
	}
	
	/**
	 * The Context from the first call is kept for the life of the instance; the argument is
	 * ignored on later calls.
	 */
	public static HttpConnection getInstance(Context c){
		if(_Instance==null){
			_Instance = new HttpConnection(c);
		}
		return _Instance;
	}
	
	/**
	 * params must be non-null because the time callback writes into it. url and listener are used
	 * only after the time request returns, so the real request always starts after the time
	 * request.
	 */
	public void getJson(final String url,final RequestParams params,final OnResponseListener<JSONObject> listener){
		// fetch the server time first, then send the actual request with it
		MyVolley.getInstance(mContext).getJson(Api.HOME_TIME, null, new MyVolley.OnResponseListener<JSONObject>() {

			@Override
			public void onResponse(JSONObject obj) {
				// If the time response lacks "time", an empty string is still sent as the "time"
				// parameter.
				String time = "";
				try {
					time = obj.getString("time");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				params.putGetParams("time", time);
				MyVolley.getInstance(mContext).getJson(url, params, new MyVolley.OnResponseListener<JSONObject>() {

					@Override
					public void onResponse(JSONObject obj) {
						// A network-level success can still end in onFail when the envelope's
						// errorcode is not 0.
						if (Api.checkResult(obj)) {
							listener.onResponse(obj);
						} else {
							listener.onFail(Api.getMessage(obj));
						}
					}

					@Override
					public void onError(VolleyError error) {
						Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
						listener.onError(error);
					}
				});
			}
			@Override
			public void onError(VolleyError error) {
				MyLog.d(TAG, "error:"+error.getMessage());
				Toast.makeText(mContext, "网络连接失败", Toast.LENGTH_SHORT).show();
				listener.onError(error);
			}
		});
	}
	
	public interface OnResponseListener<T>{
		public void onResponse(T obj);
		public void onFail(String msg);
		public void onError(VolleyError error);
	}
}
