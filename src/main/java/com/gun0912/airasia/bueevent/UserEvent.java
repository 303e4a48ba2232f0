/*
 * Immutable carrier of one User for the event bus: set once in the constructor and read by
 * getUser.
 */
package com.gun0912.airasia.bueevent;

import com.gun0912.airasia.api.model.User;

/**
 * Posted on the bus when a user is registered; MainActivity.FinishLoad receives it.
 */
public class UserEvent {
    private User user;

    public UserEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
