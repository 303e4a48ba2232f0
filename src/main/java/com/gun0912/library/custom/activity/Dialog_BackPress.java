/*
 * Back-press dialog, drawn as a full-screen-flagged window sized to 90% of the display width,
 * offering a Play Store review link, a button that ends every activity, and a Facebook native ad.
 * The ad placement id comes from saved state or the EXTRA_AD_ID extra. setFacebookAD hides both
 * the ad container and the review message, and the load callback then shows exactly one of them.
 * setFacebookAD uses views that initView assigns, so those must be bound before onCreate reaches
 * it.
 */
package com.gun0912.library.custom.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.gun0912.library.LibraryActivity;
import com.gun0912.library.R;
import com.gun0912.library.custom.CustomActivityManager;
import com.gun0912.library.util.Dlog;

public class Dialog_BackPress extends LibraryActivity {


    public static final String EXTRA_AD_ID = "ad_id";
    String ad_id;


    AdChoicesView adChoicesView;
    private NativeAd nativeAd;
    LinearLayout ad_container;
    TextView tv_review;
    TextView tv_review_message;
    TextView tv_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, which is why this precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // ad_id is read before the layout and the ad request so setFacebookAD has its placement
        // id.
        setupFromSavedInstanceState(savedInstanceState);
        setContentView(R.layout.dialog_backpress);

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // E.g. a 1080-pixel-wide display gives a window width of 972 pixels.
        int width = (int) (display.getWidth() * 0.9); //Display 사이즈의 90%
        getWindow().getAttributes().width = width;


        // Touching outside does not close the dialog, so it stays until the user acts on it.
        setFinishOnTouchOutside(false);

        setFacebookAD();


    }

    private void setFacebookAD() {

        // Neither view shows while the request is pending; the callbacks below decide which one
        // appears.
        tv_review_message.setVisibility(View.GONE);
        ad_container.setVisibility(View.GONE);

        nativeAd = new NativeAd(this, ad_id);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

                Dlog.e("뒤로가기 광고 로딩 실패: "+adError.getErrorMessage());
                Dlog.e(""+adError.getErrorCode());
                ad_container.setVisibility(View.GONE);
                // On failure the review message takes the ad's place.
                tv_review_message.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                ad_container.setVisibility(View.VISIBLE);
                tv_review_message.setVisibility(View.GONE);
                loadFacebookAD(ad);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
// Request an ad
        nativeAd.loadAd();

    }

    private void loadFacebookAD(Ad ad) {



        // A callback for any ad other than the current field returns before the views are filled.
        if (ad != nativeAd) {
            Dlog.d("ad != nativeAd");
            return;
        }

        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView)findViewById(R.id.native_ad_icon);


        TextView nativeAdBody = (TextView)findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView)findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView)findViewById(R.id.native_ad_social_context);
        TextView nativeAdCallToAction = (TextView)findViewById(R.id.native_ad_call_to_action);
        ImageView nativeAdCover = (ImageView)findViewById(R.id.native_ad_cover);


        // Setting the Text
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

        String title = nativeAd.getAdTitle();

        String body = nativeAd.getAdBody();
        String titleAndBody = title+"\n\n"+body;
        nativeAdBody.setText(titleAndBody);


        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);


        // Download and setting the cover image.
        NativeAd.Image adCover = nativeAd.getAdCoverImage();
        NativeAd.downloadAndDisplayImage(adCover, nativeAdCover);

        nativeAdMedia.setNativeAd(nativeAd);

        // The AdChoicesView is built from the first loaded ad and put at index 0 of the container
        // only once.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd, true);

            ad_container.addView(adChoicesView, 0);
        }

        // Registering the whole container makes its child views respond to taps as ad clicks.
        nativeAd.registerViewForInteraction(ad_container);
    }

    @Override
    protected void initView() {

        tv_review_message = (TextView) findViewById(R.id.tv_review_message);
        ad_container = (LinearLayout) findViewById(R.id.ad_container);


        tv_review=(TextView)findViewById(R.id.tv_review);
        tv_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    openPlayStore();
            }
        });

        tv_finish=(TextView)findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomActivityManager.getInstance().finishAllActivity();
            }
        });

    }

    /**
     * Tries the market: URI first; if no installed app handles it, the ActivityNotFoundException
     * branch sends the same package id to the Play Store web page instead.
     */
    public void openPlayStore() {

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }

    }

    /**
     * Saved state wins over the launching intent; ad_id stays null when neither has it.
     */
    private void setupFromSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ad_id = savedInstanceState.getString(EXTRA_AD_ID);

        } else {
            ad_id = getIntent().getStringExtra(EXTRA_AD_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored so a recreated dialog requests the same ad placement.
        savedInstanceState.putString(EXTRA_AD_ID, ad_id);
        super.onSaveInstanceState(savedInstanceState);
    }


}
