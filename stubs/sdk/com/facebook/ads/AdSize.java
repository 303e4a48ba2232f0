/* Stand-in for the Facebook Audience Network SDK's AdSize: the banner size passed to AdView. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
