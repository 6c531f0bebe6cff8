/*
 * Carries one public address string, which is null until a sender assigns it.
 */
package com.dortator.carservant.event;

public class ChangeAddressEvent {
    public String address;
}
