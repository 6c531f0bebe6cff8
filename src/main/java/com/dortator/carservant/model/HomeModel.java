/*
 * Serves the home-screen requests: city list, weather, driving-restriction number, banners, guess
 * list and SMS verification code. Each public method sends a GET through the HttpConnection
 * singleton to one Api endpoint and reports the parsed result to its own listener interface.
 * getCitys delivers the hot cities first, then the city list split into first-character groups,
 * then onFinish. On a JSONException, getBanner still reports success with whatever it parsed,
 * while getCarLimit and getCitys report onFail. getVCode passes server messages through to its
 * listener, and one lazily created instance is shared through getInstance.
 */
package com.dortator.carservant.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.R;
import com.dortator.carservant.model.data.Api;
import com.dortator.carservant.model.data.HttpConnection;
import com.dortator.carservant.model.data.HttpParams;
import com.dortator.carservant.model.enity.City;
import com.dortator.carservant.model.enity.main.Banner;
import com.dortator.carservant.model.enity.main.Insurance;
import com.dortator.carservant.model.enity.main.Weather;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页接口
 */
public class HomeModel {

    /**
     * Log tag for the debug output in getWeather and getCitys.
     */
    private static final String TAG = "HomeModel";
    private Context mContext;
    private static HomeModel _Instance;

