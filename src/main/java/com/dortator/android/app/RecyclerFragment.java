/*
 * Base fragment for a list screen: a HeaderRecyclerView inside a swipe-to-refresh layout, with a
 * hint frame over it for loading, empty and error views, plus a custom-view frame and a top
 * toolbar frame. Subclasses supply data through the onRefresh(int, boolean) and onLoadMore(int)
 * hooks and report results through the notify methods. onCreateView resets the page and calls
 * onRefresh with isFlush true; a swipe refresh calls it with isFlush false, and scrolling to the
 * last inner row calls onLoadMore. openLoadMore must come before setLayoutManager, the only place
 * the scroll listener is attached.
 */
package com.dortator.android.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mofang.library.R;
import com.dortator.android.view.refresh.DefaultLoadingFooter;

public class RecyclerFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "RecyclerFragment";

    private static final int STATUS_LODING = 0;
    private static final int STATUS_EMPTY = 1;
    private static final int STATUS_ERROR = 2;

    private SwipeRefreshLayout mRefreshLayout;
    private HeaderRecyclerView mRecyclerView;
    /**
     * The adapter as given, not HeaderRecyclerView's wrapper, so its count leaves out header and
     * footer rows.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private FrameLayout mHintView;
    private FrameLayout mCustomView;
    private FrameLayout mTopToolbar;

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    private View mLoadingFooter;

    /**
     * Page last asked for: set to mFirstPage on each refresh and raised by one before each
     * onLoadMore.
     */
    private int mCurrentPage = 1;
    private int mFirstPage = 1;
    /** The inner count when the last page was asked for, so that each count asks once. */
    private int mLoadMoreCount = -1;

    /**
     * Set by openLoadMore; setLayoutManager attaches the scroll listener only while this is true.
     */
    private boolean mIsBottomLoading = false;

    private int mCurrentStatus = STATUS_LODING;

    public RecyclerFragment(){
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler, container, false);
        mRecyclerView = (HeaderRecyclerView)root.findViewById(R.id.recycler_list);
        mHintView = (FrameLayout)root.findViewById(R.id.hint_view);
        mHintView.setVisibility(View.GONE);
        mHintView.setOnClickListener(this);
        mCustomView = (FrameLayout)root.findViewById(R.id.custom_view);
        mTopToolbar = (FrameLayout)root.findViewById(R.id.top_toolbar);

        mRefreshLayout = (SwipeRefreshLayout)root.findViewById(R.id.fr_refresh_layout);
        mRefreshLayout.setOnRefreshListener(this);
        // Swipe refresh stays off until openRefresh.
        mRefreshLayout.setEnabled(false);

        // Runs before the first onRefresh, so a subclass can set its loading, empty and error
        // views in this hook.
        onCreateCustomView(inflater, mCustomView, savedInstanceState);

        mCurrentPage = mFirstPage;
        // isFlush true shows the loading view if one was set.
        onRefresh(mCurrentPage, true);

        return root;
    }

    /**
     * custom view and action
     * */

    public void enableCustomView(){
        mCustomView.setVisibility(View.VISIBLE);
    }

    public void showCustomView(){
        mCustomView.setVisibility(View.VISIBLE);
    }

    public void hideCustomView(){
        mCustomView.setVisibility(View.GONE);
    }

    public void setCustomToolbar(View view){
        mTopToolbar.addView(view);
    }

    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

    }

    /**
     * enable pull to refresh and load more
     * */

    public void openRefresh(){
        mRefreshLayout.setEnabled(true);
    }

    public void openLoadMore(){
        this.openLoadMore(null);
    }

    /**
     * Replaces any earlier loading footer, and uses DefaultLoadingFooter when the view is null.
     */
    public void openLoadMore(View view){
        if(mLoadingFooter != null){
            mRecyclerView.removeFooterView(mLoadingFooter);
        }
        if(view == null){
            mLoadingFooter = new DefaultLoadingFooter(this.getContext());
        }else{
            mLoadingFooter = view;
        }
        mRecyclerView.addFooterView(mLoadingFooter);
        mIsBottomLoading = true;
    }

    protected HeaderRecyclerView getRecyclerView(){
        return mRecyclerView;
    }

    /**
     * preference
     * */

    public void setFistPage(int page){
        // Takes effect from the next onCreateView or swipe refresh; the current page is left as it
        // is.
        mFirstPage = page;
    }

    /**
     * listener
     * */

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.hint_view){
            onClickHintView();
        }
    }

    public void onClickHintView(){
        Log.d(TAG, "click hint view");
        // Retries the current page with the loading view shown.
        onRefresh(mCurrentPage, true);
        if(mCurrentStatus == STATUS_ERROR) {
            onRefresh(mCurrentPage, false);
        }
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter){
        mAdapter = adapter;
        // The HeaderRecyclerView wraps the adapter, so header and footer views added before or
        // after this call still show.
        mRecyclerView.setAdapter(adapter);
    }

    public RecyclerView.Adapter getAdapter(){
        return mAdapter;
    }



    public void setLayoutManager(RecyclerView.LayoutManager layoutManager){
        mRecyclerView.setLayoutManager(layoutManager);
        this.mLayoutManager = layoutManager;
        if(mIsBottomLoading){
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Layout managers of other kinds leave -1 here, so the check below then
                    // matches only an empty inner adapter.
                    int lastPosition = -1;
                    if (mLayoutManager instanceof GridLayoutManager) {
                        GridLayoutManager gridLayoutManager = (GridLayoutManager) mLayoutManager;
                        lastPosition = gridLayoutManager.findLastVisibleItemPosition();
                    } else if (mLayoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mLayoutManager;
                        lastPosition = linearLayoutManager.findLastVisibleItemPosition();
                    }
                    // Compares the inner count with the wrapper's last visible row. With no
                    // headers and 5 items, it fires once row 4 is visible, and asks for the next
                    // page once for that count.
                    int count = getAdapter().getItemCount();
                    if (count == lastPosition + 1 && count != mLoadMoreCount) {
                        mLoadMoreCount = count;
                        onLoadMore(++mCurrentPage);
                    }
                }
            });
        }
    }

    public void showHintView(View view){
        // The frame keeps one hint at a time, and the new hint fills it. Earlier hints are removed
        // first, which also lets the same view be added again, since a view can have only one
        // parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHintView.removeAllViews();
        mHintView.addView(view, params);
        mHintView.setVisibility(View.VISIBLE);
    }

    public void hideHintView(){
        mHintView.setVisibility(View.GONE);
    }

    public void setLoadingView(View view){
        mLoadingView = view;
    }

    public void setEmptyView(View view){
        mEmptyView = view;
    }

    public void setErrorView(View view){
        mErrorView = view;
    }

    public void addRecyclerHeader(View header){
        mRecyclerView.addHeaderView(header);
    }

    public void addRecyclerFooter(View footer){
        mRecyclerView.addFooterView(footer);
    }

    public void setRefreshHeader(View header){

    }

    /**
     * Shows nothing unless setErrorView was called; notifyEmptyData and notifyLoading follow the
     * same rule.
     */
    public void notifyLoadingError(){
        if(mErrorView != null){
            this.showHintView(mErrorView);
        }
    }

    public void notifyEmptyData(){
        if(mEmptyView != null){
            this.showHintView(mEmptyView);
        }
    }

    public void notifyLoading(){
        if(mLoadingView != null){
            this.showHintView(mLoadingView);
        }
    }

    public void notifyLoadingFinish(){
        // Clears both the hint frame and the swipe spinner.
        this.hideHintView();
        mRefreshLayout.setRefreshing(false);
    }

    /**
     * loading event
     * */

    @Override
    public void onRefresh() {
        mCurrentPage = mFirstPage;
        // Resetting the count lets scrolling ask for later pages again, even at counts already
        // seen.
        mLoadMoreCount = -1;
        onRefresh(mCurrentPage, false);
    }

    /**
     * The base class only shows the loading view when isFlush is true; an override keeps that
     * behaviour by calling super.
     */
    public void onRefresh(int currentPage, boolean isFlush){
        if(isFlush){
            notifyLoading();
        }
    }

    /**
     * Hook for subclasses. nextPage is mCurrentPage after its increment, for example 2 when the
     * first page is 1.
     */
    public void onLoadMore(int nextPage){

    }
}
