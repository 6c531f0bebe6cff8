/*
 * RecyclerView adapter for car series cards. Each card shows a Picasso-loaded image with a loading
 * placeholder, the series name and a price range. Each ViewHolder stores the Series it was last
 * bound to, and the click listener, which is attached once in the ViewHolder constructor, reads
 * that field when tapped. It opens SelectCarProductActivity with that series as the "series"
 * extra.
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
import com.dortator.carservant.controller.activity.select.SelectCarProductActivity;
import com.dortator.carservant.model.enity.Series;

import java.util.ArrayList;

public class ConditionSeriesAdapter extends RecyclerView.Adapter<ConditionSeriesAdapter.ViewHolder> {
    Context mContext;

    public ConditionSeriesAdapter(Context context) {
        mContext = context;
    }

    /**
     * Starts empty, so getItemCount is 0 until setData supplies a list.
     */
    ArrayList<Series> mSeriesList = new ArrayList<>();
    public void setData(ArrayList<Series> seriesList) {
        mSeriesList = seriesList;
        notifyDataSetChanged();
    }

    @Override
    public ConditionSeriesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_series_item,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ConditionSeriesAdapter.ViewHolder holder, int position) {
        Series series = mSeriesList.get(position);
        Picasso.with(mContext).load(series.getCarimgurl()).placeholder(R.drawable.image_loading).into(holder.image);
        // This has to run on every bind, because the listener created once per holder reads
        // mSeries at tap time and would otherwise open the series the holder showed before.
        holder.setSeries(series);
        holder.series.setText(series.getSeriesname());
        // Joins the minimum and maximum with a tilde; for example, values 8 and 12 display as
        // 8~12.
        holder.price.setText(series.getMinprice() + "~" + series.getMaxprice() );
    }

    @Override
    public int getItemCount() {
        return mSeriesList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView series;
        public TextView price;
        /**
         * The series currently shown by this holder, replaced on every bind and read only by the
         * click listener.
         */
        private Series mSeries;
        public void setSeries(Series series) {
            mSeries = series;
        }

        /**
         * The views are looked up once here, and onBindViewHolder reuses them for every later
         * bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.vsi_iv_icon);
            series = (TextView) itemView.findViewById(R.id.vsi_car_series);
            price = (TextView) itemView.findViewById(R.id.vsi_car_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext,SelectCarProductActivity.class);
                    // The Series object travels inside the Intent as an extra, which is why
                    // putExtra accepts it here.
                    intent.putExtra("series",mSeries);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
