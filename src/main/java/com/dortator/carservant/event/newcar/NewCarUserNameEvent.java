/*
 * Carries a single user name string as an event payload.
 */
package com.dortator.carservant.event.newcar;

/**
 * 用户名事件
 */
public class NewCarUserNameEvent {
    public String name;
}
