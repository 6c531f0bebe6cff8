/*
 * Builds the home screen: a refreshable recycler list with a header view, a toolbar holding the
 * city label and a store search field, and the screens opened by header and function clicks. On
 * view creation it registers on EventBus and starts locating; a located or chosen city sets the
 * label and fetches weather and car-limit data for that city. Each refresh calls loadData, which
 * reloads the user's car, car limit, weather, guess list and banners. Results go to the adapter or
 * out as events, and finish or error is reported to the base refresh logic. The bus registration
 * is dropped in onDestroyView.
 */
package com.dortator.carservant.controller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.dortator.android.app.HeaderRecyclerView;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.app.CarApplication;
import com.dortator.carservant.controller.activity.SelectCityActivity;
import com.dortator.carservant.controller.activity.WebActivity;
import com.dortator.carservant.controller.activity.commodity.CommodityDetailActivity;
import com.dortator.carservant.controller.activity.main.StoreSearchListActivity;
import com.dortator.carservant.controller.activity.maintain.MaintainCheckCarActivity;
import com.dortator.carservant.controller.activity.select.SelectBrandActivity;
import com.dortator.carservant.controller.adapter.main.MainStoreAdapter;
import com.dortator.carservant.controller.fragment.base.BaseRecyclerFragment;
import com.dortator.carservant.event.ChangeCityEvent;
import com.dortator.carservant.event.FunctionClickEvent;
import com.dortator.carservant.event.LocationEvent;
import com.dortator.carservant.event.LoginSuccessEvent;
import com.dortator.carservant.event.OnGetCarLimitEvent;
import com.dortator.carservant.event.OnMyCarInfoChange;
import com.dortator.carservant.event.main.OnGetBannerEvent;
import com.dortator.carservant.event.main.OnRecommentClick;
import com.dortator.carservant.model.HomeModel;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.enity.LocationInfo;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.main.Banner;
import com.dortator.carservant.model.enity.main.Insurance;
import com.dortator.carservant.model.enity.main.Weather;
import com.dortator.carservant.view.MainHeaderView;
import com.dortator.map.Location;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MainFragment extends BaseRecyclerFragment {
    private static final String TAG = "MainFragment";
    private MainStoreAdapter mAdapter;
    private HeaderRecyclerView mRecyclerView;
    private TextView mCurrentCity;
    private MainHeaderView mMainHeader;
    /**
     * First car from the last my-car load; it is passed to the maintenance check screen.
     */
    private Product mProduct;
    EditText mSearch;
    private View mToolbar;
    /**
     * Set by loadMyCar; clickMaintain uses it to choose between the maintenance check and car
     * selection.
     */
    boolean isHaveCar = false;
    @Override
    public void onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateCustomView(inflater, container, savedInstanceState);

        mMainHeader = new MainHeaderView(getActivity());
        addRecyclerHeader(mMainHeader);
        // The header's maintain entry goes through the login and car checks in clickMaintain.
        mMainHeader.findViewById(R.id.vmh_tv_maintain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickMaintain();
            }
        });

        openRefresh();

        mAdapter = new MainStoreAdapter(getActivity());
        setAdapter(mAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        setLayoutManager(manager);

        // Inflated against the container for its layout params but not attached; setCustomToolbar
        // receives it.
        mToolbar =  inflater.inflate(R.layout.view_main_top_toolbar,container,false);
        setCustomToolbar(mToolbar);
        mSearch = (EditText) mToolbar.findViewById(R.id.vmtt_et_search);

        // The search field starts without focus; initToolbar then gives focus to the city label.
        mSearch.clearFocus();
        // Only Enter is taken from the field; on its release, non-empty text opens the store
        // search once. Other keys edit the field.
        mSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode != KeyEvent.KEYCODE_ENTER){
                    return false;
                }
                String keyword = mSearch.getText().toString();
                if(!keyword.equals("") && event.getAction() == KeyEvent.ACTION_UP){
                    Intent intent = new Intent(getActivity(),StoreSearchListActivity.class);
                    intent.putExtra("keyword",keyword);
                    startActivity(intent);
                }
                return true;
            }
        });


        // initToolbar must run before initLocation, because the location callback writes to
        // mCurrentCity, which initToolbar assigns.
        initToolbar();
        initEvent();
        initLocation();


    }

    private void initLocation() {
        MyLog.d(TAG, "开始定位..");
        // Results arrive in the listener; each one is acted on only while the fragment still has
        // an activity and the result names a city.
        Location.getInstance(getActivity().getApplicationContext()).locate(new Location.MyLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                super.onReceiveLocation(bdLocation);
                LocationEvent event = new LocationEvent();

                if(getActivity() != null && bdLocation.getCity() != null){
                    MyLog.d(TAG, "getActivity=" + getActivity());
                    // The location is stored on CarApplication as its current location, then
                    // posted as a LocationEvent with city and address.
                    CarApplication application = (CarApplication) getActivity().getApplication();
                    LocationInfo info = new LocationInfo();
                    info.setCity(bdLocation.getCity());
                    info.setLongitude(bdLocation.getLongitude());
                    info.setLatitude(bdLocation.getLatitude());
                    info.setAddress(bdLocation.getAddrStr());
                    application.setCurrentLocation(info);
                    event.setCity(bdLocation.getCity());
                    event.setAddress(bdLocation.getAddrStr());

                    mCurrentCity.setText(info.getCity());

                    EventBus.getDefault().post(event);
                    // Weather and car-limit requests for the located city also run here, besides
                    // those in loadData, so a refresh and a location fix each fetch them.
                    getWeather(bdLocation.getCity());
                    loadCarNumberLimit(bdLocation.getCity());
                }
            }
        });
    }

    private void initToolbar() {

        mCurrentCity = (TextView) mToolbar.findViewById(R.id.vmtt_tv_city);
        mCurrentCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                getActivity().startActivity(intent);
            }
        });

        mCurrentCity.requestFocus();
    }

    private void initEvent() {
        // Registration enables the onEventMainThread handlers below, which EventBus calls on the
        // main thread; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(FunctionClickEvent event){

        MyLog.d(TAG, "onEventMainThread:" + event);

        // Id 0 opens the insurance comparison page via clickBaoxian, and id 1 opens the
        // traffic-violation page via clickWeiZhang; other ids are ignored.
        switch (event.id){
            case 0:
                clickBaoxian();
                break;
            case 1:
                clickWeiZhang();
                break;
        }

    }

     void clickWeiZhang(){
        // WebActivity receives the page title and address as the title and url extras.
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("title","违章查询");
        intent.putExtra("url","http://mobile.auto.sohu.com/wzcx/weixin.at");
        startActivity(intent);
    }


    void clickBaoxian(){
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("title","保险比价");
        intent.putExtra("url","http://www.yibaoxian.com/m/channel/chexingyi?from=m_app_cxy&uid=YOUR_PARTNER_UID&");
        startActivity(intent);
    }

    /**
     * Reloading the car on an OnMyCarInfoChange event keeps isHaveCar and mProduct current.
     */
    public void onEventMainThread(OnMyCarInfoChange event){

        loadMyCar();

    }

    /**
     * After login, the newly signed-in user's car is loaded; while logged out, loadMyCar only
     * reports loading finished.
     */
    public void onEventMainThread(LoginSuccessEvent event){


        loadMyCar();
    }



    /**
     * Opens the commodity detail screen with no extras.
     */
    public void onEventMainThread(OnRecommentClick event){
        Intent intent = new Intent(getActivity(), CommodityDetailActivity.class);
        startActivity(intent);


    }

    public void onEventMainThread(ChangeCityEvent event){

        MyLog.d(TAG, "ChangeCityEvent");
        // A chosen city updates the label and reloads car limit and weather for the name from
        // getCnname. It does not change CarApplication's stored location or post a LocationEvent.
        mCurrentCity.setText(event.getCity().getCnname());
        loadCarNumberLimit(event.getCity().getCnname());
        getWeather(event.getCity().getCnname());
    }

    public void loadCarNumberLimit(String city){
        // Success posts the limit string in an OnGetCarLimitEvent; failure is silent and reports
        // nothing to the refresh state.
        HomeModel.getInstance(getActivity()).getCarLimit(city, new HomeModel.OnGetCarLimitListener() {
            @Override
            public void onSuccess(String carnumberlastlimit) {
                OnGetCarLimitEvent event = new OnGetCarLimitEvent();
                event.carlimit = carnumberlastlimit;
                MyLog.d(TAG,"post OnGetCarLimitEvent");
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFail() {

            }
        });

    }




    public void getWeather(String city){

        // Success posts the weather in an OnGetWeatherEvent and reports loading finished; failure
        // reports a loading error.
        HomeModel.getInstance(getActivity()).getWeather(city, new HomeModel.OnGetWeatherListener() {
            @Override
            public void onSuccess(Weather weather) {

                OnGetWeatherEvent event = new OnGetWeatherEvent();
                event.weather = weather;

                EventBus.getDefault().post(event);
                MyLog.d(TAG,"post OnGetWeatherEvent");

                notifyLoadingFinish();
            }

            @Override
            public void onFail() {

                notifyLoadingError();

            }
        });

    }


    /**
     * Example: when logged in with at least one car, this opens the maintenance check with
     * mProduct; when logged in with no car, or logged out, it goes to car selection. isHaveCar
     * reflects only the last car load that returned a list.
     */
    public void clickMaintain(){

        //判断是否登录
        if (UserModel.getInstance(getActivity()).isUserLogin()){

            if (isHaveCar){

                Intent intent = new Intent(getActivity(), MaintainCheckCarActivity.class);
                MyLog.d(TAG, "product=" + mProduct);
                intent.putExtra("product",mProduct);
                startActivity(intent);
            }else {
                selectCar();
            }

        }else {
            selectCar();
        }

    }

    /**
     * Stores 1 as the application's current select-car type before the brand selection screen
     * opens.
     */
    void selectCar(){
        ((CarApplication)getActivity().getApplication()).setCurrentSelectCarType(1);
        Intent maintainIntent = new Intent(getActivity(), SelectBrandActivity.class);
        startActivity(maintainIntent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initEvent; without it, the bus would keep delivering
        // events to this fragment after its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(int page, boolean isFirst) {
        // The page and first-load flags are passed only to the base class; every refresh reloads
        // the whole screen through loadData.
        super.onRefresh(page, isFirst);
        loadData();
    }


    public void loadGuessLike(){
        // Success replaces the adapter's list with the insurance items; failure keeps the previous
        // list and reports nothing.
        HomeModel.getInstance(getActivity()).getGuessList(new HomeModel.OnGetGuessListener() {
            @Override
            public void onSuccess(ArrayList<Insurance> list) {
                mAdapter.setData(list);
            }
            @Override
            public void onFail() {

            }
        });
    }


    void loadMyCar(){

        // When logged out, no request is made and loading is reported finished at once; when
        // logged in, the first returned car becomes mProduct.
        if (UserModel.getInstance(getActivity()).isUserLogin()){
            UserModel.getInstance(getActivity()).getMyCar(new UserModel.OnGetMyCarListener() {
                @Override
                public void onGetCar(ArrayList<Product> list,String name) {
                    // An empty list clears isHaveCar, so the maintenance entry picks a car.
                    if (list.size() > 0) {
                        isHaveCar = true;
                        mProduct = list.get(0);
                    } else {
                        isHaveCar = false;
                    }
                }

                @Override
                public void onFinish() {
                    notifyLoadingFinish();
                }

                @Override
                public void onFail() {
                    notifyLoadingError();
                }

            });
        }else {
            notifyLoadingFinish();
        }


    }

    /**
     * Starts the five loads in sequence, and their results come back through separate callbacks.
     * Car limit and weather use the city label's current text, which stays the layout's text until
     * a location fix or city change sets it.
     */
    private void loadData(){

        /**获取我的车辆**/
        loadMyCar();

        /**获取当前摇号限号**/
        loadCarNumberLimit(mCurrentCity.getText().toString());

        /**获取天气**/
        getWeather(mCurrentCity.getText().toString());

        /**获取 猜你喜欢列表**/
        loadGuessLike();


        /**获取banner轮播**/
        HomeModel.getInstance(getActivity()).getBanner(new HomeModel.OnGetBannerListener() {

            @Override
            public void onSuccess(ArrayList<Banner> list) {
                // Banners go out in an OnGetBannerEvent rather than to the adapter, followed by a
                // loading-finished report.
                OnGetBannerEvent event = new OnGetBannerEvent();
                event.banners = list;
                EventBus.getDefault().post(event);
                notifyLoadingFinish();
            }



            @Override
            public void onFail() {
                notifyLoadingError();
            }
        });
    }




    /**
     * Returns 30 strings, "test0" through "test29".
     */
    public ArrayList<String> generateTestString(){
        ArrayList<String> strings = new ArrayList<String>();

        for (int i = 0 ; i < 30; i++){

            strings.add("test" + i);
        }

        return strings;
    }



}
