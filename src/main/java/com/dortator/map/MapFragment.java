/*
 * Shows a Baidu map that centres on the device's first location fix, runs keyword searches for
 * places near that fix, and can start navigation to a chosen result. onCreateView sets up the map,
 * a location client and a place search; the location listener records the fix and then stops the
 * client. poiSearch needs that fix; results come back to onGetPoiResult, which replaces the
 * markers and zooms to fit them. Tapping a marker fills the info banner and remembers the marker,
 * and the navigation button routes from the fix to it. Lifecycle calls are forwarded to the
 * MapView.
 */
package com.dortator.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dortator.dortator_map.R;

public class MapFragment extends Fragment implements BaiduMap.OnMarkerClickListener,OnGetPoiSearchResultListener,View.OnClickListener {
    MapView mMapView;
    BaiduMap mBaiduMap ;
    /**
     * Set by onMarkerClick and read by startNavi as the route's end point.
     */
    Marker mCurrentMark;
    /**
     * Null until the first fix arrives; poiSearch refuses to search while it is null.
     */
    LatLng mCurrentLatLang;
    LocationClient mLocationClient;
    MyLocationListener mLocationListener;
    PoiSearch mPoiSearch = null;
    /**
     * The full fix from the location listener; startNavi uses it as the route's start.
     */
    BDLocation mCurrenLocation;

    LinearLayout mInfoBanner;
    TextView mPositionName;
    TextView mAddress;
    Button mNavigation;
    private static final String TAG="MapFragment";
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or no match shows a toast and leaves the current markers on the map.
        if( poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(getActivity(), "未找到结果",Toast.LENGTH_LONG).show();
            return;
        }
        if(poiResult.error == SearchResult.ERRORNO.NO_ERROR){
            // Clearing first means each successful search replaces the previous markers instead of
            // adding to them.
            mBaiduMap.clear();

            // Every result's position is added to the bounds, so the camera zooms to show all
            // markers at once.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for( PoiInfo info : poiResult.getAllPoi() ){
                Log.d(TAG,"info.name="+info.name+", info.address"+info.address);
                BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                LatLng ll = new LatLng(info.location.latitude,info.location.longitude);
                OverlayOptions oo = new MarkerOptions().icon(bd).position(ll);
                // Name and address ride on the marker under KEY_NAME and KEY_ADDRESS, which
                // onMarkerClick reads back.
                Bundle bundle = new Bundle();
                bundle.putString(KEY_NAME,info.name);
                bundle.putString(KEY_ADDRESS,info.address);
                mBaiduMap.addOverlay(oo).setExtraInfo(bundle);
                builder.include(ll);
            }
            LatLngBounds bounds = builder.build();
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
            mBaiduMap.animateMapStatus(u);
        }else if( poiResult.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD){
            Toast.makeText(getActivity(), "未找到结果",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.fm_bt_navigation){
            startNavi();
        }
    }

    void startNavi(){
        // Navigation needs both a fix and a tapped marker; if either is missing, the button does
        // nothing.
        if( mCurrenLocation != null && mCurrentMark != null ) {
            LatLng start = new LatLng(mCurrenLocation.getLatitude(), mCurrenLocation.getLongitude());
            LatLng end = mCurrentMark.getPosition();
            NaviParaOption para = new NaviParaOption().startPoint(start).endPoint(end);
            // Hands the route to the Baidu Map app. If the app cannot navigate, the user is told.
            try {
                BaiduMapNavigation.openBaiduMapNavi(para, getActivity());
            }catch (BaiduMapAppNotSupportNaviException e){
                e.printStackTrace();
                Toast.makeText(getActivity(), "未安装百度地图，无法导航",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_map,container,false);
        mMapView = (MapView)root.findViewById(R.id.fm_mv_map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,true, null));
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfigeration(
                new MyLocationConfiguration(
                        MyLocationConfiguration.LocationMode.NORMAL,true, null));
        mLocationClient = new LocationClient(getActivity());
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);

        // GPS on, Baidu lat/lng coordinates and a 1000 ms scan span, although the listener stops
        // the client after its first fix.
        LocationClientOption option = new LocationClientOption ();
        option.setOpenGps (true);
        option.setCoorType ("bd09ll");
        option.setScanSpan (1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();

        mPoiSearch = PoiSearch.newInstance();
        // Search results are delivered to this fragment's onGetPoiResult.
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        mInfoBanner = (LinearLayout)root.findViewById(R.id.fm_ll_info_banner);

        mPositionName = (TextView)root.findViewById(R.id.fm_tv_name);
        mAddress = (TextView)root.findViewById(R.id.fm_tv_address);

        mNavigation = (Button)root.findViewById(R.id.fm_bt_navigation);
        mNavigation.setOnClickListener(this);

        hideLogo();
        return root;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        String name = bundle.getString(KEY_NAME);
        String address = bundle.getString(KEY_ADDRESS);
        mPositionName.setText(name);
        mAddress.setText(address);
        mInfoBanner.setVisibility(View.VISIBLE);
        mCurrentMark = marker;
        // Returning true marks the tap as handled by this fragment.
        return true;
    }

    private void hideLogo(){
        // Removing index 1 shifts later children down, so the next call removes the child that was
        // originally at index 3.
        mMapView.removeViewAt(1);
        mMapView.removeViewAt(2);

        // hide the remaining child at index 1 if it is an image or zoom control
        View child = mMapView.getChildAt(1);
        if(child instanceof ImageView || child instanceof ZoomControls)
            child.setVisibility(View.INVISIBLE);
    }


    /**
     * Searches nearby by keyword and returns at once; the results arrive later through
     * onGetPoiResult.
     */
    public void poiSearch(String city, String keyword) {
        Log.d(TAG,"city="+city+", keyword="+keyword);
        // Search centres on the last fix, with a 10000 m radius; before the first fix there is no
        // centre, and the user is told. city is only logged.
        if( mCurrentLatLang == null ){
            Toast.makeText(getActivity(), "定位中",Toast.LENGTH_LONG).show();
            return;
        }
        mPoiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).location(mCurrentLatLang).radius(10000));
    }



    @Override
    public void onPause() {
        super.onPause();
        // The Baidu MapView needs the fragment's pause, resume and destroy calls forwarded to it.
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //退出时销毁定位
        mMapView.onDestroy();
        // Stops location updates, the location layer and the search when the fragment goes away.
        mLocationClient.stop();
        mBaiduMap.setMyLocationEnabled(false);
        mPoiSearch.destroy();
    }

    public static final String KEY_NAME="name";
    public static final String KEY_ADDRESS="address";
    /**
     * An inner class, so it can write the fragment's location fields and reach the map.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation (BDLocation location){
            // Ignores empty fixes and fixes that arrive when there is no map view.
            if (location == null || mMapView == null)
                return;

            mCurrenLocation = location;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
            mCurrentLatLang = ll;
            // Moves the centre to the fix and keeps the current zoom.
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);

            // Stopping after the first fix makes location a one-time lookup, so later searches and
            // navigation use that first point.
            mLocationClient.stop();

            Log.d(TAG,"latitude="+location.getLatitude()+", logitude="+location.getLongitude());
        }
    }
}
