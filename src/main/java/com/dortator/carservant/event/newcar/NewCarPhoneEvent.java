package com.dortator.carservant.event.newcar;

/**
 * 用户手机号事件
 */
public class NewCarPhoneEvent {
    /**
     * 手机号码
     */
    public String phone;
}
