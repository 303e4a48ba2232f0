/*
 * Fills one RecyclerView row with a native ad, requesting a Facebook ad as soon as the holder is
 * built and touching the AdMob container only after that request reports an error. The Facebook
 * listener either binds the loaded ad into the card views under ad_unit or hands control to
 * showNativeAdAdmob. Each ad container is shown only from its own load callback, and the AdMob one
 * is collapsed again if its load fails.
 */
package com.gun0912.library.ads;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.gun0912.library.R;
import com.gun0912.library.util.Dlog;

public class AdViewNativeAdHolder extends RecyclerView.ViewHolder {

    Context context;
    private NativeAd nativeAd;
    /**
     * Created on the first successful bind and kept for the life of the holder; the null check
     * below keeps a later bind from inserting a second copy into ad_unit.
     */
    private AdChoicesView adChoicesView;
    LinearLayout native_admob;
    View native_facebook;
    String app_name;
    String facebook_ad_key;
    String admob_ad_key;


    /**
     * The keys are stored before showNativeAdFaceBook is called because that call reads
     * facebook_ad_key and later callbacks read app_name and admob_ad_key, so every new holder
     * starts a network request during construction.
     */
    public AdViewNativeAdHolder(View itemView, Context context, String app_name, String facebook_ad_key, String admob_ad_key) {
        super(itemView);
        this.context = context;
        this.app_name=app_name;
        this.facebook_ad_key=facebook_ad_key;
        this.admob_ad_key=admob_ad_key;
        showNativeAdFaceBook();
    }


    /**
     * Only reached from the Facebook error callback; with an empty AdMob key no request is made
     * and the container is collapsed.
     */
    private void showNativeAdAdmob() {
        native_admob = (LinearLayout) itemView.findViewById(R.id.native_admob);

        if (TextUtils.isEmpty(admob_ad_key)) {
            native_admob.setVisibility(View.GONE);
        } else {

            NativeExpressAdView mNativeExpressAdView = new NativeExpressAdView(context);
            mNativeExpressAdView.setAdSize(new AdSize(320, 320));
            mNativeExpressAdView.setAdUnitId(admob_ad_key);

            AdRequest request = new AdRequest.Builder().build();
            native_admob.addView(mNativeExpressAdView);
            mNativeExpressAdView.loadAd(request);

            mNativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Dlog.d("[ADMOB 네이티브]");
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Dlog.e("[ADMOB 네이티브]" + errorCode);
                    super.onAdFailedToLoad(errorCode);
                    // GONE removes the container from layout, so a failed AdMob load leaves no
                    // blank 320 by 320 space in the row.
                    native_admob.setVisibility(View.GONE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    Dlog.d("[ADMOB 네이티브]");
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    native_admob.setVisibility(View.VISIBLE);
                    Dlog.d("[ADMOB 네이티브]");

                }

            });

        }
    }


    /**
     * Each call builds a new NativeAd and overwrites the field, which is what lets
     * setNativeViewFaceBook ignore callbacks belonging to an earlier request.
     */
    public void showNativeAdFaceBook() {
        Dlog.d("");
        native_facebook = itemView.findViewById(R.id.native_facebook);
        // Kept hidden until onAdLoaded, so a row whose Facebook request fails never shows the
        // empty Facebook layout.
        native_facebook.setVisibility(View.GONE);
        nativeAd = new NativeAd(context, facebook_ad_key);
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Dlog.e(error.getErrorMessage());
                // Fall back to AdMob when the Facebook ad fails
                showNativeAdAdmob();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Dlog.d("Native loaded");

                native_facebook.setVisibility(View.VISIBLE);
                setNativeViewFaceBook(ad);

            }

            @Override
            public void onAdClicked(Ad ad) {
                Dlog.d("Native clicked");
            }
        });
        nativeAd.loadAd();
    }

    private void setNativeViewFaceBook(Ad ad) {
        Dlog.d("start");

        // Identity check against the current field: a callback for an ad that has since been
        // replaced by another showNativeAdFaceBook call returns before any view is touched.
        if (ad != nativeAd) {
            Dlog.d("ad != nativeAd");
            return;
        }

        CardView ad_unit = (CardView) itemView.findViewById(R.id.ad_unit);
        ImageView nativeAdIcon = (ImageView) itemView.findViewById(R.id.native_ad_icon);
        TextView nativeAdName = (TextView) itemView.findViewById(R.id.native_ad_name);
        TextView nativeAdBody = (TextView) itemView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) itemView.findViewById(R.id.native_ad_media);
        ImageView nativeAdCover = (ImageView) itemView.findViewById(R.id.native_ad_cover);

        TextView nativeAdSocialContext = (TextView) itemView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdCallToAction = (TextView) itemView.findViewById(R.id.native_ad_call_to_action);

        // The name line shows the host app's name plus a fixed suffix, while the advertiser's
        // title is folded into the body text below.
        nativeAdName.setText(app_name + " 광고");
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        String title = nativeAd.getAdTitle();
        String body = nativeAd.getAdBody();
        // Title and body share one TextView separated by a blank line, e.g. title "Sale" and body
        // "Today only" render as "Sale", an empty line, then "Today only".
        String titleAndBody = title + "\n\n" + body;
        nativeAdBody.setText(titleAndBody);

        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
        NativeAd.Image adCover = nativeAd.getAdCoverImage();
        NativeAd.downloadAndDisplayImage(adCover, nativeAdCover);
        nativeAdMedia.setNativeAd(nativeAd);
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(context, nativeAd, true);
            ad_unit.addView(adChoicesView, 0);
        }
        // Unregistering first drops any earlier binding, so when the row is bound again ad_unit is
        // registered for clicks against the current ad only.
        nativeAd.unregisterView();

        nativeAd.registerViewForInteraction(ad_unit);

    }


}
