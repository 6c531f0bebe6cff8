/*
 * Wraps the store-related HTTP requests. Each public method builds GET parameters and sends them
 * through the shared HttpConnection with a callback. The callback parses the JSON reply with
 * org.json and Gson into Store, Maintenance, MateriaType, Materia, StoreService or Commodity
 * objects and reports through a listener interface. One instance is shared: the first getInstance
 * call creates it with that call's context, and every later request uses that context. Every
 * public request method returns nothing and answers only through its listener. In all four
 * methods, both a refused request and a transport error become the listener's onFail.
 */
package com.dortator.carservant.model.enity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dortator.android.util.log.MyLog;
import com.dortator.carservant.model.UserModel;
import com.dortator.carservant.model.data.Api;
import com.dortator.carservant.model.data.HttpConnection;
import com.dortator.carservant.model.data.HttpParams;
import com.dortator.carservant.model.enity.commodity.Commodity;
import com.dortator.carservant.model.enity.maintain.StoreService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店Model
 */
public class StoreModel {
    private static final String TAG = "StoreModel";
    /**
     * Stays null until the first getInstance call.
     */
    private static StoreModel _Instance = null;
    private Context mContext;

    private StoreModel(final Context context) {
        mContext = context;
    }

    /**
     * Only the context passed on the first call is kept; contexts passed later are ignored.
     */
    public static StoreModel getInstance(final Context context) {
        if (_Instance == null) {
            _Instance = new StoreModel(context);
        }
        return _Instance;
    }

