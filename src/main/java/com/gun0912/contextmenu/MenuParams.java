/*
 * Plain serializable settings: the row height, the list of rows and whether a tap outside closes
 * the menu. The defaults are height 0, an empty list and false, which is also what the fragment
 * uses when its arguments are missing.
 */
package com.gun0912.contextmenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings handed to ContextMenuDialogFragment.newInstance through the arguments Bundle.
 */
public class MenuParams implements Serializable {

    private int actionBarSize;
    /**
     * An ArrayList, which is Serializable, so the whole object serializes; setMenuObjects keeps
     * this field non-null.
     */
    private ArrayList<MenuObject> menuObjects = new ArrayList<>();
    private boolean closableOutside;

    /**
     * Height of each menu row in pixels.
     */
    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public int getActionBarSize() {
        return actionBarSize;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        // Copied into an ArrayList so the params stay serializable whatever list is passed in.
        this.menuObjects = menuObjects == null ? new ArrayList<MenuObject>() : new ArrayList<>(menuObjects);
    }

    public List<MenuObject> getMenuObjects() {
        return menuObjects;
    }

    /**
     * With true, a tap outside the menu column closes the menu.
     */
    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }

    public boolean isClosableOutside() {
        return closableOutside;
    }
}
