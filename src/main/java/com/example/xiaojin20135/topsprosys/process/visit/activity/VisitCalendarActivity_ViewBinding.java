/*
 * Connects the calendar activity to its layout: it assigns calendarRlClick and sends clicks on
 * four views to onViewClicked through debouncing listeners. The constructor does all the binding;
 * unbind clears the listeners and references and may run once.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * The target is held until unbind sets it to null.
 */
public class VisitCalendarActivity_ViewBinding<T extends VisitCalendarActivity> implements Unbinder {
    protected T target;

    /**
     * Each bound view is kept so unbind can remove its click listener.
     */
    private View view2131296619;
    private View view2131296617;
    private View view2131296618;
    private View view2131296616;

    public VisitCalendarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView requires the view to exist in the layout; its message names the field
        // and method that need it.
        view = Utils.findRequiredView(source, R.id.calendar_rl_click, "field 'calendarRlClick' and method 'onViewClicked'");
        target.calendarRlClick = Utils.castView(view, R.id.calendar_rl_click, "field 'calendarRlClick'", RelativeLayout.class);
        view2131296619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_left, "method 'onViewClicked'");
        view2131296617 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_right, "method 'onViewClicked'");
        view2131296618 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calendar_kown, "method 'onViewClicked'");
        view2131296616 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the field and listeners drops the references the views and the binding hold to
        // the activity.
        target.calendarRlClick = null;

        view2131296619.setOnClickListener(null);
        view2131296619 = null;
        view2131296617.setOnClickListener(null);
        view2131296617 = null;
        view2131296618.setOnClickListener(null);
        view2131296618 = null;
        view2131296616.setOnClickListener(null);
        view2131296616 = null;

        this.target = null;
    }
}
