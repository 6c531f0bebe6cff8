/*
 * RecyclerView adapter for collected new car listings. Each card shows a Picasso-loaded car image
 * with a loading placeholder, a name built from brand, series and product, and a fixed price
 * label. The holder stores the SaleInfo from the latest bind. Its click listener, which is set
 * once in the constructor, opens NewCarDetailActivity with that object as the "sale_info" extra.
 */
package com.dortator.carservant.controller.adapter.newcar;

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
import com.dortator.carservant.controller.activity.newcar.NewCarDetailActivity;
import com.dortator.carservant.model.enity.newcar.SaleInfo;

import java.util.ArrayList;

public class NewCarCollectAdapter extends RecyclerView.Adapter<NewCarCollectAdapter.ViewHolder> {
    Context mContext;

    public NewCarCollectAdapter(Context context) {
        mContext = context;
    }

    /**
     * Starts empty, so the list shows no cards until setData is called.
     */
    ArrayList<SaleInfo> mInfos = new ArrayList<>();

    public void setData(ArrayList<SaleInfo> infos) {
        mInfos = infos;
        notifyDataSetChanged();
    }

    @Override
    public NewCarCollectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_collect_newcar,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewCarCollectAdapter.ViewHolder holder, int position) {
        SaleInfo info = mInfos.get(position);
        // Must be updated on every bind, because the single listener per holder reads info when
        // tapped.
        holder.info = info;
        Picasso.with(mContext).load(info.getCarimgurl()).placeholder(R.drawable.image_loading).into(holder.imageview);
        // Joins the three names with single spaces; for example, brand A, series B and product C
        // show as "A B C".
        holder.carname.setText(info.getBrandname() + " " + info.getSeriesname() + " " + info.getProductname());
        // Only the fixed label text is written here, and no price value from SaleInfo is placed in
        // this view.
        holder.duangprice.setText("度昂报价:");
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The listing shown by this holder, replaced on each bind and read by the click listener.
         */
        SaleInfo info;
        ImageView imageview;
        TextView carname;
        TextView duangprice;
        public ViewHolder(View itemView) {
            super(itemView);
            imageview = (ImageView) itemView.findViewById(R.id.icn_iv_newcar_img);
            carname = (TextView) itemView.findViewById(R.id.icn_tv_newcar_name);
            duangprice = (TextView) itemView.findViewById(R.id.icn_tv_newcar_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewCarDetailActivity.class);
                    // The whole SaleInfo is handed to the detail screen as the "sale_info" extra.
                    intent.putExtra("sale_info",info);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
