/*
 * Lets a RecyclerView show fixed header views before, and footer views after, the rows of any
 * adapter set on it. setAdapter wraps the given adapter in a HeaderViewAdapter that shares this
 * view's header and footer lists by reference, so later additions change the wrapper's counts. The
 * wrapper maps each position to a header, an inner row or a footer. It relays the inner adapter's
 * change notifications shifted by the header count, and builds one non-recyclable holder per
 * header or footer view.
 */
package com.dortator.android.app;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dortator.android.util.log.MyLog;

import java.util.ArrayList;

public class HeaderRecyclerView extends RecyclerView{

    private static final String TAG = "HeaderRecyclerView";

    /**
     * The current wrapper, null until a non-null adapter is set; RecyclerView.getAdapter returns
     * this wrapper, not the inner adapter.
     */
    private HeaderViewAdapter mAdatper;
    private ArrayList<View> mHeaderViews = new ArrayList<View>();
    private ArrayList<View> mFooterViews = new ArrayList<View>();

    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * The list is shared with any wrapper, so the view enters the wrapper's count at once, but no
     * observer is notified here.
     */
    public void addHeaderView(View view){
        getAdapter();
        mHeaderViews.add(view);
    }

    public void addFooterView(View view){
        getAdapter();
        mFooterViews.add(view);
    }

    /**
     * Goes through the wrapper, which notifies the RecyclerView; with no wrapper the footer stays
     * in the list.
     */
    public void removeFooterView(View view){
        if(mAdatper != null) {
            mAdatper.removeFooterView(view);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call builds a new wrapper that shares the header and footer lists and registers an
        // observer on the given adapter, after the previous wrapper's observer is removed. A null
        // adapter gets no wrapper.
        if(mAdatper != null){
            mAdatper.mAdapter.unregisterAdapterDataObserver(mAdatper.mObserver);
        }
        mAdatper = adapter == null ? null : new HeaderViewAdapter(adapter, mHeaderViews, mFooterViews);
        super.setAdapter(mAdatper);
    }

    public class HeaderViewAdapter extends Adapter<ViewHolder> {

        /**
         * Header and footer rows report these types. An inner row whose own type is 100 or 101 is
         * treated as a header or footer when it is created and bound.
         */
        private static final int VIEW_TYPE_HEADER = 100;
        private static final int VIEW_TYPE_FOOTER = 101;

        private ArrayList<View> mHeaderViews = new ArrayList<>();;
        private ArrayList<View> mFooterViews = new ArrayList<>();;
        private Adapter<ViewHolder> mAdapter;

        /**
         * Position from the last getItemViewType or onBindViewHolder call; onCreateViewHolder has
         * no position argument and picks the row's view from this value.
         */
        private int mCurrentPosition = 0;

        public HeaderViewAdapter(Adapter adapter, ArrayList<View> headerViews, ArrayList<View> footerViews){
            mHeaderViews = headerViews;
            mFooterViews = footerViews;
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(mObserver);
        }

        /**
         * Relays each change of the inner adapter to this wrapper's observers, its positions moved
         * past the headers.
         */
        private AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
            }
        };

        public void removeFooterView(View view){
            // A view that is not in the list leaves it unchanged, but every row is still
            // refreshed.
            mFooterViews.remove(view);
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // For example, 2 headers, 5 inner rows and 1 footer give 8 rows.
            int count = mAdapter.getItemCount() + mHeaderViews.size() + mFooterViews.size();
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            mCurrentPosition = position;
            // Headers come first, then inner rows, then footers. With the counts above, positions
            // 0 and 1 are headers, 2 to 6 are inner rows 0 to 4, and 7 is a footer.
            return (position < mHeaderViews.size())? VIEW_TYPE_HEADER :
                    (position >= mHeaderViews.size() + mAdapter.getItemCount())? VIEW_TYPE_FOOTER : mAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public void onBindViewHolder(ViewHolder viewholder, int position) {
            mCurrentPosition = position;
            int viewType = this.getItemViewType(position);
            // Header and footer holders already hold their views, so there is nothing to bind.
            if(viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER){
                return ;
            }else{
                if(mHeaderViews.size() > 0){
                    // Converts to the inner adapter's index: with two headers, position 4 becomes
                    // inner row 2.
                    position -= mHeaderViews.size();
                }
                MyLog.d(TAG, "onBindViewHolder:" + position + ", "+viewholder.getClass());
                mAdapter.onBindViewHolder(viewholder, position);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if(viewType == VIEW_TYPE_HEADER){
                // Headers come first, so the header index equals the position whose type
                // RecyclerView asked for last.
                View header = mHeaderViews.get(mCurrentPosition);
                ViewGroup.LayoutParams params = header.getLayoutParams();
                if(params == null){
                    // A view without layout params gets full width and its own height.
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    header.setLayoutParams(params);
                }
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(header);
                headerViewHolder.setIsRecyclable(false);
                return headerViewHolder;
            }else if(viewType == VIEW_TYPE_FOOTER){
                // Footer index: with 2 headers and 5 inner rows, position 7 gives 7 - 5 - 2 = 0.
                int position = mCurrentPosition - mAdapter.getItemCount() - mHeaderViews.size();
                View footer = mFooterViews.get(position);
                ViewGroup.LayoutParams params = footer.getLayoutParams();
                if(params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    footer.setLayoutParams(params);
                }
                FooterViewHolder footerHolder = new FooterViewHolder(footer);
                footerHolder.setIsRecyclable(false);
                return footerHolder;
            }else{
                // Asks the inner adapter for the type again from the stored position, then lets it
                // create the holder.
                int viewtype = mAdapter.getItemViewType(mCurrentPosition - mHeaderViews.size());
                return mAdapter.onCreateViewHolder(viewGroup, viewtype);
            }
        }

        /**
         * Observers attached to the wrapper, RecyclerView's included, stay on the wrapper and hear
         * the inner adapter's notifications through mObserver.
         */
        @Override
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            super.registerAdapterDataObserver(observer);
        }

        @Override
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            super.unregisterAdapterDataObserver(observer);
        }

        /**
         * These holders only carry the given view. A view can have one parent, so each header or
         * footer backs at most one holder, and the holders are not recycled: the headers share one
         * view type, and a reused holder would show another header's view.
         */
        private class HeaderViewHolder extends ViewHolder{

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        private class FooterViewHolder extends ViewHolder{

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

}
