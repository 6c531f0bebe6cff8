/*
 * Shows a city picker list in a RecyclerView in which group header rows and city rows share one
 * backing list. addGroup builds that list by adding a header entry for each group and then its
 * cities, or setData swaps in a whole list. For each position, getItemViewType reads the entry's
 * type and onCreateViewHolder inflates the matching layout. onBindViewHolder then fills either the
 * city name or the header text. The last position seen is kept only for the log line in
 * onCreateViewHolder.
 */
package com.dortator.carservant.controller.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.model.enity.City;

import java.util.ArrayList;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder> {

    /**
     * Adapter view types handed to RecyclerView; each City's own type is mapped onto these in
     * getItemViewType.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private static final String TAG="SelectCityAdapter";
    private ArrayList<City> mCities = new ArrayList<>();
    private Context mContext;
    /**
     * Last position passed to getItemViewType, read only by the onCreateViewHolder log; the log
     * call in onBindViewHolder also overwrites it.
     */
    private int cPositon=0;

    public SelectCityAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        // getItemViewType returns only TYPE_ITEM or TYPE_HEADER, so one of these branches always
        // runs and the holder is not left null.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_city, parent, false);
            holder = new ItemViewHolder(view);
        } else if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_city_header, parent, false);
            holder = new HeaderViewHolder(view);
        }
        MyLog.d(TAG,"onCreateViewHolder:"+ cPositon+", viewtype="+viewType);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for the view type just before it creates a holder, which is why the
        // onCreateViewHolder log can report this position.
        cPositon=position;
        MyLog.d(TAG,"------------------------");
        MyLog.d(TAG,"getItemViewType:"+position);
        City city = mCities.get(position);
        switch (city.getType()) {
            case City.TYPE_ITEM:
                return TYPE_ITEM;
            case City.TYPE_HEADER:
                return TYPE_HEADER;
            default:
                // Any City type other than header or item is drawn as an ordinary city row.
                return TYPE_ITEM;

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        City city = mCities.get(position);

        MyLog.d(TAG,"onBindViewHolder:"+position+" viewtype="+getItemViewType(position)+", name="+city.getCnname());
        // The cast must agree with the holder class chosen in onCreateViewHolder; a header row
        // gets a HeaderViewHolder and reads getHeaderName, and every other row reads getCnname.
        if (city.getType() != TYPE_HEADER) {
            ItemViewHolder ivHolder = (ItemViewHolder) holder;
            ivHolder.textView.setText(city.getCnname());
        } else if (city.getType() == TYPE_HEADER) {
            HeaderViewHolder hvHolder = (HeaderViewHolder) holder;
            hvHolder.textView.setText(city.getHeaderName());
        }
    }

    /**
     * Appends a synthetic header entry with type 1 and then the group's cities, so a later call
     * places its header after the previous group. No notify call is made here, so a list already
     * on screen redraws only after a later notify.
     */
    public void addGroup(ArrayList<City> cities, String header) {
        City city = new City();
        city.setType(1);
        city.setHeaderName(header);
        mCities.add(city);

        mCities.addAll(cities);
    }

    public void setData(ArrayList<City> cities) {
        // Keeps the caller's list reference, so addGroup calls made afterwards append to that same
        // list.
        mCities = cities;
        notifyDataSetChanged();
    }

    public City getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public int getItemCount() {
        return mCities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ItemViewHolder extends ViewHolder {
        private TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.vci_tv_city);
        }
    }

    class HeaderViewHolder extends ViewHolder {
        private TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.vch_header);
        }
    }
}
