/*
 * Serializable holder for one banner entry: a type code, an id, an image URL, a target location
 * URL and a store id, with plain getters and setters and no validation or derived values.
 */
package com.dortator.carservant.model.enity.main;

import java.io.Serializable;

public class Banner implements Serializable {
    /**
     * Fields are package-private, so classes in this package can read and write them directly
     * without going through the setters.
     */
    int bannertype;
    long fkid;
    String bannerimgurl;
    String locationurl;
    long storeid;

    public String getBannerimgurl() {
        return bannerimgurl;
    }

    public void setBannerimgurl(String bannerimgurl) {
        this.bannerimgurl = bannerimgurl;
    }

    public int getBannertype() {
        return bannertype;
    }

    public void setBannertype(int bannertype) {
        this.bannertype = bannertype;
    }

    public long getStoreid() {
        return storeid;
    }

    public void setStoreid(long storeid) {
        this.storeid = storeid;
    }

    public long getFkid() {
        return fkid;
    }

    public void setFkid(long fkid) {
        this.fkid = fkid;
    }

    public String getLocationurl() {
        return locationurl;
    }

    public void setLocationurl(String locationurl) {
        this.locationurl = locationurl;
    }
}
