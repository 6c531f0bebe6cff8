/*
 * Lets the user pick a city from a grouped list whose header holds a hot-city grid and the city of
 * the current location. onCreateGroupCustomView creates the list adapter and layout manager, then
 * initHeader builds the header and its grid adapter. Each onRefresh calls loadData, whose
 * HomeModel callbacks fill both adapters, so the adapters must exist before the first refresh. A
 * tap on a grid cell or a list row goes through onSelectCity, which posts a ChangeCityEvent on the
 * default EventBus and closes the host activity.
 */
package com.dortator.carservant.controller.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dortator.android.app.GroupRecyclerFragment;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.adapter.main.HotCityAdapter;
import com.dortator.carservant.controller.fragment.base.BaseGroupRecyclerFragment;
import com.dortator.carservant.event.ChangeCityEvent;
import com.dortator.carservant.model.HomeModel;
import com.dortator.carservant.model.enity.City;
import com.dortator.carservant.model.enity.LocationInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SelectCityFragment extends BaseGroupRecyclerFragment {

    private static final String TAG = "SelectCityFragment";

    GridView mHotCity;

    TextView mCurrentCity;

    private LinearLayoutManager mLayoutManager;
    private SelectCityAdapter mAdapter;

    /**
     * Header view built once in initHeader and added above the grouped rows; it holds both
     * mHotCity and mCurrentCity.
     */
    View mCityHeader;

    HotCityAdapter mHotCityAdapter;


    @Override
    public void onCreateGroupCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateGroupCustomView(inflater,container,savedInstanceState);
        mAdapter = new SelectCityAdapter(getActivity());
        setAdapter(mAdapter);
        LinearLayoutManager manager= new LinearLayoutManager(getActivity());
        setLayoutManager(manager);
        initHeader();
    }


    /**
     * The header is added to the list before its children are filled. The current-city label is
     * set once, here, from the application's last known location; it does not follow later
     * location changes.
     */
    private void initHeader(){
        mCityHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_select_city_header,null);
        addRecyclerHeader(mCityHeader);

        // The hot-city grid shows no cities until loadData's onGetHotCity hands a list to
        // mHotCityAdapter.
        mHotCity = (GridView) mCityHeader.findViewById(R.id.vsch_gv_hot);
        mHotCityAdapter = new HotCityAdapter(getActivity());
        mHotCity.setAdapter(mHotCityAdapter);
        mHotCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSelectCity((City) mHotCityAdapter.getItem(position));
            }
        });

        mCurrentCity = (TextView) mCityHeader.findViewById(R.id.vsch_tv_current_city);
        CarApplication carApplication = (CarApplication) getActivity().getApplication();
        LocationInfo info = carApplication.getCurrentLocation();
        // Before the first location fix there is no LocationInfo, and the label keeps whatever
        // text the header layout gives it.
        if(info!=null){
            mCurrentCity.setText(info.getCity());
        }

    }

    /**
     * Every refresh, whatever its page or isFirst value, runs the same full city request.
     */
    @Override
    public void onRefresh(int page, boolean isFirst) {
        super.onRefresh(page, isFirst);
        loadData();
    }

    private void loadData(){
        HomeModel.getInstance(getActivity()).getCitys(new HomeModel.OnGetCitiesListener() {
            @Override
            public void onGetCitiesGroup(ArrayList<City> cities, String key) {
                // The raw List cast lets the ArrayList<City> pass to addGroup; the items come back
                // as Object in onBindItemViewHolder, which casts them to City again. The key
                // becomes the group's header text.
                mAdapter.addGroup((List) cities, key);
            }

            @Override
            public void onGetHotCity(ArrayList<City> cities) {
                mHotCityAdapter.setData(cities);
            }

            // The list adapter is notified once, here, not once per added group; loading is then
            // marked finished.
            @Override
            public void onFinish() {
                mAdapter.notifyDataSetChanged();
                notifyLoadingFinish();
            }

            // On failure neither adapter is touched; only the error state is reported.
            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }

    /**
     * Shared by the hot-city grid and the list rows. The event is posted before the activity is
     * finished, so it is posted even when the picker is already closing.
     */
    public void onSelectCity(City city){
        ChangeCityEvent event = new ChangeCityEvent();
        event.setCity(city);
        EventBus.getDefault().post(event);
        getActivity().finish();
    }

    /**
     * An inner (non-static) class, so its view holders can call the fragment's onSelectCity. Rows
     * from onCreateItemViewHolder show a City's getCnname, and rows from onCreateHeaderViewHolder
     * show a group key.
     */
    class SelectCityAdapter extends GroupRecyclerFragment.GroupAdapter{

        private Context mContext;

        private SelectCityAdapter(Context context){
            mContext = context;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object data) {
            ItemViewHolder h= (ItemViewHolder) holder;
            City city = (City) data;
            // A recycled holder keeps the click listener set in its constructor, so the bound city
            // is stored here for that listener to report.
            h.setCity(city);
            h.textView.setText(city.getCnname());
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, String header) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            MyLog.d(TAG, "header=" + header);
            h.textView.setText(header);
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_city_header,parent,false);
            HeaderViewHolder h = new HeaderViewHolder(v);
            return h;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_city,parent,false);
            ItemViewHolder h = new ItemViewHolder(v);
            return h;
        }

        /**
         * Holds the city it last showed; a click on the row selects that city.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder{

            private TextView textView;

            private City mCity;

            public void setCity(City city){
                mCity = city;
            }

            public ItemViewHolder(final View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.vci_tv_city);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSelectCity(mCity);
                    }
                });
            }
        }

        class HeaderViewHolder extends RecyclerView.ViewHolder{

            private TextView textView;
            public HeaderViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.vch_header);
            }
        }

    }

}
