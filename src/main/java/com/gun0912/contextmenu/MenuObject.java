/*
 * A Serializable row description, so it can travel inside MenuParams in a Bundle. The no-argument
 * constructor gives an empty title, and resource stays 0, meaning no icon, until setResource is
 * called.
 */
package com.gun0912.contextmenu;

import java.io.Serializable;

/**
 * One row of the context menu: an icon and a title beside it. The title may be empty, e.g. for the
 * close item.
 */
public class MenuObject implements Serializable {

    private String title;
    private int resource;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setResource(int drawableRes) {
        this.resource = drawableRes;
    }

    public int getResource() {
        return resource;
    }
}
