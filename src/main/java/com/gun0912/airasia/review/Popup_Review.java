/*
 * Sets the popup_review layout and wires its two buttons in initView, which finds them in that
 * layout and so needs onCreate to have set it first. Review opens the app's store page, stores
 * REVIEW as true and finishes. Later only finishes and leaves REVIEW unchanged.
 */
package com.gun0912.airasia.review;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.gun0912.airasia.BaseActivity;
import com.gun0912.airasia.util.SharedPreference;
import com.gun0912.airasia2.R;

/**
 * Dialog asking the user to rate the app. Review opens the store page and stops the popup for good;
 * Later only closes it.
 */
public class Popup_Review extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_review);
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_review).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStore();
                // MainActivity shows the popup only while this stays false.
                SharedPreference.putSharedPreference(SharedPreference.REVIEW, true);
                finish();
            }
        });

        findViewById(R.id.btn_review_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void openPlayStore() {
        // The market: scheme is handled by an installed store app. Without one, startActivity
        // throws ActivityNotFoundException and the store's web page is opened instead.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
