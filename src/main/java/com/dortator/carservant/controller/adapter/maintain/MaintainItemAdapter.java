/*
 * Lists maintenance orders with the store, booking time, car, mileage, amount and status, and
 * sends taps to one of two detail screens. Each holder keeps the MaintainOrder bound to it, so the
 * two listeners set up in its constructor act on the current order. OrderUtils.initStatus fills in
 * the status text and its description. A tap on the status label passes the order number and
 * amount to OrderUtils.operateOrder, together with the order's status. mType is fixed at
 * construction and decides which detail activity a row tap opens.
 */
package com.dortator.carservant.controller.adapter.maintain;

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
import com.dortator.carservant.app.OrderUtils;
import com.dortator.carservant.controller.activity.maintain.MaintainOrderDetailActivity;
import com.dortator.carservant.controller.activity.storeservice.StoreServiceOrderDetailActivity;
import com.dortator.carservant.model.enity.MaintainOrder;
import com.dortator.carservant.model.enity.PayInfo;

import java.util.ArrayList;

public class MaintainItemAdapter extends RecyclerView.Adapter<MaintainItemAdapter.ViewHolder> {
    Context mContext;

    /**
     * A value of 0 opens MaintainOrderDetailActivity and 1 opens StoreServiceOrderDetailActivity;
     * with any other value a row tap does nothing.
     */
    int mType = 0;

    ArrayList<MaintainOrder> mOrderList = new ArrayList<MaintainOrder>();

    /**
     * Leaves mType at 0, so a row tap opens the maintenance order detail.
     */
    public MaintainItemAdapter(Context context){
        mContext = context;
    }
    public MaintainItemAdapter(Context context,int type){
        mContext = context;
        mType = type;
    }
    public void setData(ArrayList<MaintainOrder> orders){
        mOrderList = orders;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_maintain_order, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MaintainOrder order = mOrderList.get(position);
        // Saved alongside the order; the listeners use only the order.
        holder.position = position;
        holder.order = order;
        holder.storename.setText(order.getStorename());
        holder.ordertime.setText(order.getBooktimedesc());
        // Joins the brand, series and product names with single spaces. getProduct is dereferenced
        // here, so a null product makes the bind throw.
        holder.carname.setText(order.getProduct().getBrandname() + " " + order.getProduct().getSeriesname() + " " + order.getProduct().getProductname());
        Picasso.with(mContext).load(order.getProduct().getBrandlogourl()).placeholder(R.drawable.image_loading).into(holder.brandlogo);
        // Shows the amount after a yuan sign, exactly as string concatenation renders it, with no
        // rounding or number formatting.
        holder.totalprice.setText("￥" + order.getAmount());
        // Shows the product's range followed by the kilometre unit.
        holder.mileage.setText(order.getProduct().getRange() + "公里");

        OrderUtils.initStatus(holder.status,holder.statusDesc,order.getStatus());

    }

    @Override
    public int getItemCount() {
        return mOrderList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public MaintainOrder order;
        int position;
        TextView storename;
        TextView ordertime;
        TextView carname;
        TextView mileage;
        ImageView brandlogo;
        TextView totalprice;
        TextView status;
        TextView statusDesc;
        public ViewHolder(View itemView) {
            super(itemView);
            storename = (TextView)itemView.findViewById(R.id.imo_tv_storename);
            ordertime = (TextView)itemView.findViewById(R.id.imo_tv_ordertime);
            carname = (TextView)itemView.findViewById(R.id.imo_tv_carname);
            mileage = (TextView)itemView.findViewById(R.id.imo_tv_mileage);
            brandlogo = (ImageView)itemView.findViewById(R.id.imo_iv_logo);
            totalprice = (TextView)itemView.findViewById(R.id.imo_tv_price);
            status = (TextView)itemView.findViewById(R.id.imo_tv_status);
            statusDesc = (TextView)itemView.findViewById(R.id.imo_tv_status_desc);

            // The status label has its own listener, so a tap on it starts the order action and
            // does not reach the row's listener that opens the detail screen.
            status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayInfo payInfo = new PayInfo();
                    payInfo.setOrderno(order.getOrderno());
                    payInfo.setAmount(order.getAmount());
                    // The count sent to operateOrder is always 1 here, whatever the order holds.
                    payInfo.setCount(1);
                    OrderUtils.operateOrder(mContext,order.getStatus(),payInfo);

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mType == 0){
                        Intent intent = new Intent(mContext, MaintainOrderDetailActivity.class);
                        // The two screens get the order under different keys: "order" for the
                        // maintenance detail and "maintainorder" for the store-service detail.
                        intent.putExtra("order",order);
                        mContext.startActivity(intent);
                    }else if(mType == 1){
                        Intent intent = new Intent(mContext, StoreServiceOrderDetailActivity.class);
                        intent.putExtra("maintainorder",order);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
