package com.dortator.carservant.event.maintain;

public class ChangeOrderPhoneEvent {
    /**
     * The only field is name, and it is null unless the sender assigns it.
     */
    public String name;
}
