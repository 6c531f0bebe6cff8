/*
 * Wraps one engine number string behind a getter and setter, and it stays null until
 * setEnginNumber is called.
 */
package com.dortator.carservant.event.my;

public class ChangeCarEngineNumber {
    String enginNumber;

    public String getEnginNumber() {
        return enginNumber;
    }

    public void setEnginNumber(String enginNumber) {
        this.enginNumber = enginNumber;
    }
}
