/*
 * Carries one public carlimit string, which is null until a sender assigns it.
 */
package com.dortator.carservant.event;

public class OnGetCarLimitEvent {
    public String carlimit;
}
