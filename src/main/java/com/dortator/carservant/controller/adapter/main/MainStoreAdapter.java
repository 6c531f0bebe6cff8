/*
 * Shows a list of Insurance entries as cards, each with a title, a description and a picture, and
 * opens a web page for the card the user taps. setData swaps in a new list and redraws every row.
 * onCreateViewHolder inflates the item_shop layout once for each recycled row, and
 * onBindViewHolder fills it in. The holder keeps the Insurance it is bound to, so its click
 * handler uses the row's current data and not the data the row was created for.
 */
package com.dortator.carservant.controller.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.WebActivity;
import com.dortator.carservant.model.enity.main.Insurance;

import java.util.ArrayList;

public class MainStoreAdapter extends RecyclerView.Adapter<MainStoreAdapter.ViewHolder>{

    Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until setData is first called.
     */
    ArrayList<Insurance> mInsurances = new ArrayList<Insurance>();
    public MainStoreAdapter(Context context){
        mContext = context;
    }
    /**
     * Keeps the caller's list reference instead of copying it, so later changes the caller makes
     * to that list show up at the next redraw.
     */
    public void setData(ArrayList<Insurance> insurances){
        mInsurances = insurances;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Insurance insurance = mInsurances.get(position);
        // Stored here because the click listener is set only once, in the holder constructor, and
        // must act on whatever Insurance the row shows now.
        holder.insurance = insurance;
        holder.name.setText(insurance.getBannertitle());
        holder.address.setText(insurance.getBannerdesc());
        // Picasso shows the image_loading drawable until the remote banner image arrives.
        Picasso.with(mContext).load(insurance.getBannerimgurl()).placeholder(R.drawable.image_loading).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return mInsurances.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        Insurance insurance;
        TextView name;
        ImageView image;
        TextView address;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.is_tv_name);
            address = (TextView)itemView.findViewById(R.id.is_tv_address);
            image = (ImageView)itemView.findViewById(R.id.is_iv_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title and the location address are sent as the "title" and "url" extras.
                    Intent intent = new Intent(mContext, WebActivity.class);
                    intent.putExtra("title",insurance.getBannertitle());
                    intent.putExtra("url",insurance.getLocationurl());
                    mContext.startActivity(intent);

                }
            });
        }

    }

}
