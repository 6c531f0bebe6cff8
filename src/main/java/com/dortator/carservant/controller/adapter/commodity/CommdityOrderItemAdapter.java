/*
 * Shows a list of commodity orders, each row with its order number, store name, amount and status
 * text. Tapping a row opens CommodityOrderDetailActivity with that row's order. The order is
 * stored in the holder on every bind so the click listener uses the current row.
 */
package com.dortator.carservant.controller.adapter.commodity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.commodity.CommodityOrderDetailActivity;
import com.dortator.carservant.model.enity.commodity.CommodityOrder;

import java.util.ArrayList;

public class CommdityOrderItemAdapter extends RecyclerView.Adapter<CommdityOrderItemAdapter.ViewHolder> {

    ArrayList<CommodityOrder> mCommodityOrders = new ArrayList<>();
    Context mContext;

    public CommdityOrderItemAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<CommodityOrder> orders) {
        mCommodityOrders = orders;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_commodity_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommodityOrder order = mCommodityOrders.get(position);
        holder.order = order;
        // The order number is shown after a fixed "order number" label.
        holder.ordernumber.setText("订单号：" + order.getOrderno());
        holder.storename.setText(order.getStorename());
        holder.price.setText("￥" + order.getAmount());
        holder.status.setText(order.getStatusdesc());
    }

    @Override
    public int getItemCount() {
        return mCommodityOrders.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView ordernumber;
        TextView storename;
        TextView price;
        TextView status;
        /**
         * Set in onBindViewHolder; the click listener reads it when tapped, so it holds the order
         * last bound to this reused holder.
         */
        CommodityOrder order;

        public ViewHolder(View itemView) {
            super(itemView);
            ordernumber = (TextView) itemView.findViewById(R.id.ico_tv_order_number);
            storename = (TextView) itemView.findViewById(R.id.ico_tv_storename);
            price = (TextView) itemView.findViewById(R.id.ico_tv_price);
            status = (TextView) itemView.findViewById(R.id.ico_tv_status);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(mContext,CommodityOrderDetailActivity.class);
                    // Sent under the key "commodity_order"; the extra compiles only if
                    // CommodityOrder is Serializable or Parcelable.
                    intent.putExtra("commodity_order",order);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
