package com.dortator.carservant.controller.adapter.my;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The cars for the violation lookup. No cars are loaded yet, so it shows none.
 */
public class IllegalCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    public IllegalCarAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no items");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
