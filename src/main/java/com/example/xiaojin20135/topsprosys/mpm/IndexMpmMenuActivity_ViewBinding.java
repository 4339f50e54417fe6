/*
 * Binds the pie chart, its container, the scroll view and the notice image from the source view
 * onto the activity. It keeps the activity in target until unbind nulls each field and then target
 * itself.
 */
package com.example.xiaojin20135.topsprosys.mpm;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.github.mikephil.charting.charts.PieChart;

public class IndexMpmMenuActivity_ViewBinding<T extends IndexMpmMenuActivity> implements Unbinder {
  protected T target;

  public IndexMpmMenuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.pieBody = Utils.findRequiredViewAsType(source, R.id.pie_body, "field 'pieBody'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.imgNotice, "field 'imgNotice'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, because the last step of the first
    // call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPieChart = null;
    target.pieBody = null;
    target.nestedScrollView = null;
    target.imgNotice = null;

    this.target = null;
  }
}
