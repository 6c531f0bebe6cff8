/*
 * Serializable set of new-car search criteria, with one string per filter, all starting as empty
 * strings rather than null. Setters store values as given. The getters for category, nation,
 * transmissions, seat, displacement, fuel, suction and drive turn the label "全部" into an empty
 * string, so an unrestricted choice reads as no filter. That rewrite is stored back into the
 * field, so after one get the field itself is empty.
 */
package com.dortator.carservant.model.enity.newcar;

import java.io.Serializable;

public class Condition implements Serializable {
    /**
     * Empty-string defaults let the converting getters call equals without a null check. Those
     * eight fields must only be set to non-null values, or their getters throw
     * NullPointerException.
     */
    String brandname = "";
    String seriesid = "";
    String minprice = "";
    String maxprice = "";
    String category = "";
    String nation = "";
    String transmissions = "";
    String seat = "";
    String displacement = "";
    String fuel = "";
    String suction = "";
    String drive = "";
    String configure = "";

    /**
     * brandname, seriesid, the price bounds and configure are returned exactly as stored, with no
     * "全部" mapping.
     */
    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getSeriesid() {
        return seriesid;
    }

    public void setSeriesid(String seriesid) {
        this.seriesid = seriesid;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getCategory() {
        // "全部" (all) is stored back as an empty filter value
        if(this.category.equals("全部")){
            this.category = "";
        }
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNation() {
        // Same mapping as getCategory. For example, a nation set to "全部" returns "" and stays ""
        // afterwards, while "德国" is returned unchanged.
        if(this.nation.equals("全部")){
            this.nation = "";
        }
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getTransmissions() {
        if(this.transmissions.equals("全部")){
            this.transmissions = "";
        }
        return transmissions;
    }

    public void setTransmissions(String transmissions) {
        this.transmissions = transmissions;
    }

    public String getSeat() {
        if(this.seat.equals("全部")){
            this.seat = "";
        }
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getDisplacement() {
        if(this.displacement.equals("全部")){
            this.displacement = "";
        }
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getFuel() {
        if(this.fuel.equals("全部")){
            this.fuel = "";
        }
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getSuction() {
        if(this.suction.equals("全部")){
            this.suction = "";
        }
        return suction;
    }

    public void setSuction(String suction) {
        this.suction = suction;
    }

    public String getDrive() {
        if(this.drive.equals("全部")){
            this.drive = "";
        }
        return drive;
    }

    public void setDrive(String drive) {
        this.drive = drive;
    }

    public String getConfigure() {
        return configure;
    }

    public void setConfigure(String configure) {
        this.configure = configure;
    }
}
