/*
 * Generic wrapper: getResult gives the single object and getResults the list; whichever the answer
 * lacks stays at its default.
 */
package com.gun0912.airasia.api.model;

import java.util.List;

/**
 * An API answer: {"result": {...}} for one object, {"results": [...]} for a list.
 */
public class Result<T> extends BaseModel {

    private T result;
    private List<T> results;

    public T getResult() {
        return result;
    }

    public List<T> getResults() {
        return results;
    }
}
