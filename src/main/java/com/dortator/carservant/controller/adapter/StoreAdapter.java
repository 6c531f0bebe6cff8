/*
 * Lists the stores that offer one product in a RecyclerView. Each row shows the store's name,
 * address, distance, order count and sale price. Tapping a row opens StoreDetailActivity with that
 * row's store and the product given to the constructor. The product is fixed for the adapter's
 * lifetime, while setData replaces the store list.
 */
package com.dortator.carservant.controller.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.maintain.StoreDetailActivity;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Store;

import java.util.ArrayList;

public class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.ViewHolder> {
    private ArrayList<Store> mStores = new ArrayList<>();
    private Context mContext;
    /**
     * Product sent with every row's click, whichever store is tapped.
     */
    private Product mProduct;

    public StoreAdapter(Context context, Product product) {
        mContext = context;
        mProduct = product;
    }

    public void setData(ArrayList<Store> stores) {
        // Takes the caller's list reference, not a copy, then asks RecyclerView to rebind every
        // row.
        mStores = stores;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_store, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Store store = mStores.get(position);
        // Holders are reused across positions, so the store is reset on every bind to keep the
        // click target matched to the row now shown.
        holder.setStore(store);
        holder.name.setText(store.getStorename());
        holder.address.setText(store.getAddress());
        // Distance is shown with a metres suffix, order count with an orders suffix and price with
        // a yuan sign.
        holder.distance.setText(store.getDistance() + "米");
        holder.orderCount.setText(store.getOrdercount()+"单");
        holder.price.setText("￥"+store.getSaleprice());
        // Every row shows the same 2.5-star rating; no store field is read for it.
        holder.star.setRating(2.5f);
    }

    @Override
    public int getItemCount() {
        return mStores.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView address;
        public TextView distance;
        public RatingBar star;
        public TextView orderCount;
        public TextView price;

        private Store mStore;

        public void setStore(Store store) {
            mStore = store;
        }

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.is_tv_name);
            address = (TextView) itemView.findViewById(R.id.is_tv_address);
            distance = (TextView) itemView.findViewById(R.id.is_tv_distance);
            star = (RatingBar) itemView.findViewById(R.id.is_tv_star);
            orderCount = (TextView) itemView.findViewById(R.id.is_tv_order_count);
            price= (TextView) itemView.findViewById(R.id.is_tv_saleprice);
            // A single listener is set up per holder; it reads mStore when tapped, so it uses
            // whatever store was bound last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext, StoreDetailActivity.class);
                    // These putExtra calls compile only if Store and Product are Serializable or
                    // Parcelable; StoreDetailActivity reads them under the keys "store" and
                    // "product".
                    intent.putExtra("store",mStore);
                    intent.putExtra("product",mProduct);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
