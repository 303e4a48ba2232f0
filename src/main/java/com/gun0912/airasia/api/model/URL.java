/*
 * Read-only record of one feed country; its name clashes with java.net.URL, so a file importing
 * both must qualify one.
 */
package com.gun0912.airasia.api.model;

/**
 * A country of the feed: its code (a language code), name and flag image.
 */
public class URL extends BaseModel {

    private String country;
    private String name;
    private String image;

    public String getCountry() {
        return country;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
