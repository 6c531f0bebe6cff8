/*
 * Carries two public strings, number and province, both null unless a sender sets them.
 */
package com.dortator.carservant.event;

public class EditNumberEvent {
    public String number;
    public String province;
}
