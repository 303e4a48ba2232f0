/*
 * Subclasses inherit a toString that passes the whole subclass instance to JsonUtils.toJson.
 */
package com.gun0912.airasia.api.model;

import com.gun0912.library.util.JsonUtils;

/**
 * Base of the API's models: toString() is the model as JSON, which JsonUtils.fromJson reads back.
 */
public class BaseModel {

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
