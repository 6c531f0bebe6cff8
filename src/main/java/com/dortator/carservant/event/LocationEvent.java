package com.dortator.carservant.event;

/**
 * Posted when a location fix arrives, with its city and address.
 */
public class LocationEvent {
    String city;
    String address;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
