package com.dortator.carservant.event.maintain;

public class ChangeOrderPhoneEvent {
    /**
     * The only field is phone, and it is null unless the sender assigns it.
     */
    public String phone;
}
