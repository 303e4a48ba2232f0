/* Stand-in for the Facebook Audience Network SDK's NativeAd: no ads are served here; a load answers "no fill", so the ad fields stay null. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {

    /**
     * An ad image. None is ever handed out here.
     */
    public static class Image {
    }

    private final String placementId;
    private final NoFill noFill = new NoFill(this);

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        noFill.adListener = adListener;
    }

    public void loadAd() {
        noFill.load();
    }

    public String getAdSocialContext() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    /**
     * Nothing is downloaded here; the image view is left as it is.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * The view gets no click handling here, whereas the SDK's call makes a tap on it open the ad.
     */
    public void registerViewForInteraction(View view) {
    }

    public void unregisterView() {
    }
}
