/*
 * Shows a shopping list of commodities, each row with plus and minus buttons that change its
 * quantity. A tap changes the quantity on the Commodity object itself and rebinds every row so the
 * line price updates. It then posts a CommodityChangeEvent on the default EventBus so subscribers
 * can react. Those subscribers can read the new total from getTotalPrice. getSelectItems turns the
 * chosen quantities into one string.
 */
package com.dortator.carservant.controller.adapter.commodity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.event.commodity.CommodityChangeEvent;
import com.dortator.carservant.model.enity.commodity.Commodity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommdityItemAdapter extends RecyclerView.Adapter<CommdityItemAdapter.ViewHolder> {

    ArrayList<Commodity> mCommodites = new ArrayList<>();
    Context mContext;

    public CommdityItemAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<Commodity> commodities) {
        mCommodites = commodities;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_commodity, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Commodity commodity = mCommodites.get(position);
        // Holders are reused, so the bound commodity is reset every time for the button listeners
        // to change the right item.
        holder.commodity = commodity;
        holder.name.setText(commodity.getBrandcnname() + " " + commodity.getPjname()+" "+commodity.getModel());
        // Line price is quantity times sale price; a quantity of 3 and a sale price of 25 shows 75
        // after the yuan sign.
        holder.price.setText("￥" + commodity.getNumber() * commodity.getSaleprice());
        holder.number.setText(commodity.getNumber() + "");
    }

    @Override
    public int getItemCount() {
        return mCommodites.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView price;
        TextView minus;
        TextView plus;
        TextView number;
        Commodity commodity;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.ic_tv_name);
            price = (TextView) itemView.findViewById(R.id.ic_tv_price);
            minus = (TextView) itemView.findViewById(R.id.ic_tv_minus);
            plus = (TextView) itemView.findViewById(R.id.ic_tv_plus);
            number = (TextView) itemView.findViewById(R.id.ic_tv_number);
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity never goes below 0; at 0 the tap still rebinds and posts the event.
                    if (commodity.getNumber() > 0) {
                        commodity.setNumber(commodity.getNumber() - 1);
                    }
                    // Rebinds all rows rather than one, which also redraws this row's quantity and
                    // price.
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new CommodityChangeEvent());
                }
            });

            plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commodity.setNumber(commodity.getNumber() + 1);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new CommodityChangeEvent());
                }
            });
        }
    }

    /**
     * Sums quantity times sale price over every row, so rows at 0 add nothing and an empty list
     * gives 0.
     */
    public float getTotalPrice() {
        float totalprice = 0.0f;
        for (int i = 0; i < mCommodites.size(); i++) {
            Commodity commodity = mCommodites.get(i);
            totalprice += commodity.getNumber() * commodity.getSaleprice();
        }
        return totalprice;
    }

    // Builds "commodityno:number|" for every commodity with a positive count
    public String getSelectItems() {
        // Two commodities with counts 2 and 0 give one entry followed by a trailing "|"; with no
        // positive counts the result is "".
        String items = "";
        for (int i = 0; i < mCommodites.size(); i++) {
            Commodity commodity = mCommodites.get(i);
            if (commodity.getNumber() > 0) {
                items += commodity.getCommodityno() + ":" + commodity.getNumber() + "|";
            }
        }
        return items;
    }
}
