/*
 * Shows the car brands returned by CarModel as rows grouped under headers, each row with a logo
 * and a name, and opens SelectSeriesActivity for the tapped brand. Loading starts once, when the
 * custom view is built, not on refresh. CarModel hands brands back group by group through a
 * listener, the adapter collects them, and onFinish redraws the list and ends the loading state.
 * Item holders keep their bound Brand so that a click can pass it to onSelectBrand.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.dortator.android.app.GroupRecyclerFragment;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.controller.activity.select.SelectSeriesActivity;
import com.dortator.carservant.controller.fragment.base.BaseGroupRecyclerFragment;
import com.dortator.carservant.model.CarModel;
import com.dortator.carservant.model.enity.Brand;

import java.util.ArrayList;
import java.util.List;

public class SelectBrandFragment extends BaseGroupRecyclerFragment{

    private static final String TAG = "SelectBrandFragment";

    private SelectBrandAdapter mAdapter;

    private SelectSeriesFragment mSeriesFragment;

    private FrameLayout mSeriesLayout;

    private LinearLayoutManager mLayoutManager;

    private View mCustomView;

    @Override
    public void onCreateGroupCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateGroupCustomView(inflater, container, savedInstanceState);
        mAdapter = new SelectBrandAdapter(getActivity());
        setAdapter(mAdapter);

        mLayoutManager = new LinearLayoutManager(getActivity());
        setLayoutManager(mLayoutManager);

        // With attachToRoot true, inflate adds the layout under container and returns container
        // itself. The series frame is therefore looked up from container, and GONE is applied to
        // container.
        mCustomView = inflater.inflate(R.layout.fragment_select_brand,container,true);
        mSeriesLayout = (FrameLayout)mCustomView.findViewById(R.id.fsb_fl_series);
        mCustomView.setVisibility(View.GONE);

        // Called here rather than from onRefresh, so brands are requested once per view creation
        // and the adapter is never cleared beforehand.
        loadData();
    }

    private void loadData()
    {
        CarModel.getInstance(getActivity()).getCarBrand(new CarModel.OnGetCarBrandListener() {
            @Override
            public void onGetCarBrand(ArrayList<Brand> brands, String groupnames) {
                MyLog.d(TAG,groupnames);
                for(int i =0;i<brands.size();i++)
                {
                }
                // Groups accumulate across callbacks. Nothing is redrawn until onFinish calls
                // notifyDataSetChanged.
                mAdapter.addGroup((List) brands,groupnames);

            }

            @Override
            public void onFinish() {
                mAdapter.notifyDataSetChanged();
                notifyLoadingFinish();
            }

            @Override
            public void onFail() {
                // Unlike onFinish, this failure path does not call notifyDataSetChanged.
                notifyLoadingFinish();
                notifyLoadingError();
            }
        });
    }


    private void onSelectBrand(Brand brand)
    {
        MyLog.d(TAG,"onSelect:"+brand.getBrandname());
        Intent intent = new Intent(getActivity(), SelectSeriesActivity.class);
        // The Brand must be Serializable or Parcelable to travel in the Intent. It is stored under
        // brand, the same string as MaintainSeriesFragment.KEY_BRAND.
        intent.putExtra("brand", brand);
        startActivity(intent);

    }

    public class SelectBrandAdapter extends GroupRecyclerFragment.GroupAdapter{

        private Context mContext;

        public SelectBrandAdapter(Context context) {
            mContext = context;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object object) {
            ItemViewHolder itemHolder = (ItemViewHolder)holder;
            Brand brand = (Brand)object;
            itemHolder.setBrand(brand);
            // The logo is loaded only when its URL is non-null and non-empty; otherwise the icon
            // is left untouched. While a download is pending, Picasso shows image_loading.
            if(brand.getBrandlogourl() != null && !brand.getBrandlogourl().equals(""))
            {
                Picasso.with(mContext).load(brand.getBrandlogourl())
                .placeholder(R.drawable.image_loading).into(itemHolder.icon);
            }
            itemHolder.textView.setText(brand.getBrandname());
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, String header) {
            HeaderViewHolder viewHolder = (HeaderViewHolder)holder;
            viewHolder.textView.setText(header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

            View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_header,parent,false);
            HeaderViewHolder viewHolder = new HeaderViewHolder(view);
            return viewHolder;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_brand_item,parent,false);
            ItemViewHolder viewHolder = new ItemViewHolder(view);
            return viewHolder;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder{
            private ImageView icon;
            private TextView textView;
            private Brand mBrand;
            public void setBrand(Brand brand)
            {
                mBrand = brand;
            }

            public ItemViewHolder(View itemView) {
                super(itemView);
                icon = (ImageView)itemView.findViewById(R.id.vsbi_iv_logo);
                textView = (TextView)itemView.findViewById(R.id.vsbi_tv_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mBrand is read at click time, so the click passes the brand most
                        // recently bound to this holder.
                        onSelectBrand(mBrand);
                    }
                });
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder{
            private TextView textView;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                textView = (TextView)itemView.findViewById(R.id.vch_header);
            }
        }
    }
}
