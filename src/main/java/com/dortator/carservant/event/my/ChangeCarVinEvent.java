/*
 * Holds one vin string through a getter and setter, and it is null until setVin is called.
 */
package com.dortator.carservant.event.my;

public class ChangeCarVinEvent {
    String vin;

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
