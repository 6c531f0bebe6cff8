/*
 * Lists sale offers for one product, one row per store offer, showing store, sale type, color, a
 * combined description line, two prices and an update time. The product is fixed at construction
 * and shared by every row, while each row's offer comes from the list given to setData. Tapping a
 * row starts the new-car detail screen with that row's offer and the shared product.
 */
package com.dortator.carservant.controller.adapter.newcar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.newcar.NewCarDetailActivity;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.newcar.SaleInfo;

import java.util.ArrayList;

public class SelectStoreAdapter extends RecyclerView.Adapter<SelectStoreAdapter.ViewHolder> {

    ArrayList<SaleInfo> mInfos = new ArrayList<>();
    Context mContext;
    /**
     * Passed unchanged to every detail screen this adapter opens, whichever row is tapped.
     */
    Product mProduct;

    public SelectStoreAdapter(Context context, Product product) {
        mContext = context;
        mProduct = product;
    }

    public void setData(ArrayList<SaleInfo> data) {
        mInfos = data;
        notifyDataSetChanged();
    }

    @Override
    public SelectStoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_car_store, parent, false);
        SelectStoreAdapter.ViewHolder holder = new SelectStoreAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectStoreAdapter.ViewHolder holder, int position) {
        SaleInfo info = mInfos.get(position);
        // Stores the offer on the holder so the click listener, set once in the holder's
        // constructor, sends the offer now shown rather than one left over from before recycling.
        holder.setInfo(info);
        holder.storeName.setText(info.getStorename());
        holder.saleType.setText(info.getCarsaletype());
        holder.color.setText(info.getCarcolor());
        // Three fields joined by a bar with no spaces, e.g. procedures P, location L and area R
        // display as "P|L|R".
        holder.saleDesc.setText(info.getCarprocedures() + "|" + info.getCarsourcelocation() + "|" + info.getCarsalearea());
        // Both price lines append the raw values after fixed labels, with no number formatting.
        holder.duangPrice.setText("度昂报价:" + info.getDuangprice());
        holder.price.setText("指导价:" + info.getGuideprice());
        holder.time.setText(info.getUpdatetimedesc());
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        SaleInfo info;
        TextView storeName;
        TextView saleType;
        TextView saleDesc;
        TextView color;
        TextView duangPrice;
        TextView price;
        TextView time;

        public SaleInfo getInfo() {
            return info;
        }

        public void setInfo(SaleInfo info) {
            this.info = info;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            storeName = (TextView) itemView.findViewById(R.id.ics_tv_salename);
            color = (TextView) itemView.findViewById(R.id.ics_tv_color);
            saleType = (TextView) itemView.findViewById(R.id.ics_tv_saletype);
            saleDesc = (TextView) itemView.findViewById(R.id.ics_tv_saledesc);
            duangPrice = (TextView) itemView.findViewById(R.id.ics_tv_duang_price);
            price = (TextView) itemView.findViewById(R.id.ics_tv_price);
            time = (TextView) itemView.findViewById(R.id.ics_tv_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewCarDetailActivity.class);
                    // The offer and the product travel as extras under the keys sale_info and
                    // product, so the detail screen must read them back with the same keys.
                    intent.putExtra("sale_info", info);
                    intent.putExtra("product", mProduct);
                    mContext.startActivity(intent);

                }
            });
        }
    }
}
