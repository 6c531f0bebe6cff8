/*
 * Holds one City through a getter and setter, and it stays null until setCity is called.
 */
package com.dortator.carservant.event;

import com.dortator.carservant.model.enity.City;

public class ChangeCityEvent {
    City city;

    public City getCity() {
        return city;
    }

    public void setCity(City city) {
        this.city = city;
    }
}
