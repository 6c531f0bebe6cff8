/*
 * Shows the car series of one brand as a grouped list, with a header row per group and a row per
 * series, and opens SelectCarProductActivity for the series the user taps. The flow starts in
 * onCreateGroupCustomView, which builds the adapter and layout manager and reads the Brand from
 * the arguments. Each onRefresh then calls loadData, which clears the adapter and asks CarModel
 * for the series. CarModel answers through callbacks that add groups and end the loading state.
 * Item rows show a price range only while CarApplication reports a current select car type of 2.
 */
package com.dortator.carservant.controller.fragment.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.android.app.GroupRecyclerFragment;
import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.activity.select.SelectCarProductActivity;
import com.dortator.carservant.controller.fragment.base.BaseGroupRecyclerFragment;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.enity.Brand;
import com.dortator.carservant.model.enity.Series;

import java.util.ArrayList;
import java.util.List;

public class SelectSeriesFragment extends BaseGroupRecyclerFragment {
    /**
     * Argument key for the Brand, stored as a Serializable. The arguments must hold a Brand under
     * this key, because loadData calls getBrandname on it at every refresh.
     */
    public static final String KEY_BRAND="brand";
    SelectSeriesAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    private Brand mBrand;
    @Override
    public void onCreateGroupCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateGroupCustomView(inflater, container, savedInstanceState);
        // The adapter must exist before the first refresh, because loadData clears it and its
        // callbacks add groups to it.
        mAdapter=new SelectSeriesAdapter(getActivity());
        setAdapter(mAdapter);
        mLayoutManager=new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);
        // The brand is read once here and kept for later refreshes.
        mBrand= (Brand) getArguments().getSerializable(KEY_BRAND);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        // page and isFirst go only to the superclass. loadData ignores them, so every refresh
        // reloads all groups for the same brand.
        loadData(mBrand);
    }

    /**
     * The adapter is cleared first so that a refresh replaces the groups instead of appending to
     * the old ones. Each onGetCarSeries call adds one group under the header it gives.
     */
    public void loadData(Brand brand) {
        mAdapter.clear();
        CarModel.getInstance(getActivity()).getCarSeries(brand.getBrandname(), new CarModel.OnGetCarSeriesListener() {
            @Override
            public void onGetCarSeries(ArrayList<Series> series, String header) {
                // The raw List cast lets the Series list be passed to addGroup unchanged. The
                // loading state ends after each group, so it is already finished once the first
                // group has arrived.
                mAdapter.addGroup((List) series,header);
                notifyLoadingFinish();
            }

            @Override
            public void onFinish() {
                // Redraws the list after the groups have been added, then ends the loading state
                // in case no group callback came.
                mAdapter.notifyDataSetChanged();
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                // The loading state is ended before the error is shown, so the spinner does not
                // stay up on failure; the list shows the cleared adapter.
                mAdapter.notifyDataSetChanged();
                notifyLoadingFinish();
                notifyLoadingError();
            }
        });
    }
    class SelectSeriesAdapter extends GroupRecyclerFragment.GroupAdapter{
        private Context mContext;
        public SelectSeriesAdapter(Context context){
            this.mContext=context;
        }
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object data) {
            // These casts assume item rows come from onCreateItemViewHolder and that item data are
            // the Series objects added in loadData.
            ItemViewHolder itemHolder= (ItemViewHolder) holder;
            Series series = (Series) data;
            // Picasso shows image_loading until the image at the series URL has loaded into the
            // row.
            Picasso.with(mContext).load(series.getCarimgurl()).placeholder(R.drawable.image_loading)
                    .into(itemHolder.image);
            // Holders are recycled, so the series is stored at every bind. The click listener, set
            // once in the constructor, then opens the series that the row shows now.
            itemHolder.setSeries(series);
            itemHolder.series.setText(series.getSeriesname());
            CarApplication application= (CarApplication) getActivity().getApplication();
            // Both branches set the visibility, because a recycled row may still carry the state
            // from its last bind. For example, a min price of 10 and a max of 20 show as "10~20".
            // INVISIBLE hides the price but keeps its space, so every row keeps the same layout.
            if(application.getCurrentSelectCarType()==2) {
                itemHolder.price.setVisibility(View.VISIBLE);
                itemHolder.price.setText(series.getMinprice() + "~" + series.getMaxprice());
            }else{
                itemHolder.price.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, String data) {
            HeaderViewHolder headerViewHolder=((HeaderViewHolder) holder);
            headerViewHolder.textView.setText(data);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            // Header rows reuse the item_city_header layout. Inflating with attachToRoot false
            // leaves attaching the view to the RecyclerView.
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_city_header,parent,false);
            HeaderViewHolder holder=new HeaderViewHolder(view);
            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view= LayoutInflater.from(mContext).inflate(R.layout.view_series_item,parent,false);
            ItemViewHolder holder=new ItemViewHolder(view);
            return holder;
        }
        class ItemViewHolder extends RecyclerView.ViewHolder{
            public ImageView image;
            public TextView series;
            public TextView price;
            /**
             * Set by onBindItemViewHolder through setSeries, and read when the row is clicked.
             */
            private Series mSeries;
            public void setSeries(Series series){
                mSeries=series;
            }
            public ItemViewHolder(View itemView) {
                super(itemView);
                image= (ImageView) itemView.findViewById(R.id.vsi_iv_icon);
                series= (TextView) itemView.findViewById(R.id.vsi_car_series);
                price= (TextView) itemView.findViewById(R.id.vsi_car_price);
                // The listener reads mSeries at click time, not at creation. It passes that series
                // as the "series" extra to SelectCarProductActivity.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CarApplication application= (CarApplication) getActivity().getApplication();
                        if(application.getCurrentSelectCarType()==2){
                            Intent intent=new Intent(getActivity(),SelectCarProductActivity.class);
                            intent.putExtra("series",mSeries);
                            startActivity(intent);
                        }else{
                            Intent intent=new Intent(getActivity(),SelectCarProductActivity.class);
                            intent.putExtra("series",mSeries);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        class HeaderViewHolder extends RecyclerView.ViewHolder{
            public TextView textView;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                textView= (TextView) itemView.findViewById(R.id.vch_header);
            }
        }
    }
}
