package com.dortator.carservant.event;

import com.dortator.carservant.model.enity.User;

/**
 * Posted after a login, carrying the user who logged in.
 */
public class LoginSuccessEvent {
    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
