/*
 * Binds a list of banners to RecyclerView rows, each row an image loaded by URL. setData swaps the
 * list and refreshes every row.
 */
package com.dortator.carservant.controller.adapter.discover;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.main.Banner;

import java.util.ArrayList;

/**
 * Shows banners as rows of their images.
 */
public class DiscoverItemAdapter extends RecyclerView.Adapter<DiscoverItemAdapter.ViewHolder> {
    Context mContext;
    ArrayList<Banner> mBanners = new ArrayList<Banner>();

    public DiscoverItemAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<Banner> banners) {
        // Stores the caller's list itself rather than a copy.
        mBanners = banners;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since the RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picasso shows the loading drawable until the image arrives, and replaces any earlier
        // request on a recycled view.
        Picasso.with(mContext).load(mBanners.get(position).getBannerimgurl()).placeholder(R.drawable.image_loading).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mBanners.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The image view is looked up once per holder and reused on each bind.
            image = (ImageView) itemView.findViewById(R.id.id_iv_image);
        }
    }
}
