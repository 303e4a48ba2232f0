/*
 * Connects the four view fields of Activity_EditName to views in an inflated layout and clears
 * them again. bind looks up each id in the source and casts the view into the matching field. The
 * lookups are required, so a missing id fails the bind with the quoted field name in the message.
 * unbind sets every field back to null so the target no longer references those views.
 */
package com.gun0912.airasia.menu.name;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gun0912.airasia2.R;

public class Activity_EditName$$ViewBinder<T extends Activity_EditName> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
    target.contentRoot = finder.castView(view, R.id.contentRoot, "field 'contentRoot'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
    target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
    view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
  }

  @Override public void unbind(T target) {
    target.contentRoot = null;
    target.tv_count = null;
    target.et_message = null;
    target.iv_close = null;
  }
}
