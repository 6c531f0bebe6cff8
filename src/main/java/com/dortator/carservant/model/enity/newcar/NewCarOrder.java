/*
 * Maps order JSON from a response into NewCarOrder objects with Gson, either as a whole list or as
 * a single detail record. getNewCarOrders reads the "list" array and deserializes each element
 * into an order. It then separately deserializes that element's nested "carnewsalemodel" object
 * into a Product attached to the order. getNewCarOrderDetail reads the "model" object and attaches
 * no product. Parsing errors are printed and swallowed, so callers get a partial list or null
 * instead of an exception.
 */
package com.dortator.carservant.model.enity.newcar;

import com.google.gson.Gson;
import com.dortator.carservant.model.enity.Product;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarOrder implements Serializable {
    int paycategory;
    String orderno;
    String username;
    String mobile;
    String storename;
    String productname;
    String seriesname;
    String brandname;
    float amount;
    String licensecityname;
    int metrictype;
    int status;
    String statusdesc;
    /**
     * Set by getNewCarOrders from the "carnewsalemodel" object. getNewCarOrderDetail leaves it as
     * Gson produced it.
     */
    Product product;

    public static ArrayList<NewCarOrder> getNewCarOrders(JSONObject jsonObject){
        ArrayList<NewCarOrder> newCarOrders = new ArrayList<NewCarOrder>();
        try {
            // A missing "list" key throws JSONException here, and the method returns an empty
            // list.
            JSONArray array = jsonObject.getJSONArray("list");
            Gson gson = new Gson();
            for(int i=0; i< array.length(); i++){
                NewCarOrder order = gson.fromJson(array.getJSONObject(i).toString(), NewCarOrder.class);
                // The order is added before its product is parsed. If an element lacks
                // "carnewsalemodel", the exception stops the loop: that order stays in the list
                // without a product, and all later elements are dropped.
                newCarOrders.add(order);
                Product product = gson.fromJson(array.getJSONObject(i).getJSONObject("carnewsalemodel").toString(), Product.class);
                order.setProduct(product);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  newCarOrders;
    }

    public static NewCarOrder getNewCarOrderDetail(JSONObject jsonObject){
        NewCarOrder order = null;
        Gson gson = new Gson();
        try {
            // Returns null when "model" is missing. The product field is not filled in from a
            // nested object here.
            order = gson.fromJson(jsonObject.getJSONObject("model").toString(), NewCarOrder.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  order;
    }

    public String getStatusdesc() {
        // Reads "服务中" back as "已完成" and stores that replacement, so the stored text changes on
        // first read. statusdesc must be non-null here, or this line throws NullPointerException.
        if(this.statusdesc.equals("服务中")){
            this.statusdesc = "已完成";
        }
        return statusdesc;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getLicensecityname() {
        return licensecityname;
    }

    public void setLicensecityname(String licensecityname) {
        this.licensecityname = licensecityname;
    }

    public int getMetrictype() {
        return metrictype;
    }

    public void setMetrictype(int metrictype) {
        this.metrictype = metrictype;
    }

    public int getPaycategory() {
        return paycategory;
    }

    public void setPaycategory(int paycategory) {
        this.paycategory = paycategory;
    }
}
