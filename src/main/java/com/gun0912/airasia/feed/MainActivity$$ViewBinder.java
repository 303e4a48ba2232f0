package com.gun0912.airasia.feed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.gun0912.airasia2.R;
import com.gun0912.library.AdButton;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view is required, so a layout missing any of these ids fails at bind time instead of
    // leaving a field null.
    view = (View) finder.findRequiredView(source, R.id.rvFeed, "field 'rvFeed'");
    target.rvFeed = (RecyclerView) finder.castView(view, R.id.rvFeed, "field 'rvFeed'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.btn_promotion, "field 'btn_promotion'");
    target.btn_promotion = (AdButton) finder.castView(view, R.id.btn_promotion, "field 'btn_promotion'");
    view = (View) finder.findRequiredView(source, R.id.adview_admob, "field 'adview_admob'");
    target.adview_admob = (AdView) finder.castView(view, R.id.adview_admob, "field 'adview_admob'");
    view = (View) finder.findRequiredView(source, R.id.adview_container, "field 'adview_container'");
    target.adview_container = (LinearLayout) finder.castView(view, R.id.adview_container, "field 'adview_container'");
  }

  /**
   * This clears the same five fields, so they must match bind one to one.
   */
  @Override public void unbind(T target) {
    target.rvFeed = null;
    target.swipeRefreshLayout = null;
    target.btn_promotion = null;
    target.adview_admob = null;
    target.adview_container = null;
  }
}
