/*
 * Binds EpidemicTravelReportDetailActivity's progress list and tip text as required views. When
 * btn_add and btn_complete are present, it wires them to the activity's onViewClicked. Those two
 * buttons are looked up with plain findViewById, so a layout may omit either one. unbind checks
 * each stored button for null before detaching its listener.
 */
package com.example.xiaojin20135.topsprosys.epidemic.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class EpidemicTravelReportDetailActivity_ViewBinding<T extends EpidemicTravelReportDetailActivity> implements Unbinder {
  protected T target;

  private View view2131296574;

  private View view2131296580;

  public EpidemicTravelReportDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerTaskProgressList = Utils.findRequiredViewAsType(source, R.id.recycler_task_progress_list, "field 'recyclerTaskProgressList'", RecyclerView.class);
    target.travelTips = Utils.findRequiredViewAsType(source, R.id.travel_tips, "field 'travelTips'", TextView.class);
    // A missing button is skipped without error, and its stored view stays null.
    view = source.findViewById(R.id.btn_add);
    if (view != null) {
      view2131296574 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.btn_complete);
    if (view != null) {
      view2131296580 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerTaskProgressList = null;
    target.travelTips = null;

    // Null when the button was absent at bind time. Both checks keep unbind from throwing on a
    // layout without these buttons.
    if (view2131296574 != null) {
      view2131296574.setOnClickListener(null);
      view2131296574 = null;
    }
    if (view2131296580 != null) {
      view2131296580.setOnClickListener(null);
      view2131296580 = null;
    }

    this.target = null;
  }
}
