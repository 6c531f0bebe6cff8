/*
 * Carries one public mileage string, which is null until a sender assigns it.
 */
package com.dortator.carservant.event;

public class ChangeMieageEvent {
    public String mileage;
}
