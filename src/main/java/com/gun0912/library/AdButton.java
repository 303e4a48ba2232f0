/*
 * Button that opens an app's store listing when clicked; the app is named by the packageName XML
 * attribute. The constructors that take attributes fill packageName before calling init, so init
 * can see it. The code-only constructor never sets packageName, so that button gets no click
 * listener. A click first sends an analytics event outside debug builds, then opens the store app,
 * falling back to the web store page.
 */
package com.gun0912.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AdButton extends Button {

    String packageName;

    public AdButton(Context context) {
        super(context);
        init(context);
    }

    public AdButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context, attrs);
        init(context);
    }

    public AdButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(final Context context) {
        // With no packageName attribute (null or empty), no listener is attached and the button
        // behaves as a plain Button.
        if (!TextUtils.isEmpty(packageName)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tracking is skipped in debug builds and when no application instance exists;
                    // the event category is the package name after a fixed prefix.
                    if(!BaseApplication.DEBUG && BaseApplication.getInstance()!=null ){
                       GoogleAnalytics analytics = GoogleAnalytics.getInstance( BaseApplication.getInstance());
                        Tracker tracker = analytics.newTracker(BaseApplication.getInstance().getGoogleAnalyticsID());
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("버튼누름-" + packageName)
                                .setAction(null)
                                .setLabel(null)
                                .build());
                    }

                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            });
        }

    }


    private void getAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdButton);
        packageName = typedArray.getString(R.styleable.AdButton_packageName);
        typedArray.recycle();

    }

    private void getAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing defStyleAttr lets the theme's default style supply packageName when the XML does
        // not.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdButton, defStyleAttr, 0);
        packageName = typedArray.getString(R.styleable.AdButton_packageName);
        typedArray.recycle();
    }
}
