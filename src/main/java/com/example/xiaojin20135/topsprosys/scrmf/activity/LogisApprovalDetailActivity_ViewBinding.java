/*
 * Connects the activity's opinion field and its two buttons to views found under a given root
 * view, and sends clicks on either button to onViewClicked. The constructor fails if any of the
 * three views is missing. unbind clears the fields and listeners and may run only once.
 */
package com.example.xiaojin20135.topsprosys.scrmf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class LogisApprovalDetailActivity_ViewBinding<T extends LogisApprovalDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the reject button's click listener.
     */
    private View view2131300109;

    /**
     * Kept so unbind can remove the approve button's click listener.
     */
    private View view2131296427;

    public LogisApprovalDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.approveOpitionET = Utils.findRequiredViewAsType(source, R.id.approve_opition_ET, "field 'approveOpitionET'", EditText.class);
        view = Utils.findRequiredView(source, R.id.un_approve_btn, "field 'unApproveBtn' and method 'onViewClicked'");
        target.unApproveBtn = Utils.castView(view, R.id.un_approve_btn, "field 'unApproveBtn'", Button.class);
        view2131300109 = view;
        // The debouncing listener drops a click that follows right after another before it reaches
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.approve_btn, "field 'approveBtn' and method 'onViewClicked'");
        target.approveBtn = Utils.castView(view, R.id.approve_btn, "field 'approveBtn'", Button.class);
        view2131296427 = view;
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
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.approveOpitionET = null;
        target.unApproveBtn = null;
        target.approveBtn = null;

        view2131300109.setOnClickListener(null);
        view2131300109 = null;
        view2131296427.setOnClickListener(null);
        view2131296427 = null;

        this.target = null;
    }
}
