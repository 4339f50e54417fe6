/*
 * ButterKnife binding for IndexPmMenuActivity: the constructor looks up the pie chart, legend
 * container and scroll view by id and stores them in the activity's fields, and unbind clears them
 * again.
 */
package com.example.xiaojin20135.topsprosys.projectManage;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.github.mikephil.charting.charts.PieChart;

public class IndexPmMenuActivity_ViewBinding<T extends IndexPmMenuActivity> implements Unbinder {
  protected T target;

  public IndexPmMenuActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'mPieChart'", PieChart.class);
    target.pieBody = Utils.findRequiredViewAsType(source, R.id.pie_body, "field 'pieBody'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPieChart = null;
    target.pieBody = null;
    target.nestedScrollView = null;

    this.target = null;
  }
}
