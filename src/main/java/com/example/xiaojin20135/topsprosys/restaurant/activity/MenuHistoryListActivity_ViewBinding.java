/*
 * Connects the activity's view fields to the views in its layout by id. The constructor looks up
 * each field's view and casts it, throwing if a required view is missing or has the wrong type.
 * unbind clears those fields and the stored target, so a second call throws.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MenuHistoryListActivity_ViewBinding<T extends MenuHistoryListActivity> implements Unbinder {
  protected T target;

  /**
   * The activity must not touch these fields before this constructor runs; until then they are
   * null.
   */
  public MenuHistoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_date = Utils.findRequiredViewAsType(source, R.id.et_date, "field 'et_date'", TextView.class);
    target.sp_time = Utils.findRequiredViewAsType(source, R.id.sp_time, "field 'sp_time'", Spinner.class);
    target.sp_restaurant = Utils.findRequiredViewAsType(source, R.id.sp_restaurant, "field 'sp_restaurant'", Spinner.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.btn_selectAll = Utils.findRequiredViewAsType(source, R.id.btn_selectAll, "field 'btn_selectAll'", Button.class);
    target.ll_button = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'll_button'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once, so a second call fails here instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_date = null;
    target.sp_time = null;
    target.sp_restaurant = null;
    target.btn_submit = null;
    target.btn_selectAll = null;
    target.ll_button = null;

    this.target = null;
  }
}
