/*
 * Collects a buyer's entries for a new-car intention as five plain strings, each written and read
 * through its own setter and getter. Nothing checks or fills a value, so any field that is never
 * set stays null, and the code that reads it must expect that.
 */
package com.dortator.carservant.model.enity.newcar;

/**
 * What a buyer fills in before paying the intention money for a new car.
 */
public class IntentionInfo {
    String mobile;
    String username;
    String city;
    String metrictype;
    String paycategory;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMetrictype() {
        return metrictype;
    }

    public void setMetrictype(String metrictype) {
        this.metrictype = metrictype;
    }

    public String getPaycategory() {
        return paycategory;
    }

    public void setPaycategory(String paycategory) {
        this.paycategory = paycategory;
    }
}
