/*
 * Shows a web page inside the app in a WebView under a chosen title. The URL and title come from
 * saved state, from the query of an ACTION_VIEW link, or from intent extras; an empty URL shows a
 * toast and closes the screen. The page is configured and loaded only in finishedAnimation, after
 * setAnimation runs on the root view. The back key walks WebView history before close_check either
 * finishes the screen or rebuilds the parent stack.
 */
package com.gun0912.library.custom.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gun0912.library.LibraryActivity;
import com.gun0912.library.R;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.Dlog;

public class Activity_Homepage extends LibraryActivity {

    WebView wv_homepage;
    public static final String EXTRA_URL="url";
    public static final String EXTRA_TITLE="title";
    String url;
    String title;

    View view_root;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Dlog.d("");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);


        wv_homepage=(WebView)findViewById(R.id.wv_homepage);
        view_root=findViewById(R.id.view_root);
        // Must run before the emptiness check below, since url and title are null until it fills
        // them.
        setupFromSavedInstanceState(savedInstanceState);
        Dlog.i("title: "+title);
        Dlog.i("url: "+url);
        if(TextUtils.isEmpty(url))
        {
            BaseUtil.toast(this, "죄송해요..URL정보를 찾을수 없어요..");
            finishDropDown();
        }else{
            if(TextUtils.isEmpty(title))
            {
                setTitle("홈페이지");
            }else{
                setTitle(title);
            }
            // The animation is only set up when a URL exists; the empty-URL branch closes without
            // it.
            setAnimation(savedInstanceState, view_root);
        }




    }

    @Override
    protected void finishedAnimation() {
        setWebView();
        wv_homepage.loadUrl(url);
    }

    private void setWebView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // chromium, enable hardware acceleration
            wv_homepage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            wv_homepage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Clearing the cache and using LOAD_NO_CACHE makes every visit fetch the page from the
        // network.
        wv_homepage.clearCache(true);
        wv_homepage.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_homepage.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_homepage.getSettings().setJavaScriptEnabled(true);
        wv_homepage.getSettings().setSupportZoom(true);
        wv_homepage.getSettings().setBuiltInZoomControls(true);
        wv_homepage.getSettings().setDisplayZoomControls(false);

        if(!url.startsWith("http"))
        {
            Dlog.d("url: "+url);
            url="http://"+url;
        }

        wv_homepage.setWebViewClient(new WebViewClientClass());
    }

    /**
     * Precedence is saved state, then the url and title query parameters of an ACTION_VIEW
     * intent's data URI, then the string extras; any missing value stays null.
     */
    private void setupFromSavedInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {

            url =savedInstanceState.getString(EXTRA_URL);
            title=savedInstanceState.getString(EXTRA_TITLE);
        } else if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Dlog.i("From ACTION_VIEW");
            Uri data = getIntent().getData();
            url = data.getQueryParameter("url");
            title = data.getQueryParameter("title");
        } else {
            url =getIntent().getStringExtra(EXTRA_URL);
            title =getIntent().getStringExtra(EXTRA_TITLE);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_URL, url);
        outState.putString(EXTRA_TITLE, title);

        super.onSaveInstanceState(outState);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_homepage, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == android.R.id.home) {
            close_check();
        } else if (id == R.id.action_browser) {
            // Hands the current, possibly prefixed, URL to an external app; if none can handle it
            // the exception is swallowed and the item still counts as handled.
            Uri uri = Uri.parse(url);
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {

            }
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }


    /**
     * With more than one activity in the tracked list this screen just closes; when it is the only
     * one, e.g. opened straight from a link, the manifest parent and its own parents are started
     * instead so the user lands inside the app.
     */
    protected void close_check() {
        //activity 리스트 담기(전체 액티비티)
        int activity_size = am.getActivityList().size();
        Dlog.d("activity_size: " + activity_size);
        Intent upIntent =  NavUtils.getParentActivityIntent(this);


        if (activity_size > 1) {

            Dlog.d("앱 있음");
            finishDropDown();


        } else {
            Dlog.d("새로시작");
            TaskStackBuilder.create(this)
                    .addNextIntentWithParentStack(upIntent)
                    .startActivities();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean backbuttonEnable = false;
        // Back first steps through WebView history; once none is left it goes through close_check
        // like the home button, and true is returned in both cases so the system never handles
        // this back press itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wv_homepage.canGoBack()) {
                backbuttonEnable = true;
                wv_homepage.goBack();
                Dlog.d("canGoBack");
            } else {
                Dlog.d("canNotGoBack");
                close_check();
                backbuttonEnable = true;
            }
        } else {
            backbuttonEnable = super.onKeyDown(keyCode, event);
        }
        return backbuttonEnable;

    }


    /**
     * Keeps every followed link inside this WebView and ties the progress indicator to page loads,
     * showing it on each start and hiding it on finish.
     */
    private class WebViewClientClass extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Dlog.d("페이지 로딩 시작");
            progressON("페이지 로딩중...");
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Dlog.d("페이지 로딩 완료");
            progressOFF();
        }
    }
}
