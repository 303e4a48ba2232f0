/*
 * Dialog-style activity, 90% of the display width, that shows an optional title and a web page in
 * a WebView, with an optional checkbox whose state is saved to shared preferences under a
 * caller-supplied key. Title, URL, preference key and the progress flag come from saved state or
 * intent extras, and an empty URL closes it with a toast. Links followed inside the page are not
 * loaded here but sent to an external app, so the WebView keeps showing the first page.
 */
package com.gun0912.library.custom.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.gun0912.library.LibraryActivity;
import com.gun0912.library.R;
import com.gun0912.library.util.Dlog;
import com.gun0912.library.util.SharedPreferenceUtil;
import com.rey.material.widget.CheckBox;

public class Dialog_HomePage extends LibraryActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    TextView tv_tooltip_title;
    WebView wv_homepage;

    View btn_confirm;
    String title;
    String url;
    CheckBox cb_choice_menu;
    View view_switch;
    public static final String EXTRA_DONT_WANT_NAME = "dont_want_name";
    /**
     * Shared-preference key for the checkbox; when empty the switch row is hidden and checkbox
     * changes are not stored.
     */
    String dont_want_name;
    public static final String EXTRA_PROGRESS = "progress";
    /**
     * Controls only whether the loading indicator is shown when a page starts.
     */
    boolean progress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_homepage);



        // Both the support and framework action bars are checked, since either may be absent
        // depending on the theme, and whichever is present is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        if (getActionBar() != null) {
            getActionBar().hide();
        }

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        int width = (int) (display.getWidth() * 0.90); //Display 사이즈의 90%
        getWindow().getAttributes().width = width;



        // Outside touches do not close the dialog.
        setFinishOnTouchOutside(false);
        setupFromSavedInstanceState(savedInstanceState);
        // An empty URL finishes right away, skipping all title, switch and WebView setup.
        if(TextUtils.isEmpty(url))
        {
            toast("URL경로가 올바르지 않습니다");
            finish();
        }else{

            if(TextUtils.isEmpty(title))
            {
                tv_tooltip_title.setVisibility(View.GONE);
            }else{
                tv_tooltip_title.setText(title);
            }

            // A missing key means the checkbox would have nowhere to store its value, so its row
            // is removed.
            if(TextUtils.isEmpty(dont_want_name))
            {
                view_switch.setVisibility(View.GONE);
            }

            wv_homepage.clearCache(true);
            wv_homepage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            wv_homepage.getSettings().setJavaScriptEnabled(true);
            wv_homepage.getSettings().setSupportZoom(true);
            wv_homepage.getSettings().setBuiltInZoomControls(true);
            wv_homepage.getSettings().setDisplayZoomControls(false);

            if(!url.startsWith("http"))
            {
                url="http://"+url;
            }

            wv_homepage.loadUrl(url);
            wv_homepage.setWebViewClient(new WebViewClientClass());

        }
    }


    // Back is ignored; the dialog closes only via the confirm button
    @Override
    public void onBackPressed() {

    }




    @Override
    protected void initView() {
        tv_tooltip_title=(TextView)findViewById(R.id.tv_tooltip_title);
        wv_homepage=(WebView)findViewById(R.id.wv_homepage);
        view_switch=findViewById(R.id.view_switch);
        cb_choice_menu = (CheckBox) findViewById(R.id.cb_choice_menu);
        cb_choice_menu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Each toggle passes the new state, true or false, to SharedPreferenceUtil under
                // that key.
                if(!TextUtils.isEmpty(dont_want_name))
                {
                    SharedPreferenceUtil.putSharedPreference(dont_want_name,isChecked);
                }

            }
        });

        btn_confirm=findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void setupFromSavedInstanceState(Bundle savedInstanceState) {

        Dlog.d("");
        if (savedInstanceState != null) {

            title = savedInstanceState.getString(EXTRA_TITLE);
            url=savedInstanceState.getString(EXTRA_URL);
            // Always present here because onSaveInstanceState writes it.
            progress=savedInstanceState.getBoolean(EXTRA_PROGRESS);
            dont_want_name=savedInstanceState.getString(EXTRA_DONT_WANT_NAME);

        } else {

            title = getIntent().getStringExtra(EXTRA_TITLE);
            url = getIntent().getStringExtra(EXTRA_URL);
            dont_want_name = getIntent().getStringExtra(EXTRA_DONT_WANT_NAME);
            // Defaults to true, so the indicator shows unless the caller passes false.
            progress=getIntent().getBooleanExtra(EXTRA_PROGRESS,true);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

        savedInstanceState.putString(EXTRA_URL, url);
        savedInstanceState.putString(EXTRA_TITLE, title);
        savedInstanceState.putString(EXTRA_DONT_WANT_NAME, dont_want_name);
        savedInstanceState.putBoolean(EXTRA_PROGRESS, progress);

        super.onSaveInstanceState(savedInstanceState);
    }


    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation from the loaded page is sent to an external app as ACTION_VIEW;
            // returning true stops the WebView from following it, and a link no app can open is
            // silently dropped.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {

            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The indicator is started only when progress is set, while onPageFinished below
            // always calls progressOFF.
            if(progress)
            {
               progressON("페이지 로딩중...");
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressOFF();
        }
    }
}
