/*
 * Wraps the car-information endpoints. Each public method puts its GET parameters in an
 * HttpParams, sends them through the HttpConnection singleton to one Api endpoint, and hands the
 * entities parsed from the JSON reply to a caller-supplied listener. Every method routes both the
 * HttpConnection onFail and onError callbacks to the listener's onFail, so callers cannot tell a
 * server-reported failure from a transport error. JSON parse failures are handled in two ways:
 * getSaleList and getCarManual print the JSONException and still report success with whatever was
 * parsed, while getCarProduct, getCarSeries and getCarBrand report onFail instead. One lazily
 * created instance is shared through getInstance.
 */
package com.dortator.carservant.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.model.data.Api;
import com.dortator.carservant.model.data.HttpConnection;
import com.dortator.carservant.model.data.HttpParams;
import com.dortator.carservant.model.enity.Brand;
import com.dortator.carservant.model.enity.Manual;
import com.dortator.carservant.model.enity.Product;
import com.dortator.carservant.model.enity.Series;
import com.dortator.carservant.model.enity.User;
import com.dortator.carservant.model.enity.newcar.Condition;
import com.dortator.carservant.model.enity.newcar.SaleInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车信息相关
 */
public class CarModel {

    /**
     * Log tag used by the debug output in getCarBrand.
     */
    private static final String TAG = "CarModel";
    /**
     * Context kept from the first getInstance call and passed to UserModel and HttpConnection on
     * every request.
     */
    private Context mContext;
    private static CarModel _Instance;

    private CarModel(Context context) {
        this.mContext = context;
    }

    /**
     * Creates the instance only when none exists, so the context from the first call is kept and
     * the argument of every later call is ignored.
     */
    public static CarModel getInstance(Context context) {
        if (_Instance == null) {
            _Instance = new CarModel(context);
        }
        return _Instance;
    }

    /**
     * 获取厂商列表回调
     */
    public interface OnGetCarBrandListener {
        /**
         * 获取成功
         *
         * @param brands    成功获取到的数据
         * @param firstChar 该组车厂的首字符
         */
        void onGetCarBrand(ArrayList<Brand> brands, String firstChar);

        /**
         * 获取完成
         */
        void onFinish();

        /**
         * 请求失败
         */
        void onFail();
    }

    /**
     * 获取车型回调
     */
    public interface OnGetCarSeriesListener {
        /**
         * 获取成功
         *
         * @param seriesList 成功获取到的数据
         * @param header     所有car的标签
         */
        void onGetCarSeries(ArrayList<Series> seriesList, String header);

        /**
         * 请求失败
         */
        void onFail();

        /**
         * 获取完成
         */
        void onFinish();
    }

    /**
     * 获取车款回调
     */
    public interface OnGetCarProductListener {
        /**
         * Receives the product list for one series; getCarProduct calls it only when the whole
         * productlist array parsed, otherwise it calls onFail.
         */
        void onGetCarProduct(ArrayList<Product> products);

        /**
         * 请求失败
         */
        void onFail();
    }

    /**
     * 获取车保养手册回调
     */
    public interface OnGetManualListener {
        /**
         * Receives the parsed manual items; getCarManual calls it even when parsing stopped early,
         * so the list may be partial or empty.
         */
        void onSuccess(ArrayList<Manual> manualList);

        /**
         * 请求失败
         */
        void onFail();
    }


    /**
     * 条件选车
     */
    public interface OnConditionSelectListener {
        /**
         * Receives the series matching the filter conditions, as built by Series.getSeriesList
         * from the reply.
         */
        void onSuccess(ArrayList<Series> seriesList);

        /**
         * 请求失败
         */
        void onFail();
    }

    /**
     * 获取在售列表
     */
    public interface OnGetSaleListListener {
        /**
         * Receives the sale entries together with the colour and city lists from the same reply; a
         * list is empty when its array, or the colour array read before it, could not be parsed.
         */
        void onSuccess(ArrayList<SaleInfo> saleInfos, ArrayList<String> colorlist, ArrayList<String> citylist);

        /**
         * 请求失败
         */
        void onFail();
    }


    /**
     * 获取新车信息
     */
    public interface OnGetNewCarDetailListener {

        /**
         * Receives the detail that SaleInfo.getSaleInfo builds from the reply.
         */
        void onSuccess(SaleInfo info);

        /**
         * Called both for a failed request and for a transport error.
         */
        void onFail();

    }


