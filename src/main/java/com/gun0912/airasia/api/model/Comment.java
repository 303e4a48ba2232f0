/*
 * A comment as the API returns it, read through getters, with its author nested as a full User
 * object; as a BaseModel it prints as JSON.
 */
package com.gun0912.airasia.api.model;

import java.util.Date;

public class Comment extends BaseModel {

    private int id;
    private int contents_id;
    private int user_id;
    private String comment;
    private Date createdAt;
    private User TB_AIRASIA_USER;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getComment() {
        return comment;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * The comment's author.
     */
    public User getTB_AIRASIA_USER() {
        return TB_AIRASIA_USER;
    }
}
