/*
 * Lists one brand's car series as rows grouped under headers, and opens SelectCarProductActivity
 * for the tapped series. The brand arrives as a Serializable fragment argument under KEY_BRAND.
 * Each refresh empties the adapter and asks CarModel for that brand's series, which come back
 * through a listener one group and header at a time. Item holders keep the Series they were bound
 * to, so the click handler knows which one to pass on.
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
import android.widget.TextView;

import com.dortator.android.app.GroupRecyclerFragment;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.select.SelectCarProductActivity;
import com.dortator.carservant.controller.fragment.base.BaseGroupRecyclerFragment;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.enity.Brand;
import com.dortator.carservant.model.enity.Series;

import java.util.ArrayList;
import java.util.List;

public class MaintainSeriesFragment extends BaseGroupRecyclerFragment {

    /**
     * Callers must store a Brand under this key. Anything else fails the cast, and a missing
     * argument leaves mBrand null, which loadData then dereferences through getBrandname.
     */
    public static final String KEY_BRAND = "brand";

    private Brand mBrand;

    SelectSeriesAdapter mAdapter;

    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreateGroupCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateGroupCustomView(inflater, container, savedInstanceState);

        mAdapter = new SelectSeriesAdapter(getActivity());
        setAdapter(mAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);

        mBrand = (Brand)getArguments().getSerializable(KEY_BRAND);

    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        // page and isFirst go only to super. Every refresh reloads the whole series list for
        // mBrand.
        super.onRefresh(page, isFirst);
        loadData(mBrand);
    }

    public void loadData(Brand brand)
    {
        // The adapter is emptied before the request so that repeated refreshes do not stack
        // duplicate groups.
        mAdapter.clear();

        CarModel.getInstance(getActivity()).getCarSeries(brand.getBrandname(), new CarModel.OnGetCarSeriesListener() {
            @Override
            public void onGetCarSeries(ArrayList<Series> seriesList, String header) {
                // Each callback adds one group under its header. The raw List cast lets
                // ArrayList<Series> pass as the adapter's untyped group list. The redraw itself is
                // left to onFinish.
                mAdapter.addGroup((List) seriesList, header);
                notifyLoadingFinish();

            }

            @Override
            public void onFinish() {
                mAdapter.notifyDataSetChanged();
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                // Groups that arrived before the failure are still drawn before the error is
                // reported.
                mAdapter.notifyDataSetChanged();
                notifyLoadingFinish();
                notifyLoadingError();
            }
        });
    }

    class SelectSeriesAdapter extends GroupRecyclerFragment.GroupAdapter {

        private Context mContext;

        public SelectSeriesAdapter(Context context) {
            mContext = context;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object object) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            Series series = (Series)object;
            // The series is stored on the holder because the click listener is created once per
            // holder and reads mSeries only when tapped. A recycled holder therefore opens the
            // series it was most recently bound to.
            itemHolder.setSeries(series);
            itemHolder.textView.setText(series.getSeriesname());
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, String header) {
            HeaderViewHolder headerHolder = (HeaderViewHolder)holder;
            headerHolder.textView.setText(header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

            // The header layout is shared with the city list. Its text view has id vch_header.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_header,parent,false);
            HeaderViewHolder holder = new HeaderViewHolder(view);

            return holder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_series_maintain,parent,false);
            ItemViewHolder holder = new ItemViewHolder(view);
            return holder;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder{
            private TextView textView;
            private Series mSeries;
            public void setSeries(Series series)
            {
                mSeries = series;
            }
            public ItemViewHolder(View itemView) {
                super(itemView);
                textView = (TextView)itemView.findViewById(R.id.ism_tv_series);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped Series goes into the Intent under the key series, the same
                        // string as SelectCarProductFragment.KEY_SERIES.
                        Intent intent = new Intent(getActivity(), SelectCarProductActivity.class);
                        intent.putExtra("series", mSeries);
                        startActivity(intent);
                    }
                });
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder{
            public TextView textView;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                textView = (TextView)itemView.findViewById(R.id.vch_header);
            }
        }

    }
}
