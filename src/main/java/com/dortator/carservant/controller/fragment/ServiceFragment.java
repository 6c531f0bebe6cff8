/*
 * Service screen built around a child MapFragment. Choosing a name in the service grid, or
 * pressing Enter in the search box, runs a point-of-interest search on that map. A grid pick also
 * toggles the service panel and copies the name into the demand label. The city and address labels
 * follow LocationEvents from the default EventBus, and the call panel opens a CallDuangDialog.
 * mMapFragment is set before initViews, because the listeners created there call it.
 */
package com.dortator.carservant.controller.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.adapter.service.ServiceItemAdapter;
import com.dortator.carservant.controller.dialog.CallDuangDialog;
import com.dortator.carservant.event.LocationEvent;
import com.dortator.carservant.model.enity.LocationInfo;
import com.dortator.map.MapFragment;

import de.greenrobot.event.EventBus;

/**
 * Acts as click listener for the service-type and call panels and as item listener for the service
 * grid.
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    EditText mSearch;

    TextView mDemand;

    private TextView mAddress;

    private TextView mCity;

    GridView mServiceItem;

    private FrameLayout mServiceContainer;

    ServiceItemAdapter mAdapter;

    private FrameLayout mServiceType;

    private FrameLayout mCallDuang;

    TextView mCallApp;

    private MapFragment mMapFragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_service, container, false);
        // The map is a child fragment in fs_fl_map, kept when it was restored. commit() is
        // asynchronous, so a new map may not be attached yet when initViews runs.
        mMapFragment = (MapFragment) getChildFragmentManager().findFragmentById(R.id.fs_fl_map);
        if (mMapFragment == null) {
            mMapFragment = new MapFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fs_fl_map, mMapFragment).commit();
        }
        // Registering ties onEventMainThread to the view's lifetime. onDestroyView undoes it, so
        // events never reach views that are gone.
        EventBus.getDefault().register(this);
        initViews(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View root){
        mServiceContainer = (FrameLayout) root.findViewById(R.id.fs_fl_service_container);
        mServiceType = (FrameLayout) root.findViewById(R.id.fs_fl_service_type);
        mCallDuang = (FrameLayout) root.findViewById(R.id.fs_fl_call_duang);
        mDemand = (TextView) root.findViewById(R.id.fs_tv_demand);
        mCity = (TextView) root.findViewById(R.id.fs_tv_province);
        mAddress = (TextView) root.findViewById(R.id.fs_tv_address);
        mServiceItem = (GridView) root.findViewById(R.id.fs_gv_serviceitem);


        mAdapter = new ServiceItemAdapter(getActivity());
        mServiceItem.setAdapter(mAdapter);
        mServiceItem.setOnItemClickListener(this);
        mServiceType.setOnClickListener(this);
        mCallDuang.setOnClickListener(this);
        mCallApp = (TextView) root.findViewById(R.id.fs_tv_call_app);
        // The label is the fixed text "呼叫" followed by the app name from string resources.
        mCallApp.setText("呼叫" + getString(R.string.app_name));


        mSearch = (EditText) root.findViewById(R.id.fs_et_search);
        mSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter is taken, and searches once, on its release; other keys edit the
                // field. Empty input starts no search. Typed searches pass an empty city, unlike
                // grid picks.
                if(keyCode == KeyEvent.KEYCODE_ENTER){
                    String etSearch = mSearch.getText().toString();
                    if(!etSearch.equals("") && event.getAction() == KeyEvent.ACTION_UP){
                        mMapFragment.poiSearch("", etSearch);
                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Grid items are cast to String, so the adapter must hold service names. The pick goes through
     * clickType, so a visible panel is hidden and a hidden one shown. The city comes from the
     * application's current location, as in the typed search.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String service = (String) mAdapter.getItem(position);
        clickType();
        mDemand.setText(service);
        CarApplication carApplication = (CarApplication) getActivity().getApplication();
        // Before the first fix there is no location, and so no city.
        LocationInfo info = carApplication.getCurrentLocation();
        mMapFragment.poiSearch(info != null ? info.getCity() : "", service);
    }

    /**
     * EventBus calls methods with this name on the Android main thread, so the labels can be set
     * even when the event is posted from another thread.
     */
    public void onEventMainThread(LocationEvent event){
        mCity.setText(event.getCity());
        mAddress.setText(event.getAddress());
    }

    @Override
    public void onClick(View v) {
        // Only the two panels given this listener in initViews reach this switch; grid taps go to
        // onItemClick instead.
        switch (v.getId()){
            case R.id.fs_fl_service_type:
                clickType();
                break;
            case R.id.fs_fl_call_duang:
                callDuang();
                break;
            default:
                break;
        }
    }



    private void callDuang(){
        CallDuangDialog dialog = new CallDuangDialog(getActivity());
        dialog.show();
    }

    /**
     * A two-state toggle: INVISIBLE becomes VISIBLE, and any other state, GONE included, becomes
     * INVISIBLE. An INVISIBLE panel still takes up its layout space.
     */
    private void clickType(){
        if(mServiceContainer.getVisibility()==View.INVISIBLE){
            mServiceContainer.setVisibility(View.VISIBLE);
        }else{
            mServiceContainer.setVisibility(View.INVISIBLE);
        }
    }
}
