/*
 * Holds one like's ids only, with no getters or setters.
 */
package com.gun0912.airasia.api.model;

public class Like extends BaseModel {

    private int id;
    private int contents_id;
    private int user_id;
}
