/*
 * Copies five views from the inflated layout into the matching MainActivity fields, and later
 * clears them. bind looks up each view by id as a required view and casts it to the declared type
 * of its field. unbind sets the same five fields back to null.
 */
package com.gun0912.airasia.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.gun0912.airasia2.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids fails here instead of leaving a
   * field null. The description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvFeed, "field 'rvFeed'");
    target.rvFeed = finder.castView(view, R.id.rvFeed, "field 'rvFeed'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_promotion, "field 'btn_promotion'");
    target.btn_promotion = finder.castView(view, R.id.btn_promotion, "field 'btn_promotion'");
    view = finder.findRequiredView(source, R.id.adview_admob, "field 'adview_admob'");
    target.adview_admob = finder.castView(view, R.id.adview_admob, "field 'adview_admob'");
    view = finder.findRequiredView(source, R.id.adview_container, "field 'adview_container'");
    target.adview_container = finder.castView(view, R.id.adview_container, "field 'adview_container'");
  }

  @Override public void unbind(T target) {
    target.rvFeed = null;
    target.swipeRefreshLayout = null;
    target.btn_promotion = null;
    target.adview_admob = null;
    target.adview_container = null;
  }
}
