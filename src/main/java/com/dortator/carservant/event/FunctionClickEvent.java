/*
 * Carries one public int id, which is zero unless a sender sets it.
 */
package com.dortator.carservant.event;

public class FunctionClickEvent {
    public int id;
}
