package com.gun0912.airasia.menu.country;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.gun0912.airasia2.R;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Butter Knife binder for Activity_Country. bind looks up the three required views in the source
 * by id and assigns them to the activity's fields, and unbind clears those fields.
 */
public class Activity_Country$$ViewBinder<T extends Activity_Country> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.contentRoot, "field 'contentRoot'");
    target.contentRoot = finder.castView(view, R.id.contentRoot, "field 'contentRoot'");
    view = finder.findRequiredView(source, R.id.lv_select_country, "field 'lv_select_country'");
    target.lv_select_country = finder.castView(view, R.id.lv_select_country, "field 'lv_select_country'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progress_wheel'");
    target.progress_wheel = finder.castView(view, R.id.progress_wheel, "field 'progress_wheel'");
  }

  @Override public void unbind(T target) {
    target.contentRoot = null;
    target.lv_select_country = null;
    target.progress_wheel = null;
  }
}