    /**
     * 获取S点列表
     * @param listener
     */
    public void getStoreList(String userid,final OnGetStoreListListener listener) {
        HttpParams parms = new HttpParams();
        // The user id goes out under the query name key.
        parms.putGetParams("key", userid);
        HttpConnection.getInstance(mContext).getJson(Api.STORE_LIST, parms, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The list is created before parsing, so a reply that breaks partway still
                // delivers the stores read so far. If the third entry fails, the first two reach
                // onSuccess; if list is missing, an empty list does.
                ArrayList<Store> stores = new ArrayList<Store>();
                try {
                    JSONArray jsonArray = response.getJSONArray("list");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Gson maps each entry's JSON fields onto Store by field name.
                        Store store = gson.fromJson(jsonObject.toString(), Store.class);
                        stores.add(store);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onSuccess(stores);
            }

            // onFail carries no argument, so the reason text here and the Volley error below are
            // dropped.
            @Override
            public void onFail(String reason) {
                listener.onFail();
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onFail();
            }
        });
    }


    /**
     * 获取门店信息及商品列表
     * @param listener
     */
    public void getCommodity(final OnGetCommodityListener listener) {
        HttpParams parms = new HttpParams();
        // The store id is fixed at this value because the method takes no store argument.
        parms.putGetParams("storeid", "7");
        HttpConnection.getInstance(mContext).getJson(Api.STORE_COMMODITY, parms, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Store store = null;
                ArrayList<Commodity> commoditys = new ArrayList<Commodity>();
                try {
                    JSONObject jsonObject = response.getJSONObject("model");
                    Gson gson = new Gson();
                    store = gson.fromJson(jsonObject.getJSONObject("storeinfo").toString(), Store.class);
                    // Reads the commodities from the same model object that holds storeinfo.
                    commoditys = Commodity.getCommoditys(jsonObject);
                } catch (JSONException e) {
                    // A reply without its store fails, as a refused request does.
                    e.printStackTrace();
                    listener.onFail();
                    return;
                }
                listener.onSuccess(store, commoditys);
            }

            @Override
            public void onFail(String reason) {
                listener.onFail();
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onFail();
            }
        });
    }

    /**
     * 获取门店的保养套餐及服务列表
     *
     * @param listener
     * @param store
     */
    public void getStoreDetail(final Store store, final Product product, final OnGetStoreDetailListener listener) {
        HttpParams parms = new HttpParams();
        // store must not be null: its map id, as text, selects the store.
        parms.putGetParams("mapid", store.getMapid() + "");
        // Without a product, name and productid are left out of the query, while seriesid and
        // displacement are always sent empty.
        if (product != null) {
            parms.putGetParams("name", product.getMaintainType());
        }
        parms.putGetParams("seriesid", "");
        parms.putGetParams("displacement", "");
        if (product != null) {
            parms.putGetParams("productid", product.getProductid() + "");
        }
        HttpConnection.getInstance(mContext).getJson(Api.STORE_GETBYITEM, parms, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ArrayList<Maintenance> maintenances = new ArrayList<Maintenance>();
                ArrayList<StoreService> storeServices = new ArrayList<StoreService>();
                try {
                    // Parsing runs three levels deep: packages in packagelist, their item types in
                    // packageitemlist, and each type's parts in pjlist. Gson fills the flat
                    // fields, and the nested lists are attached by hand afterwards.
                    JSONArray jsonArray = response.getJSONObject("model").getJSONArray("packagelist");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Maintenance maintenance = gson.fromJson(jsonArray.getJSONObject(i).toString(), Maintenance.class);
                        ArrayList<MateriaType> materiaTypes = new ArrayList<MateriaType>();
                        JSONArray typearray = jsonArray.getJSONObject(i).getJSONArray("packageitemlist");
                        for (int j = 0; j < typearray.length(); j++) {
                            // The type is added to the list before its parts are read; setMaterias
                            // later updates that same object.
                            MateriaType materiaType = gson.fromJson(typearray.getJSONObject(j).toString(), MateriaType.class);
                            materiaTypes.add(materiaType);
                            ArrayList<Materia> materias = new ArrayList<Materia>();
                            JSONArray materiaArray = typearray.getJSONObject(j).getJSONArray("pjlist");
                            for (int m = 0; m < materiaArray.length(); m++) {
                                Materia materia = gson.fromJson(materiaArray.getJSONObject(m).toString(), Materia.class);
                                // Logs each part's name at debug level.
                                MyLog.d(TAG, "materia=" + materia.getName());
                                materias.add(materia);
                            }
                            materiaType.setMaterias(materias);
                        }
                        maintenance.setMateriaTypes(materiaTypes);
                        maintenances.add(maintenance);
                    }

                    // Services are read only after every package has parsed, so a failure in any
                    // package skips them entirely.
                    JSONArray serviceArray = response.getJSONObject("model").getJSONArray("byservicelist");
                    for (int i = 0; i < serviceArray.length(); i++) {
                        StoreService service = gson.fromJson(serviceArray.getJSONObject(i).toString(), StoreService.class);
                        storeServices.add(service);
                    }
                    // Only the first package is delivered. With no packages, the load fails.
                    if (maintenances.size() > 0) {
                        listener.onGetStoreDetail(maintenances.get(0), storeServices);
                    } else {
                        listener.onFail();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error is reported as onGetStoreDetail with two nulls rather than
                    // through onFail, so receivers must check for null.
                    listener.onGetStoreDetail(null, null);
                }
            }

            @Override
            public void onFail(String reason) {
                listener.onFail();
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onFail();
            }
        });


    }

    /**
     * 传入用户当前位置，类型，产品ID，返回用户的最近S点列表
     * @param listener
     * @param product
     * @param category
     * @param longitude
     * @param latitude
     */
    public void getShopByLocation(final Product product, final String category, Double longitude, Double latitude, final OnGetShopListener listener) {
        HttpParams parms = new HttpParams();
        // Sent as longitude, then latitude, joined by a comma: 120.5 and 30.25 give 120.5,30.25.
        parms.putGetParams("location", longitude + "," + latitude);
        // product must not be null here, because unlike in getStoreDetail it is dereferenced
        // without a check.
        parms.putGetParams("name", product.getMaintainType());
        parms.putGetParams("seriesid", "");
        parms.putGetParams("productid", product.getProductid() + "");
        parms.putGetParams("sort", "0");
        parms.putGetParams("radius", "");
        parms.putGetParams("category", category);
        // The user id is added only for a logged-in user; otherwise the query omits it.
        if (UserModel.getInstance(mContext).isUserLogin()) {
            User user = UserModel.getInstance(mContext).getLoginUser();
            parms.putGetParams("userid", user.getId() + "");
        }
        HttpConnection.getInstance(mContext).getJson(Api.STORE_GETBYLOCATION, parms, new HttpConnection.OnResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Api.checkResult decides whether the reply counts as a success; when it does not,
                // the list is never read.
                if (Api.checkResult(response)) {
                    try {
                        Gson gson = new Gson();
                        ArrayList<Store> stores = new ArrayList<Store>();
                        JSONArray storearray = response.getJSONArray("list");
                        for (int i = 0; i < storearray.length(); i++) {
                            // Each list entry wraps its store under storeinfo, and the entry's
                            // other keys are ignored.
                            JSONObject jsonObject = storearray.getJSONObject(i).getJSONObject("storeinfo");
                            Store store = gson.fromJson(jsonObject.toString(), Store.class);
                            stores.add(store);
                        }
                        listener.onGetShop(stores);
                    } catch (JSONException e) {
                        // A parse error fails, as a refused request does.
                        e.printStackTrace();
                        listener.onFail();
                    }

                }else{
                    listener.onFail();
                }
            }

            @Override
            public void onFail(String reason) {
                listener.onFail();
            }

            @Override
            public void onError(VolleyError volleyError) {
                listener.onFail();
            }
        });

    }



    /**
     * onSuccess may receive an empty list or a partial one when parsing broke partway.
     */
    public interface OnGetStoreListListener {
        public void onSuccess(ArrayList<Store> stores);
        public void onFail();
    }


    /**
     * onSuccess receives the store info together with its commodities.
     */
    public interface OnGetCommodityListener {
        public void onSuccess(Store store,ArrayList<Commodity> commoditys);
        public void onFail();
    }

    public interface OnGetShopListener {
        public void onGetShop(ArrayList<Store> shops);

        public void onFail();
    }

    /**
     * onGetStoreDetail receives only the first package and the services, or two nulls after a
     * parse error.
     */
    public interface OnGetStoreDetailListener {
        public void onGetStoreDetail(Maintenance maintenance, ArrayList<StoreService> serviceArrayList);

        public void onFail();
    }

}
