/*
 * Butter Knife binder for the comments screen. bind looks up six views by id in the source and
 * stores each one on the activity, cast to that field's declared type. unbind clears the same six
 * fields. Each lookup is required, so the layout must contain every id and each view's class must
 * match its field.
 */
package com.gun0912.airasia.comment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.gun0912.airasia2.R;

// Generated code from Butter Knife. Do not modify!
public class CommentsActivity$$ViewBinder<T extends com.gun0912.airasia.comment.CommentsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are found and assigned one after another. A missing id or a view of the wrong class
   * stops binding with an error that names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
    target.contentRoot = finder.castView(view, R.id.contentRoot, "field 'contentRoot'");
    view = finder.findRequiredView(source, R.id.rvComments, "field 'rvComments'");
    target.rvComments = finder.castView(view, R.id.rvComments, "field 'rvComments'");
    view = finder.findRequiredView(source, R.id.llAddComment, "field 'llAddComment'");
    target.llAddComment = finder.castView(view, R.id.llAddComment, "field 'llAddComment'");
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.btnSendComment, "field 'btnSendComment'");
    target.btnSendComment = finder.castView(view, R.id.btnSendComment, "field 'btnSendComment'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to its views, so they can be released with
   * the layout; the fields must not be used after this.
   */
  @Override public void unbind(T target) {
    target.contentRoot = null;
    target.rvComments = null;
    target.llAddComment = null;
    target.etComment = null;
    target.btnSendComment = null;
    target.swipeRefreshLayout = null;
  }
}
