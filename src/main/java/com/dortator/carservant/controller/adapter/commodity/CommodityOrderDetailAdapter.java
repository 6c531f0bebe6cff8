/*
 * Shows the commodity lines of one order as read-only rows, each with the product name, amount and
 * count. There are no buttons or click handlers, and setData replaces the whole list and rebinds
 * it.
 */
package com.dortator.carservant.controller.adapter.commodity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.commodity.Commodity;

import java.util.ArrayList;

public class CommodityOrderDetailAdapter extends RecyclerView.Adapter<CommodityOrderDetailAdapter.ViewHolder> {

    ArrayList<Commodity> mCommdities=new ArrayList<>();
    Context mContext;

    public CommodityOrderDetailAdapter(Context context){
        mContext=context;



    }

    public void setData(ArrayList<Commodity> commdities){
        // Keeps the caller's list reference rather than copying it.
        mCommdities=commdities;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_commodity_order_detail,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Commodity commodity=mCommdities.get(position);
        // The name joins brand, part name and model with single spaces, the same format
        // CommdityItemAdapter uses.
        holder.name.setText(commodity.getBrandcnname() + " " + commodity.getPjname()+" "+commodity.getModel());
        // The price shown is the stored amount as given; it is not computed from count times sale
        // price as in CommdityItemAdapter.
        holder.price.setText("￥" + commodity.getAmount());
        // The count is read from getCount and shown after an "x " prefix, so a count of 2 shows "x
        // 2".
        holder.number.setText("x "+commodity.getCount());

    }

    @Override
    public int getItemCount() {
        return mCommdities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView name;
        TextView price;
        TextView number;


        public ViewHolder(View itemView) {
            super(itemView);

            name= (TextView) itemView.findViewById(R.id.icod_tv_name);
            price= (TextView) itemView.findViewById(R.id.icod_tv_price);
            number= (TextView) itemView.findViewById(R.id.icod_tv_number);

        }
    }
}
