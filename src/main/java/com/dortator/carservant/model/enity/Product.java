/*
 * Describes a car as a product, with fields for its ids, model names, displacement, registration,
 * VIN and engine numbers, purchase time, range, default flag, maintenance type and image links,
 * plus getters and setters. Text fields start as empty strings, so their getters return empty text
 * rather than null until something else is set. The cnname and productname fields mirror each
 * other: either setter writes both, and each getter falls back to the other field when its own is
 * empty. StoreModel reads maintainType and productid from it to build store queries.
 */
package com.dortator.carservant.model.enity;

import java.io.Serializable;

/**
 * 产品：Audi Q7 V8 铝合金版
 */
public class Product implements Serializable, Cloneable {
    int id;
    /**
     * StoreModel sends this as the productid query parameter, as decimal text.
     */
    int productid;
    int usercarid;
    int year;
    String cnname = "";
    String displacement = "";
    String brandname = "";
    String seriesname = "";
    String province = "";
    String carnumber = "";
    String carnumberprovince = "";
    String vincode = "";
    String enginenumber = "";
    String buytime = "";
    String buytimedesc = "";
    int range = 0;
    /**
     * Kept as text, starting at the string 0, not as a number or boolean.
     */
    String isdefault = "0";
    String productname = "";
    /**
     * StoreModel sends this as the name query parameter when asking for a store's packages or for
     * nearby stores.
     */
    String maintainType = "";
    String brandlogourl = "";
    String carimgurl = "";

    @Override
    public String toString() {
        return "Product{" +
                "id=" + id +
                ", usercarid=" + usercarid +
                ", brandname='" + cnname + '\'' +
                ", year=" + year +
                ", displacement='" + displacement + '\'' +
                ", brandname='" + brandname + '\'' +
                ", seriesname='" + seriesname + '\'' +
                ", province='" + province + '\'' +
                ", carnumber='" + carnumber + '\'' +
                ", vincode='" + vincode + '\'' +
                ", enginenumber='" + enginenumber + '\'' +
                ", buytime='" + buytime + '\'' +
                ", range='" + range + '\'' +
                ", isdefault='" + isdefault + '\'' +
                ", productname='" + productname + '\'' +
                ", maintainType='" + maintainType + '\'' +
                '}';
    }

    public String getCarnumberprovince() {
        return carnumberprovince;
    }

    public void setCarnumberprovince(String carnumberprovince) {
        this.carnumberprovince = carnumberprovince;
    }

    public String getBrandlogourl() {
        return brandlogourl;
    }

    public void setBrandlogourl(String brandlogourl) {
        this.brandlogourl = brandlogourl;
    }

    public String getCarimgurl() {
        return carimgurl;
    }

    public void setCarimgurl(String carimgurl) {
        this.carimgurl = carimgurl;
    }

    public String getBuytimedesc() {
        return buytimedesc;
    }

    public void setBuytimedesc(String buytimedesc) {
        this.buytimedesc = buytimedesc;
    }

    public int getProductid() {
        return productid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public int getUsercarid() {
        return usercarid;
    }

    public void setUsercarid(int usercarid) {
        this.usercarid = usercarid;
    }

    public String getMaintainType() {
        return maintainType;
    }

    public void setMaintainType(String maintainType) {
        this.maintainType = maintainType;
    }

    /**
     * Uses cnname when productname is null or empty. For example, with productname empty and
     * cnname Q7, it returns Q7.
     */
    public String getProductname() {
        if (productname != null && !productname.equals("")) {
            return productname;
        }
        return cnname;
    }

    /**
     * Writes both names, so getProductname and getCnname agree afterwards, and whichever name
     * setter ran last wins.
     */
    public void setProductname(String productname) {
        this.productname = productname;
        this.cnname = productname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Uses productname only when cnname equals the empty string, mirroring getProductname.
     */
    public String getCnname() {
        return cnname.equals("")?productname:cnname;
    }

    /**
     * Like setProductname, this keeps the two name fields equal after the call.
     */
    public void setCnname(String cnname) {
        this.cnname = cnname;
        this.productname = cnname;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCarnumber() {
        return carnumber;
    }

    public void setCarnumber(String carnumber) {
        this.carnumber = carnumber;
    }

    public String getVincode() {
        return vincode;
    }

    public void setVincode(String vincode) {
        this.vincode = vincode;
    }

    public String getEnginenumber() {
        return enginenumber;
    }

    public void setEnginenumber(String enginenumber) {
        this.enginenumber = enginenumber;
    }

    public String getBuytime() {
        return buytime;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public String getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(String isdefault) {
        this.isdefault = isdefault;
    }
}
