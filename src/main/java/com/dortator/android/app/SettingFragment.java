/*
 * Shows a vertical list of setting rows, each with an icon, title and description taken from three
 * parallel arrays. setData only stores the arrays. onCreateView passes whatever is stored at that
 * time to a new SettingAdapter, so data set later reaches the list only when the view is created
 * again. With no setData call, the arrays are empty and the list has no rows.
 */
package com.dortator.android.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mofang.library.R;

public class SettingFragment extends Fragment {

    /**
     * Parallel arrays: entry i of each array describes row i.
     */
    private int[] mImages = new int[]{};
    private String[] mTitles = new String[]{};
    private String[] mDescs = new String[]{};

    private RecyclerView mRecyclerView;
    private SettingAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        mRecyclerView =  (RecyclerView)view.findViewById(R.id.fs_rv_settings);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new SettingAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setData(mImages, mTitles, mDescs);
        return view;
    }

    public void setData(int[] images, String[] titles, String[] descs){
        mImages = images;
        mTitles = titles;
        mDescs = descs;
    }

    private class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ViewHolder>{

        /**
         * These shadow the fragment's arrays; only setData below fills them.
         */
        private int[] mImages = new int[]{};
        private String[] mTitles = new String[]{};
        private String[] mDescs = new String[]{};

        private Context mContext;

        public SettingAdapter(Context context){
            mContext = context;
        }

        /**
         * Keeps the arrays by reference and redraws every row.
         */
        public void setData(int[] images, String[] titles, String[] descs){
            mImages = images;
            mTitles = titles;
            mDescs = descs;
            notifyDataSetChanged();
        }

        @Override
        public SettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view itself.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_settings, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(SettingAdapter.ViewHolder holder, int position) {
            // Titles and descriptions need at least as many entries as images, since the row count
            // comes from mImages; for example, 3 images with 2 titles fails when row 2 is bound.
            holder.icon.setImageResource(mImages[position]);
            holder.title.setText(mTitles[position]);
            holder.desc.setText(mDescs[position]);
        }

        @Override
        public int getItemCount() {
            return mImages.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder{

            private ImageView icon;
            private TextView title;
            private TextView desc;

            public ViewHolder(View itemView) {
                super(itemView);
                // The three views are looked up once per holder, so binding only sets their
                // content.
                icon = (ImageView)itemView.findViewById(R.id.is_iv_icon);
                title = (TextView)itemView.findViewById(R.id.is_tv_title);
                desc = (TextView)itemView.findViewById(R.id.is_tv_desc);
            }
        }
    }
}