    /**
     * Fetches the detail of one sale entry by its nsid; the user id is added only when UserModel
     * reports a logged-in user, so requests without a login carry nsid alone.
     */
    public void getNewCarDetail(SaleInfo info, OnGetNewCarDetailListener listener) {
        HttpParams params = new HttpParams();

        User user = UserModel.getInstance(mContext).getLoginUser();

        // Concatenating with an empty string converts the id to the String that putGetParams
        // takes.
        params.putGetParams("nsid", info.getNsid() + "");
        if (user != null) {
            params.putGetParams("userid", user.getId() + "");
        }
        HttpConnection.getInstance(mContext).getJson(Api.CAR_NS_SALE_INFO, params,
                new HttpConnection.OnResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // Parsing is left entirely to SaleInfo.getSaleInfo; this callback does no
                        // error handling of its own.
                        listener.onSuccess(SaleInfo.getSaleInfo(result));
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
     * 获取整车信息
     *
     * @param product
     * @param listener
     */
    public void getSaleList(Product product, final OnGetSaleListListener listener) {
        // Requests all sale entries for one product, keyed by its productid.
        HttpParams params = new HttpParams();
        params.putGetParams("productid", product.getProductid() + "");
        HttpConnection.getInstance(mContext).getJson(Api.CAR_NS_SALE, params,
                new HttpConnection.OnResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // Both lists start empty and are filled in order, colours first. A missing
                        // or malformed colorlist throws before citylist is read, so both lists
                        // reach the listener empty; a bad element partway through keeps the
                        // entries read before it.
                        JSONArray jaColorList = null;
                        ArrayList<String> colorlist = new ArrayList<String>();
                        JSONArray jaRegionList = null;
                        ArrayList<String> regionlist = new ArrayList<String>();
                        try {
                            jaColorList = result.getJSONArray("colorlist");
                            for (int i = 0; i < jaColorList.length(); i++) {
                                String strColor = jaColorList.getString(i);
                                colorlist.add(strColor);
                            }

                            jaRegionList = result.getJSONArray("citylist");
                            for (int i = 0; i < jaRegionList.length(); i++) {
                                String strRegion = jaRegionList.getString(i);
                                regionlist.add(strRegion);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Reached whether or not the parsing above failed; the sale entries
                        // themselves are parsed separately by SaleInfo.getSaleInfos from the same
                        // reply.
                        listener.onSuccess(SaleInfo.getSaleInfos(result), colorlist, regionlist);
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
     * 通过条件选车
     *
     * @param condition
     * @param listener
     */
    public void getConditionResult(Condition condition, final OnConditionSelectListener listener) {
        // Copies each of the thirteen condition fields into a GET parameter under its own key; the
        // endpoint replies with the matching series.
        HttpParams params = new HttpParams();
        params.putGetParams("brandname", condition.getBrandname());
        params.putGetParams("seriesid", condition.getSeriesid());
        params.putGetParams("minprice", condition.getMinprice());
        params.putGetParams("maxprice", condition.getMaxprice());
        params.putGetParams("nation", condition.getNation());
        params.putGetParams("category", condition.getCategory());
        params.putGetParams("transmissions", condition.getTransmissions());
        params.putGetParams("seat", condition.getSeat());
        params.putGetParams("displacement", condition.getDisplacement());
        params.putGetParams("fuel", condition.getFuel());
        params.putGetParams("suction", condition.getSuction());
        params.putGetParams("drive", condition.getDrive());
        params.putGetParams("configure", condition.getConfigure());
        HttpConnection.getInstance(mContext).getJson(Api.CAR_NS_SERIES, params,
                new HttpConnection.OnResponseListener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject result) {
                        // The whole reply is handed to Series.getSeriesList, which builds the
                        // list.
                        listener.onSuccess(Series.getSeriesList(result));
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
     * 获取车保养手册
     *
     * @param product
     * @param listener
     */
    public void getCarManual(Product product, final OnGetManualListener listener) {
        // Requests the maintenance manual for one product, keyed by its productid.
        HttpParams params = new HttpParams();
        params.putGetParams("productid", product.getProductid() + "");
        HttpConnection.getInstance(mContext).getJson(Api.CAR_BYSC, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                // Created before the try so the listener still gets a list, possibly partial or
                // empty, if the reply lacks bysc.result or an item fails to parse.
                ArrayList<Manual> manualList = new ArrayList<Manual>();
                try {
                    // The items sit in the result array nested under the bysc object; each one is
                    // filled by Manual.parseManualItem.
                    JSONArray jaResult = result.getJSONObject("bysc")
                            .getJSONArray("result");
                    for (int i = 0; i < jaResult.length(); i++) {
                        Manual manual = new Manual();
                        manual.parseManualItem(jaResult.getJSONObject(i));
                        manualList.add(manual);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    //数据解析失败
                }
                listener.onSuccess(manualList);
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
     * 获取车款列表
     *
     * @param series
     * @param listener
     */
    public void getCarProduct(Series series, final OnGetCarProductListener listener) {

        // Requests the products of one series, keyed by its seriesid.
        HttpParams params = new HttpParams();
        params.putGetParams("seriesid", series.getSeriesid() + "");
        HttpConnection.getInstance(mContext).getJson(Api.CAR_PRODUCT, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    // Each productlist element is turned back into text and mapped onto Product by
                    // Gson, so Product's Gson mapping decides which keys are read.
                    JSONArray jaProduct = result.getJSONArray("productlist");
                    Gson gson = new Gson();
                    ArrayList<Product> productList = new ArrayList<Product>();
                    for (int i = 0; i < jaProduct.length(); i++) {
                        Product product = gson.fromJson(jaProduct.get(i).toString(), Product.class);
                        productList.add(product);
                    }
                    // Reached only after the whole array parsed; any JSONException skips it and
                    // reports onFail instead.
                    listener.onGetCarProduct(productList);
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
                listener.onFail();
            }
        });
    }

    /**
     * 获取车型列表
     *
     * @param brand 品牌
     * @param listener
     */
    public void getCarSeries(String brand, final OnGetCarSeriesListener listener) {

        // Requests the series of one brand, sent under the brand key.
        HttpParams params = new HttpParams();
        params.putGetParams("brand", brand);
        HttpConnection.getInstance(mContext).getJson(Api.CAR_SERIES, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    JSONArray jaSeries = result.getJSONArray("serieslist");
                    Gson gson = new Gson();
                    ArrayList<Series> serieslist = new ArrayList<Series>();
                    for (int i = 0; i < jaSeries.length(); i++) {
                        Series series = gson.fromJson(jaSeries.getJSONObject(i).toString(), Series.class);
                        serieslist.add(series);
                    }
                    // All series go out as a single group under a fixed header label, followed by
                    // onFinish; this method never delivers more than one group.
                    listener.onGetCarSeries(serieslist, "所有");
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
                listener.onFail();
            }
        });
    }

    /**
     * 获取品牌信息
     *
     * @param listener
     */
    public void getCarBrand(final OnGetCarBrandListener listener) {

        // Requests the full brand list with no parameters and splits the reply into groups of
        // consecutive brands that share a first character.
        HttpParams params = new HttpParams();
        HttpConnection.getInstance(mContext).getJson(Api.CAR_BRAND, params, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    JSONArray jaBrand = result.getJSONArray("brandlist");
                    Gson gson = new Gson();
                    // firstchar holds the letter of the group being built and brandlist collects
                    // that group's brands.
                    String firstchar = "";
                    ArrayList<Brand> brandlist = new ArrayList<Brand>();
                    for (int i = 0; i < jaBrand.length(); i++) {
                        Brand brand = gson.fromJson(jaBrand.getJSONObject(i).toString(), Brand.class);
                        MyLog.d(TAG, "first=" + brand.getFirstchar());
                        // Seeding from the first brand keeps the comparison below from flushing an
                        // empty group before that brand is added.
                        if (i == 0) {
                            firstchar = brand.getFirstchar();
                        }
                        // A change of first character flushes the finished group to the listener
                        // and starts a fresh list. Example: first characters A, A, B give
                        // onGetCarBrand([A1, A2], "A") when B is reached, and B's group is sent
                        // after the loop. Grouping follows the reply's order, so A, B, A would
                        // give three groups.
                        if (!firstchar.equals(brand.getFirstchar())) {
                            listener.onGetCarBrand(brandlist, firstchar);
                            firstchar = brand.getFirstchar();
                            brandlist = new ArrayList<Brand>();
                        }
                        brandlist.add(brand);
                    }
                    // Sends the last group and then onFinish; an empty brandlist gives one call
                    // with an empty list and the initial firstchar.
                    listener.onGetCarBrand(brandlist, firstchar);
                    listener.onFinish();
                } catch (JSONException e) {
                    // A parse error after some groups were already sent still ends in onFail, so
                    // the listener may hold partial groups without ever getting onFinish.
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
                listener.onFail();
            }
        });
    }
}
