/*
 * Base activity for the app's screens, which must call this class's setContentView(int) to get its
 * setup. onCreate puts the screen into the shared CustomActivityManager list and onto the Otto
 * bus, and onDestroy undoes both after closing any progress dialog. setContentView binds views,
 * installs the toolbar, then calls the initView() hook. setAnimation reaches finishedAnimation()
 * either at once or when the grow animation ends. The progress dialog is built on first use and
 * reused by every later progressON call.
 */
package com.gun0912.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.ButterKnife;

import com.gun0912.library.custom.CustomActivityManager;
import com.gun0912.library.util.BaseConstant;
import com.gun0912.library.util.BaseUtil;
import com.gun0912.library.util.BusProvider;

/**
 * Base of every screen: binds views, takes the layout's Toolbar as the action bar, plays the
 * intro and exit animations, and keeps the screen on the bus and in the open-screen list while it lives.
 */
public abstract class LibraryActivity extends AppCompatActivity {

    /**
     * Null when the layout has no R.id.toolbar view, and before setContentView has run.
     */
    protected Toolbar toolbar;
    protected CustomActivityManager am;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same singleton is kept in am, so onDestroy removes the screen from the list it was
        // added to.
        am = CustomActivityManager.getInstance();
        am.addActivity(this);
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is not left attached to the window of a
        // destroyed screen.
        progressOFF();
        BusProvider.getInstance().unregister(this);
        am.removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding needs the inflated views, so it follows super.setContentView; only this
        // layout-resource overload binds and calls initView.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // setSupportActionBar has just run, so the action bar is not null here; the up arrow
            // it shows is handled in onOptionsItemSelected.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Runs last, so subclasses can use bound fields and the toolbar inside initView.
        initView();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Called once the layout is set and bound.
     */
    protected void initView() {
    }

    /**
     * Called when the intro animation has ended, or straight away when the screen is restored.
     */
    protected void finishedAnimation() {
    }

    /**
     * Grows root from the "arg_drawing_start_location" extra, then calls finishedAnimation().
     */
    protected void setAnimation(Bundle savedInstanceState, View root) {
        // On restore the screen is already on view, so the hook is called once without animating.
        if (savedInstanceState != null) {
            finishedAnimation();
            return;
        }
        // The view starts at a tenth of its height and grows back to full height around the pivot.
        // With the extra at 300 it unfolds from y = 300; with no extra the pivot is 0, so it grows
        // down from the top edge.
        root.setScaleY(0.1f);
        root.setPivotY(getIntent().getIntExtra(BaseConstant.STATE_ARG_DRAWING_START_LOCATION, 0));
        root.animate()
                .scaleY(1)
                .setDuration(BaseConstant.ACTIVITY_START_DURATION)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishedAnimation();
                    }
                })
                .start();
    }

    /**
     * Slides the screen down, then finishes it.
     */
    protected void finishDropDown() {
        // Moving the content down by a full screen height takes it completely out of view before
        // finish() runs.
        findViewById(android.R.id.content).animate()
                .translationY(BaseUtil.getScreenHeight(this))
                .setDuration(BaseConstant.ACTIVITY_FINISH_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finish();
                        // Zero resources turn off the system's own exit transition, so no second
                        // animation follows the slide.
                        overridePendingTransition(0, 0);
                    }
                })
                .start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in setContentView, so it behaves the same as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void progressON() {
        progressON(null);
    }

    public void progressON(String message) {
        // Built once; because it is not cancelable, the back key cannot close it and only
        // progressOFF or onDestroy can.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // The message is updated even when the screen is finishing and the dialog is not shown.
        progressDialog.setMessage(message);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    public void progressOFF() {
        // Does nothing if the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toast(String message) {
        BaseUtil.toast(this, message);
    }
}
