package com.dortator.carservant.event;

/**
 * Posted after a registration, so the login screen can fill in the new account.
 */
public class RegisterSuccessEvent {
    String mobile;
    String password;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
