/*
 * Connects eleven views of a feed cell to the fields of a CellFeedViewHolder and disconnects them
 * again. bind looks up each view by id in the source and casts it to the field's type. unbind
 * nulls every field that bind set, so the holder stops referring to those views.
 */
package com.gun0912.airasia.feed;

import android.view.View;

import butterknife.ButterKnife;

import com.gun0912.airasia2.R;

public class FeedAdapter$CellFeedViewHolder$$ViewBinder<T extends FeedAdapter.CellFeedViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView and then cast with castView. The quoted field name
   * goes into the error message if either step fails, so a layout that lacks one of these ids
   * cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvUserProfile, "field 'tvUserProfile'");
    target.tvUserProfile = finder.castView(view, R.id.tvUserProfile, "field 'tvUserProfile'");
    // The time label's id comes from the library module's R class rather than the app's, so the
    // item layout must contain that library id.
    view = finder.findRequiredView(source, com.gun0912.library.R.id.tv_contents_time, "field 'tv_contents_time'");
    target.tv_contents_time = finder.castView(view, com.gun0912.library.R.id.tv_contents_time, "field 'tv_contents_time'");
    view = finder.findRequiredView(source, R.id.flFeedCenter, "field 'flFeedCenter'");
    target.flFeedCenter = finder.castView(view, R.id.flFeedCenter, "field 'flFeedCenter'");
    view = finder.findRequiredView(source, R.id.ivFeedCenter, "field 'ivFeedCenter'");
    target.ivFeedCenter = finder.castView(view, R.id.ivFeedCenter, "field 'ivFeedCenter'");
    view = finder.findRequiredView(source, R.id.btnComments, "field 'btnComments'");
    target.btnComments = finder.castView(view, R.id.btnComments, "field 'btnComments'");
    view = finder.findRequiredView(source, R.id.btnLike, "field 'btnLike'");
    target.btnLike = finder.castView(view, R.id.btnLike, "field 'btnLike'");
    view = finder.findRequiredView(source, R.id.btnMore, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btnMore, "field 'btnMore'");
    view = finder.findRequiredView(source, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    target.tsLikesCounter = finder.castView(view, R.id.tsLikesCounter, "field 'tsLikesCounter'");
    view = finder.findRequiredView(source, R.id.tsCommentCounter, "field 'tsCommentCounter'");
    target.tsCommentCounter = finder.castView(view, R.id.tsCommentCounter, "field 'tsCommentCounter'");
    view = finder.findRequiredView(source, R.id.view_likes, "field 'view_likes'");
    target.view_likes = finder.castView(view, R.id.view_likes, "field 'view_likes'");
    view = finder.findRequiredView(source, R.id.view_comments, "field 'view_comments'");
    target.view_comments = finder.castView(view, R.id.view_comments, "field 'view_comments'");
  }

  /**
   * Clears the same eleven fields that bind set, in the same order. isLike and vProgressBg are not
   * touched.
   */
  @Override public void unbind(T target) {
    target.tvUserProfile = null;
    target.tv_contents_time = null;
    target.flFeedCenter = null;
    target.ivFeedCenter = null;
    target.btnComments = null;
    target.btnLike = null;
    target.btnMore = null;
    target.tsLikesCounter = null;
    target.tsCommentCounter = null;
    target.view_likes = null;
    target.view_comments = null;
  }
}
