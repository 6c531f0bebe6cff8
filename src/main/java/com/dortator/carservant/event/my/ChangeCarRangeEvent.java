/*
 * Holds one int range through a getter and setter, and it is zero until setRange is called.
 */
package com.dortator.carservant.event.my;

public class ChangeCarRangeEvent {
    int range;

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
