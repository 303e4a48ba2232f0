/* Stand-in for the Facebook Audience Network SDK's AdListener: the callbacks of a banner or native ad load. */
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
