/*
 * Narrows RecyclerFragment to grouped lists. It inflates a layout into the custom-view area, hands
 * that layout's inner frame to the onCreateGroupCustomView hook, and lets subclasses show or hide
 * that frame. Only a GroupAdapter can be set. The adapter flattens each added group into one
 * header row followed by one row per object, and sends creation and binding to abstract header or
 * item callbacks according to each row's stored type.
 */
package com.dortator.android.app;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mofang.library.R;

import java.util.ArrayList;
import java.util.List;

public class GroupRecyclerFragment extends RecyclerFragment{

    private FrameLayout mContainer;

    private View mCustomView;

    public GroupRecyclerFragment(){
        super();
    }

    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);
        // With attachToRoot true, inflate returns the container itself, so the frame below is
        // looked up inside the custom-view area the parent passed in.
        mCustomView = inflater.inflate(R.layout.framgent_group_recycler, container, true);
        mContainer = (FrameLayout)mCustomView.findViewById(R.id.fgr_container);
        // Runs after the frame is found, so a subclass adds its own views to that frame; this
        // class leaves the hook empty.
        onCreateGroupCustomView(inflater, mContainer, savedInstanceState);
    }

    public void onCreateGroupCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

    }

    public void showGroupCustomView(){
        mContainer.setVisibility(View.VISIBLE);
    }

    public void hideGroupCustomView(){
        mContainer.setVisibility(View.GONE);
    }

    public boolean isGroupCustomViewVisible(){
        return mContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Picked when the argument's static type is GroupAdapter; super skips the throwing override
     * below and passes the adapter straight to the recycler view.
     */
    public void setAdapter(GroupAdapter adapter){
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Any other adapter ends here with an exception, including a GroupAdapter held in a
        // variable typed as plain RecyclerView.Adapter.
        throw new IllegalStateException("class not support method");
    }

    /**
     * One flattened row: header rows carry the header text and a null object, item rows carry the
     * object and no header.
     */
    private static class GroupItem{
        int type;
        Object object;
        String header;
        boolean isHide = false;
    }

    public static abstract class GroupAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter{

        private static final int TYPE_HEADER = 1001;
        private static final int TYPE_ITEM = 1002;

        /**
         * Rows in display order, so an adapter position is an index into this list. Neither clear
         * nor addGroup notifies observers, so the shown list changes only after a notify call.
         */
        private List<GroupItem> mItems = new ArrayList<>();

        public void clear(){
            mItems.clear();
        }

        /**
         * Appends a header row, then one row per object; an empty list still adds its header. For
         * example, addGroup([a, b], "X") then addGroup([c], "Y") gives X, a, b, Y, c, so position
         * 3 binds header Y.
         */
        public void addGroup(List<Object> objects, String header){
            List<GroupItem> items = new ArrayList<>();
            GroupItem headerItem = new GroupItem();
            headerItem.object = null;
            headerItem.type = TYPE_HEADER;
            headerItem.header = header;
            items.add(headerItem);
            for(int i = 0; i < objects.size(); i++){
                GroupItem item = new GroupItem();
                item.object = objects.get(i);
                item.type = TYPE_ITEM;
                items.add(item);
            }
            mItems.addAll(items);
        }

        @Override
        public int getItemViewType(int position) {
            GroupItem item = mItems.get(position);
            return item.type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any type other than TYPE_HEADER goes to the item factory.
            return (viewType == TYPE_HEADER)? onCreateHeaderViewHolder(parent) : onCreateItemViewHolder(parent);
        }

        public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);
        public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            GroupItem item = mItems.get(position);
            if(item.type == TYPE_HEADER){
                onBindHeaderViewHolder(holder, item.header);
            }else{
                if(item.isHide){
                    holder.itemView.setVisibility(View.GONE);
                }
                onBindItemViewHolder(holder, mItems.get(position).object);
            }
        }

        public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, String header);

        public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object object);

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }

}
