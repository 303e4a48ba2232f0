/*
 * Binds the views of one comment row for CommentsAdapter.CommentViewHolder. The three text views
 * are looked up and cast to TextView, while root is looked up and stored as a plain View with no
 * cast. unbind nulls the same four fields.
 */
package com.gun0912.airasia.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gun0912.airasia2.R;

// Generated code from Butter Knife. Do not modify!
public class CommentsAdapter$CommentViewHolder$$ViewBinder<T extends com.gun0912.airasia.comment.CommentsAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the item layout must provide tvUserName, tvTime, tvComment and
   * root.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvUserName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tvUserName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvComment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tvComment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = view;
  }

  @Override public void unbind(T target) {
    target.tvUserName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.root = null;
  }
}
