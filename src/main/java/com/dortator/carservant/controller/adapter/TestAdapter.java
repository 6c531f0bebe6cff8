/*
 * Shows a list of plain strings, one large TextView per row, built in code with no layout file.
 * setData replaces the backing list and addData appends to the current one. Both then rebind every
 * row.
 */
package com.dortator.carservant.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.ViewHolder> {

    private ArrayList<String> mStrings = new ArrayList<>();
    private Context mContext;

    public TestAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<String> strings) {
        // The caller's list becomes the backing list, so a later addData also appends into the
        // caller's list.
        mStrings = strings;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<String> strings) {
        mStrings.addAll(strings);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(mContext);
        // setTextSize with a bare float uses scaled pixels, so 28 here means 28sp.
        textView.setTextSize(28);
        ViewHolder holder = new ViewHolder(textView);
        return holder;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's itemView is the TextView made in onCreateViewHolder, so this cast always
        // matches.
        TextView textView = (TextView) holder.itemView;
        textView.setText(mStrings.get(position));
    }

    @Override
    public int getItemCount() {
        return mStrings.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
