/*
 * Shows new-car orders as rows with the product's brand, series and name, the order number and a
 * status text, and opens an order detail screen when a row is tapped. Callers fill it through
 * setData. onBindViewHolder copies each row's order into its holder, so the click listener, built
 * once in the holder's constructor, always sends the order that row currently shows.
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
import com.dortator.carservant.controller.activity.newcar.NewcarOrderDetailActivity;
import com.dortator.carservant.model.enity.newcar.NewCarOrder;

import java.util.ArrayList;

public class NewCarOrderItemAdapter extends RecyclerView.Adapter<NewCarOrderItemAdapter.ViewHolder>{


    /**
     * Starts empty so getItemCount returns 0 before setData is called; setData then stores the
     * caller's list itself, so later changes to that list appear only after another notify call.
     */
    ArrayList<NewCarOrder> mNewCarOrders = new ArrayList<>();
    Context mContext;

    public NewCarOrderItemAdapter(Context context){
        mContext = context;
    }

    public void setData( ArrayList<NewCarOrder> newcarOrders){
        this.mNewCarOrders = newcarOrders;
        notifyDataSetChanged();
    }

    @Override
    public NewCarOrderItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_newcar_order, parent, false);
        NewCarOrderItemAdapter.ViewHolder holder = new NewCarOrderItemAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewCarOrder order = mNewCarOrders.get(position);
        // Needed because holders are recycled: the click listener reads this field, so without it
        // a tap could open an order from an earlier binding.
        holder.order = order;
        // Joins three product fields with single spaces, e.g. brand A, series B and name C display
        // as "A B C".
        holder.name.setText( order.getProduct().getBrandname() + " " + order.getProduct().getSeriesname() + " " +order.getProduct().getProductname());
        holder.ordernumber.setText("订单号：" +order.getOrderno());
        holder.status.setText(order.getStatusdesc());
        holder.duangprice.setText("度昂报价：");
    }

    @Override
    public int getItemCount() {
        return mNewCarOrders.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{

        NewCarOrder order;
        TextView name;
        TextView time;
        TextView status;
        TextView ordernumber;
        TextView duangprice;

        public ViewHolder(View itemView) {
            super(itemView);
            ordernumber = (TextView)itemView.findViewById(R.id.ino_tv_order_number);
            status = (TextView) itemView.findViewById(R.id.ino_tv_status);
            name = (TextView) itemView.findViewById(R.id.ino_tv_product);
            duangprice = (TextView) itemView.findViewById(R.id.ino_tv_duang_price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewcarOrderDetailActivity.class);
                    intent.putExtra("order",order);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
