/*
 * Holds an API error's code and description, set one field at a time; as a BaseModel, its toString
 * gives both back as JSON.
 */
package com.gun0912.airasia.api.error;

import com.gun0912.airasia.api.model.BaseModel;

/**
 * The API's error body: {"error_code": N, "error_description": "..."}.
 */
public class AirAsiaError extends BaseModel {

    private int error_code;
    private String error_description;

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public void setError_description(String error_description) {
        this.error_description = error_description;
    }
}
