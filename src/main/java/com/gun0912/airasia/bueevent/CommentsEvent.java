/*
 * Carries a list of comments as one bus event; getContents returns the same list the constructor
 * received.
 */
package com.gun0912.airasia.bueevent;

import com.gun0912.airasia.api.model.Comment;

import java.util.List;

public class CommentsEvent {
    private List<Comment> comments;

    public CommentsEvent(List<Comment> comments) {
        this.comments = comments;
    }

    public List<Comment> getContents() {
        return comments;
    }
}
