/*
 * Holds two string maps, one for query parameters and one for post parameters, which MyVolley
 * reads when building a request.
 */
package com.dortator.android.net;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private Map<String, String> mGetParams;
    private Map<String, String> mPostParams;

    public RequestParams(){
        mGetParams = new HashMap<String, String>();
        mPostParams = new HashMap<String, String>();
    }

    public void putGetParams(String key, String value){
        mGetParams.put(key, value);
    }
    public Map<String, String> getGetParams(){
        return mGetParams;
    }
    public void putPostParams(String key, String value){
        mPostParams.put(key, value);
    }

    public Map<String, String> getPostParams(){
        return  mPostParams;
    }

    /**
     * Returns the url exactly as passed in.
     */
    public String getGetUrl(String url) {
        return url;
    }
}
