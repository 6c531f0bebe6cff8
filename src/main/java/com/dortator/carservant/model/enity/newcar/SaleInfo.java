/*
 * Deserializes vehicle sale listings from response JSON with Gson in three shapes: a single sale
 * nested under "model" and then "carnewsalemodel"; a single detailed sale under "salemodel" with
 * its image list; and a list under "salelist". Each factory catches JSONException, prints it and
 * returns whatever was built, so a malformed response yields null or a shorter list rather than an
 * exception. Only getSaleInfo fills imagelist explicitly, from the JSON key "imglist". The other
 * two keep the empty list from the field initializer unless the JSON carries an "imagelist" key.
 */
package com.dortator.carservant.model.enity.newcar;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleInfo implements Serializable {

    /**
     * Starts empty rather than null, so callers can iterate it even when no images were parsed.
     */
    ArrayList<String> imagelist = new ArrayList<>();
    String carimgurl;
    int iscollect;
    long nsid;
    int guideprice;
    int duangprice;
    String statusdesc;
    String carcolor;
    String carsaletype;
    String carprocedures;
    String carsourcelocation;
    String carsalearea;
    String updatetimedesc;
    String storename;
    String cityname;
    String brandname;
    String seriesname;
    String productname;

    /**
     * Walks "model" and then "carnewsalemodel", the same nested object that
     * NewCarOrder.getNewCarOrders turns into a Product. Returns null if either level is missing.
     */
    public static SaleInfo getNewCarOrderSaleInfo(JSONObject jsonObject){
        SaleInfo saleInfo = null;
        Gson gson = new Gson();
        try {
            saleInfo = gson.fromJson(jsonObject.getJSONObject("model").getJSONObject("carnewsalemodel").toString(), SaleInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  saleInfo;
    }

    public static SaleInfo getSaleInfo(JSONObject jsonObject){
        SaleInfo saleInfo = null;
        Gson gson = new Gson();
        try {
            // The "salemodel" object goes through Gson once for the scalar fields, and its image
            // array is then read separately below.
            JSONObject saleObj = jsonObject.getJSONObject("salemodel");
            saleInfo = gson.fromJson(saleObj.toString(), SaleInfo.class);

            ArrayList<String> imageList = new ArrayList<>();
            // If "imglist" is missing, JSONException is thrown after saleInfo was already built,
            // so the method still returns that SaleInfo with whatever imagelist Gson gave it.
            JSONArray imageArray = jsonObject.getJSONObject("salemodel").getJSONArray("imglist");
            for(int i = 0; i< imageArray.length(); i++){
                imageList.add(imageArray.getString(i));
            }
            // Replaces the list Gson produced, so only the contents of "imglist" end up in
            // imagelist.
            saleInfo.setImagelist(imageList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  saleInfo;
    }

    public static ArrayList<SaleInfo> getSaleInfos(JSONObject jsonObject){
        ArrayList<SaleInfo> saleInfos = new ArrayList<SaleInfo>();
        try {
            // A missing "salelist" gives an empty list. A bad element partway through stops the
            // loop but keeps the ones already added; for example, a failure at index 2 returns
            // elements 0 and 1.
            JSONArray array = jsonObject.getJSONArray("salelist");
            Gson gson = new Gson();
            for(int i=0; i< array.length(); i++){
                SaleInfo saleInfo = gson.fromJson(array.getJSONObject(i).toString(), SaleInfo.class);
                saleInfos.add(saleInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  saleInfos;
    }

    public ArrayList<String> getImagelist() {
        return imagelist;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through
     * getImagelist.
     */
    public void setImagelist(ArrayList<String> imagelist) {
        this.imagelist = imagelist;
    }

    public String getCarimgurl() {
        return carimgurl;
    }

    public void setCarimgurl(String carimgurl) {
        this.carimgurl = carimgurl;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public long getNsid() {
        return nsid;
    }

    public void setNsid(long nsid) {
        this.nsid = nsid;
    }

    public int getGuideprice() {
        return guideprice;
    }

    public void setGuideprice(int guideprice) {
        this.guideprice = guideprice;
    }

    public int getDuangprice() {
        return duangprice;
    }

    public void setDuangprice(int duangprice) {
        this.duangprice = duangprice;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public String getCarcolor() {
        return carcolor;
    }

    public void setCarcolor(String carcolor) {
        this.carcolor = carcolor;
    }

    public String getCarsaletype() {
        return carsaletype;
    }

    public void setCarsaletype(String carsaletype) {
        this.carsaletype = carsaletype;
    }

    public String getCarprocedures() {
        return carprocedures;
    }

    public void setCarprocedures(String carprocedures) {
        this.carprocedures = carprocedures;
    }

    public String getCarsourcelocation() {
        return carsourcelocation;
    }

    public void setCarsourcelocation(String carsourcelocation) {
        this.carsourcelocation = carsourcelocation;
    }

    public String getCarsalearea() {
        return carsalearea;
    }

    public void setCarsalearea(String carsalearea) {
        this.carsalearea = carsalearea;
    }

    public String getUpdatetimedesc() {
        return updatetimedesc;
    }

    public void setUpdatetimedesc(String updatetimedesc) {
        this.updatetimedesc = updatetimedesc;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getSeriesname() {
        return seriesname;
    }

    public void setSeriesname(String seriesname) {
        this.seriesname = seriesname;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
