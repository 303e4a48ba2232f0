/*
 * A user as the API returns it, read through getters; as a BaseModel it prints as JSON.
 */
package com.gun0912.airasia.api.model;

public class User extends BaseModel {

    private int id;
    private String device_id;
    private String country;
    private String user_name;
    private String arn;

    public int getId() {
        return id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getArn() {
        return arn;
    }
}
