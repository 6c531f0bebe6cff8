/*
 * Base activity that gives a screen a toolbar, a content frame and a hint frame showing loading,
 * empty or error views. onCreate inflates the shared layout, makes the toolbar the action bar, and
 * passes the content frame to onCreateContent so a subclass can fill it. If auto-loading was
 * turned on, onRefresh(true) then runs, which shows the loading view. The subclass registers its
 * hint views through the setters, and the notify methods swap the matching view into the hint
 * frame or hide it.
 */
package com.dortator.android.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mofang.library.R;

public class ToolbarActivity extends AppCompatActivity {


    //basic view
    private  Toolbar mToolbar;
    private  FrameLayout mToolbarCustomView;

    private FrameLayout mContainer;

    /**
     * Holds at most one hint view at a time, because showHintView clears it before adding.
     */
    private FrameLayout mHintView;
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;


    /**
     * Read only once, at the end of onCreate, so setAutoLoadingEnable has to be called before that
     * point, for example before super.onCreate or inside onCreateContent.
     */
    boolean mAutoLoading = false;

    public void setAutoLoadingEnable(){
        mAutoLoading = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar);

        mToolbar = (Toolbar)findViewById(R.id.at_toolbar);
        // getSupportActionBar returns the toolbar-backed bar only after this call, so
        // setBackEnable works only once onCreate has passed here.
        setSupportActionBar(mToolbar);
        mToolbarCustomView = (FrameLayout)findViewById(R.id.at_toolbar_customview);
        mHintView = (FrameLayout)findViewById(R.id.at_hint_view);

        //charge content view
        mContainer = (FrameLayout)findViewById(R.id.at_container);
        // Runs before the auto-loading check, so hint views set here are in place when
        // onRefresh(true) shows the loading view.
        onCreateContent(savedInstanceState, mContainer, getLayoutInflater());

        if(mAutoLoading){
            onRefresh(true);
        }

    }

    /**
     * 空方法
     * 通过inflate(R.layout.anylayout, container);来添加内容
     * @param container
     */
    protected void onCreateContent(Bundle savedInstanceState, ViewGroup container, LayoutInflater inflater){};



    public void setToolbarCustomView(View view){
        setToolbarCustomView(view, null);
    }

    /**
     * With null params the view gets the frame's default layout params.
     */
    public void setToolbarCustomView(View view, ViewGroup.LayoutParams params){
        if(params != null) {
            mToolbarCustomView.addView(view, params);
        }else{
            mToolbarCustomView.addView(view);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public void setBackEnable(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }


    public void setToolbarVisibility(boolean visibility){
        if(visibility){
            mToolbar.setVisibility(View.VISIBLE);
        }else{
            mToolbar.setVisibility(View.GONE);
        }

    }


    /**
     * The base version only shows the loading view on first entry; with firstIn false it does
     * nothing.
     */
    public void onRefresh(boolean firstIn){
        if(firstIn){
            notifyLoading();
        }
    }


    public void hideHintView(){
        mHintView.setVisibility(View.GONE);
    }
    public void setLoadingView(View loadingView){
        mLoadingView = loadingView;
    }
    public void setEmptyView(View emptyView){
        mEmptyView = emptyView;
    }
    /**
     * The view must not be null, because a click listener is set on it at once; tapping it runs
     * onRefresh(true) again as a retry.
     */
    public void setErrorView(View errorView){
        mErrorView = errorView;
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh(true);
            }
        });
    }

    /**
     * Each notify method does nothing while its view is unset, so the hint frame keeps whatever it
     * showed before.
     */
    public void notifyLoadingError() {
        if(mErrorView != null){
            showHintView(mErrorView);
        }
    }

    public void notifyEmptyData() {
        if(mEmptyView != null){
            showHintView(mEmptyView);
        }
    }

    public void notifyLoading(){
        if(mLoadingView != null){
            showHintView(mLoadingView);
        }
    }

    public void notifyLoadingFinish(){
        hideHintView();
    }

    /**
     * Clears the frame first so only the latest hint is shown, then sizes the view to fill the
     * frame and makes the frame visible.
     */
    public void showHintView(View view){
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHintView.removeAllViews();
        mHintView.addView(view, params);
        mHintView.setVisibility(View.VISIBLE);
    }

}
