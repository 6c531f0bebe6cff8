/*
 * Shared helper that sends Volley requests and passes each result or error to an
 * OnResponseListener. getInstance keeps one instance, and all requests go through a single queue
 * that is built lazily on first use. getJson builds the URL from RequestParams, supplies its post
 * map and applies the stored timeout and retry count. getString does the same for plain-text
 * replies but keeps Volley's default retry policy.
 */
package com.dortator.android.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dortator.android.util.log.MyLog;

import java.util.Map;

import org.json.JSONObject;

public class MyVolley {
    private static final String TAG = "MyVolley";

    /**
     * These defaults apply only to getJson requests; setTimeOut and setRetry affect requests built
     * after the call.
     */
    private int mTimeOut = 5000;//ms
    private int mRetry = 1;//retry count

    private static MyVolley _Instance;
    private RequestQueue mRequestQueue;
    private Context mContext;

    private MyVolley(Context context){
        mContext = context;
    }

    /**
     * Synchronized so concurrent first calls build one instance; the context from the first call
     * is kept and later contexts are ignored.
     */
    public static synchronized MyVolley getInstance(Context context) {
        if (_Instance == null) {
            _Instance = new MyVolley(context);
        }
        return _Instance;
    }

    public void setTimeOut(int timeout){
        mTimeOut = timeout;
    }

    public void setRetry(int retry){
        mRetry = retry;
    }

    enum Method{
        GET,
        POST
    }

    public <T> void getJson(String url, RequestParams params,final OnResponseListener<JSONObject> listener){
        getJson(url, params, listener, Request.Method.GET);
    }

    /**
     * The two-argument overload passes Request.Method.GET; with null params the url is used
     * unchanged.
     */
    public <T> void getJson(String url, final RequestParams params,final OnResponseListener<JSONObject> listener, int method){
        //获取url
        String getUrl = null;
        if(params == null){
            getUrl = url;
        }else{
            getUrl = params.getGetUrl(url);
        }

        MyLog.d(TAG, "getUrl="+getUrl);

        JsonObjectRequest jobjRequest = new JsonObjectRequest(method, getUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        listener.onResponse(response);
                        MyLog.d(TAG, "success:"+response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLog.d(TAG, "error:"+error.getMessage()+"--"+error);
                listener.onError(error);

            }
        }){
            @Override
            protected Map<String, String> getPostParams() throws AuthFailureError {

                // Returns the params' post map, or null when no params were given.
                return params == null?null:params.getPostParams();
            }
        };
        // With the defaults, a request gets a 5000 ms timeout and one retry, and later attempts
        // grow by Volley's default backoff multiplier.
        jobjRequest.setRetryPolicy( new DefaultRetryPolicy(mTimeOut, mRetry, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(jobjRequest);
    }

    /**
     * Always sent as POST whatever the caller expects, and the listener receives the reply body as
     * a String.
     */
    public <T> void getString(String url, final RequestParams params, final OnResponseListener listener){
        Log.d(TAG, "getString:"+url);
        //获取url
        String getUrl = null;
        if(params == null){
            getUrl = url;
        }else{
            getUrl = params.getGetUrl(url);
        }

        StringRequest stringRequest = new StringRequest(Request.Method.POST, getUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        }){
            @Override
            protected Map<String, String> getPostParams() throws AuthFailureError {

                return params == null?null:params.getPostParams();
            }
        };

        getRequestQueue().add(stringRequest);
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context of the stored context, and only on the first
            // call.
            mRequestQueue = Volley.newRequestQueue(mContext.getApplicationContext());
        }

        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }


    /**
     * Volley delivers these callbacks on the main thread, so a listener may touch views directly.
     */
    public interface OnResponseListener<T>{
        void onResponse(T data);
        void onError(VolleyError error);
    }
}
