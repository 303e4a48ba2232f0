/* Stand-in for the Google Mobile Ads SDK's AdSize: takes a width and height in dp; nothing reads them here. */
package com.google.android.gms.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
