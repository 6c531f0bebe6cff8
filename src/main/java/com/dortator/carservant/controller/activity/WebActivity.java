/*
 * Shows one web page. The title and URL come from the KEY_TITLE and KEY_URL intent extras, and
 * JavaScript is enabled. A WebViewClient reports page start and page finish to notifyLoading and
 * notifyLoadingFinish, so the screen can reflect loading state while a page loads.
 */
package com.dortator.carservant.controller.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dortator.carservant.R;

public class WebActivity extends BaseActivity
{
    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";
    /**
     * Both fields are overwritten by getStringExtra in onCreateContent, which returns null when an
     * extra is missing.
     */
    String mCurrentTitle ="";
    String mURL="";

    WebView mWebView;

    @Override
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container , LayoutInflater inflater)
    {
        super.onCreateContent(savedInstanceState, container, inflater);
        mCurrentTitle = getIntent().getStringExtra(KEY_TITLE);
        mURL = getIntent().getStringExtra(KEY_URL);
        getSupportActionBar().setTitle(mCurrentTitle);
        setBackEnable();
        View view = inflater.inflate(R.layout.activity_web,container,true);
        initViews(view);
    }

    void initViews(View root)
    {
        mWebView = (WebView)root.findViewById(R.id.aw_wv_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps navigation from clicked links inside this WebView instead
        // of handing it to an external browser.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url)
            {
                super.onPageFinished(view, url);
                notifyLoadingFinish();
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon)
            {
                super.onPageStarted(view, url, favicon);
                notifyLoading();
            }
        });
        // Loading starts only after the client is set, so the first page's start and finish
        // callbacks are reported too.
        mWebView.loadUrl(mURL);
    }

}
