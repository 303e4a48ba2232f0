/*
 * Binds and releases the ad view of an AdViewHolder. bind looks up the required adview by id in
 * the source and stores it in the holder's field, and unbind nulls that field again.
 */
package com.gun0912.airasia.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.gun0912.airasia2.R;

public class FeedAdapter$AdViewHolder$$ViewBinder<T extends FeedAdapter.AdViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.adview, "field 'adview'");
    target.adview = finder.castView(view, R.id.adview, "field 'adview'");
  }

  @Override public void unbind(T target) {
    target.adview = null;
  }
}