    private HomeModel(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the instance only when none exists, so the context from the first call is kept and
     * the argument of every later call is ignored.
     */
    public static HomeModel getInstance(Context context) {
        if (_Instance == null) {
            _Instance = new HomeModel(context);
        }
        return _Instance;
    }

    /**
     * 获取验证码回调
     */
    public interface OnGetVCodeListener {
        /**
         * 获取成功
         */
        void onSuccess();

        /**
         * 请求失败
         *
         * @param msg
         */
        void onFail(String msg);

    }

    /**
     * 获取头部广告栏
     */
    public interface OnGetBannerListener {

        /**
         * Receives the parsed banners; getBanner calls it even after a parse error, so the list
         * may be partial or empty.
         */
        void onSuccess(ArrayList<Banner> banners);

        /**
         * 请求失败
         */
        void onFail();
    }


    /**
     * 获取你可能在意的一些事
     */
    public interface OnGetGuessListener {

        /**
         * Receives the entries that Insurance.getInsurances builds from the reply.
         */
        void onSuccess(ArrayList<Insurance> insurances);

        /**
         * 请求失败
         */
        void onFail();
    }


    /**
     * 获取天气
     */
    public interface OnGetWeatherListener {

        /**
         * Receives the whole reply mapped onto Weather by Gson.
         */
        void onSuccess(Weather weather);

        /**
         * 请求失败
         */
        void onFail();
    }


    /**
     * 获取汽车限行
     */
    public interface OnGetCarLimitListener {

        /**
         * Receives the reply's num value when islimit is 1, and an empty string otherwise.
         */
        void onSuccess(String carlimit);

        /**
         * 请求失败
         */
        void onFail();
    }


    /**
     * 获取城市列表数据回调
     */
    public interface OnGetCitiesListener {
        /**
         * firstChar为该组的首字符
         * cities为firstChar对应的城市组
         */
        void onGetCitiesGroup(ArrayList<City> cities, String firstChar);

        /**
         * 获取完成
         */
        void onFinish();

        /**
         * 请求失败
         */
        void onFail();

        /**
         * hotCities为热门城市列表
         */
        void onGetHotCity(ArrayList<City> hotCities);
    }

    /**
     * 获取热门订阅
     *
     * @param listener
     */
    public void getGuessList(final OnGetGuessListener listener) {

        // Requests the guess list with no parameters; parsing is left to Insurance.getInsurances.
        HttpParams params = new HttpParams();

        HttpConnection.getInstance(mContext).getJson(Api.HOME_GUESS, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                listener.onSuccess(Insurance.getInsurances(result));
            }

            @Override
            public void onFail(String msg) {
                listener.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFail();
            }
        });
    }

    /**
     * 获取当前城市限号情况
     *
     * @param city
     */
    public void getCarLimit(String city, final OnGetCarLimitListener listener) {
        // Sends the city name under the city key.
        HttpParams params = new HttpParams();
        params.putGetParams("city", city);

        HttpConnection.getInstance(mContext).getJson(Api.HOME_LIMIT, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // num stays empty unless islimit is 1. For example, islimit 0 gives onSuccess("")
                // without reading num, while a missing islimit, or islimit 1 with no num, throws
                // and reports onFail.
                String num = "";
                try {
                    int islimit = result.getInt("islimit");
                    if (islimit == 1) {
                        num = result.getString("num");
                    }
                    listener.onSuccess(num);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail();
                }
            }

            @Override
            public void onFail(String msg) {
                listener.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFail();
            }
        });
    }


    /**
     * 获取头部广告栏
     *
     * @param listener
     */
    public void getBanner(final OnGetBannerListener listener) {

        // Requests the banner list with no parameters.
        HttpParams params = new HttpParams();
        HttpConnection.getInstance(mContext).getJson(Api.HOME_BANNER, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // Declared before the try so onSuccess below still runs after a JSONException,
                // carrying the banners parsed before it.
                ArrayList<Banner> banners = new ArrayList<Banner>();
                try {
                    JSONArray jaBanner = result.getJSONArray("listbanner");
                    Gson gson = new Gson();
                    for (int i = 0; i < jaBanner.length(); i++) {
                        Banner banner = gson.fromJson(jaBanner.getJSONObject(i).toString(), Banner.class);
                        banners.add(banner);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //数据解析失败
                }
                listener.onSuccess(banners);
            }

            @Override
            public void onFail(String msg) {
                //请求失败
                listener.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                listener.onFail();
            }
        });
    }


    /**
     * 获取天气
     *
     * @param city
     * @param listener
     */
    public void getWeather(String city, final OnGetWeatherListener listener) {

        HttpParams params = new HttpParams();
        params.putGetParams("city", city);
        HttpConnection.getInstance(mContext).getJson(Api.HOME_WEATHER, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                Weather weather = null;
                Gson gson = new Gson();
                // The whole reply object is mapped onto Weather by Gson, so Weather's fields
                // decide which keys are read.
                weather = gson.fromJson(result.toString(), Weather.class);
                MyLog.d(TAG, "pm25=" + weather.getPm25());
                listener.onSuccess(weather);
            }

            @Override
            public void onFail(String msg) {
                //请求失败
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }


    /**
     * 发送短信验证码
     *
     * @param mobile
     * @param type   验证码类型
     * @param listener
     */
    public void getVCode(String mobile, String type, final OnGetVCodeListener listener) {

        // The app name from the string resources is sent along with the mobile number and the code
        // type.
        HttpParams params = new HttpParams();
        params.putGetParams("mobile", mobile);
        params.putGetParams("type", type);
        params.putGetParams("appname", mContext.getResources().getString(R.string.app_name));
        HttpConnection.getInstance(mContext).getJson(Api.HOME_VCODE, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {

                // A reply that arrives can still be a failure: Api.checkResult decides, and
                // Api.getMessage supplies the text passed to onFail.
                if (Api.checkResult(result)) {
                    //请求成功
                    listener.onSuccess();
                } else {
                    //请求失败
                    listener.onFail(Api.getMessage(result));
                }
            }

            @Override
            public void onFail(String msg) {
                //请求失败
                listener.onFail(msg);
            }

            @Override
            public void onError(VolleyError error) {
                // A transport error carries no server message, so an empty string is passed on.
                listener.onFail("");
            }
        });
    }

    /**
     * 获取城市列表数据
     */
    public void getCitys(final OnGetCitiesListener listener) {

        // Requests the city list with no parameters.
        HttpParams params = new HttpParams();
        HttpConnection.getInstance(mContext).getJson(Api.HOME_CITY, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                MyLog.d(TAG, "onResponse");
                try {
                    Gson gson = new Gson();
                    // Hot cities are parsed and delivered first. If hotlist is missing, the
                    // listener gets onFail and no groups; a later failure in citylist arrives
                    // after onGetHotCity has already run.
                    JSONArray jaHotCities = result.getJSONArray("hotlist");
                    ArrayList<City> hostCities = new ArrayList<City>();
                    for (int i = 0; i < jaHotCities.length(); i++) {
                        City city = gson.fromJson(jaHotCities.getJSONObject(i).toString(), City.class);
                        hostCities.add(city);
                    }
                    listener.onGetHotCity(hostCities);

                    JSONArray jaCityList = result.getJSONArray("citylist");
                    ArrayList<City> cities = new ArrayList<City>();
                    String firstchar = "";
                    for (int i = 0; i < jaCityList.length(); i++) {
                        JSONObject joCity = jaCityList.getJSONObject(i);
                        City city = gson.fromJson(joCity.toString(), City.class);
                        // fchar is read straight from the JSON and set on the city after the Gson
                        // mapping, so grouping uses the reply's own fchar value.
                        city.setFchar(joCity.getString("fchar"));
                        if (i == 0) {
                            // Seeding from the first city keeps the comparison below from flushing
                            // an empty group before that city is added.
                            firstchar = city.getFchar();
                        }
                        // A new first character sends the collected group with its letter before
                        // this city starts the next group; as in CarModel.getCarBrand, grouping
                        // follows the reply's order.
                        if (!city.getFchar().equals(firstchar)) {
                            listener.onGetCitiesGroup(cities, firstchar);
                            firstchar = city.getFchar();
                            cities.clear();
                        }
                        cities.add(city);
                    }
                    // Sends the last group and then onFinish; an empty citylist gives one call
                    // with an empty group.
                    listener.onGetCitiesGroup(cities, firstchar);
                    listener.onFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    //数据解析失败
                    listener.onFail();
                }
            }

            @Override
            public void onFail(String msg) {
                //请求失败
                listener.onFail();
            }

            @Override
            public void onError(VolleyError error) {
                MyLog.d(TAG, "error:" + error);
                listener.onFail();
            }
        });
    }
}
