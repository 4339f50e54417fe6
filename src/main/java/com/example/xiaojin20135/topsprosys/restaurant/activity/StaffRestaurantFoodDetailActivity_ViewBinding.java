/*
 * Finds each of the activity's twelve view fields by id inside the given root view and assigns it
 * to that field. unbind sets the same twelve fields back to null and drops the target, so calling
 * unbind a second time throws.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * The fields are written directly, so they must stay non-private and in this package.
 */
public class StaffRestaurantFoodDetailActivity_ViewBinding<T extends StaffRestaurantFoodDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The string passed with each lookup names the field, so that a missing view or one of the wrong
   * type can be reported with the field's name.
   */
  public StaffRestaurantFoodDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.iv_food = Utils.findRequiredViewAsType(source, R.id.iv_food, "field 'iv_food'", ImageView.class);
    target.tv_food_title = Utils.findRequiredViewAsType(source, R.id.tv_food_title, "field 'tv_food_title'", TextView.class);
    target.tv_goodrate = Utils.findRequiredViewAsType(source, R.id.tv_goodrate, "field 'tv_goodrate'", TextView.class);
    target.tv_food_location = Utils.findRequiredViewAsType(source, R.id.tv_food_location, "field 'tv_food_location'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
    target.tv_explain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tv_explain'", TextView.class);
    target.tv_comment_times = Utils.findRequiredViewAsType(source, R.id.tv_comment_times, "field 'tv_comment_times'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, R.id.progressBar3, "field 'progressBar3'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_food = null;
    target.tv_food_title = null;
    target.tv_goodrate = null;
    target.tv_food_location = null;
    target.unit = null;
    target.tv_price = null;
    target.tv_comment = null;
    target.tv_explain = null;
    target.tv_comment_times = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;

    // Clearing the target last lets the check above detect a repeated call.
    this.target = null;
  }
}
