/*
 * Connects the fields of IndexSDMenuActivity to views in its layout. The constructor finds the pie
 * chart, the pie container, the scroll view and the notice image by their ids and assigns them to
 * the target. unbind clears those four fields and the stored target, so a second unbind throws.
 */
package com.example.xiaojin20135.topsprosys.sd;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.github.mikephil.charting.charts.PieChart;

public class IndexSDMenuActivity_ViewBinding<T extends IndexSDMenuActivity> implements Unbinder {
  protected T target;

  public IndexSDMenuActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name is included in that error.
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.pieBody = Utils.findRequiredViewAsType(source, R.id.pie_body, "field 'pieBody'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.imgNotice = Utils.findRequiredViewAsType(source, R.id.imgNotice, "field 'imgNotice'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once cleared, the target is null, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPieChart = null;
    target.pieBody = null;
    target.nestedScrollView = null;
    target.imgNotice = null;

    this.target = null;
  }
}
