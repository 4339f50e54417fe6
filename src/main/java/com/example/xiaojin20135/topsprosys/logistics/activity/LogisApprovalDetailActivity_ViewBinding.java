/*
 * Connects LogisApprovalDetailActivity to its layout through ButterKnife. The constructor finds
 * the opinion field and both buttons in the source view and stores them in the activity's fields.
 * It gives each button a debounced click listener that forwards to the activity's onViewClicked,
 * which decides the action by view id. unbind reverses this: it clears the activity's fields and
 * both listeners and drops every reference. A second call throws IllegalStateException, because
 * target is already null.
 */
package com.example.xiaojin20135.topsprosys.logistics.activity;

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
     * The view fields keep the buttons so unbind can detach their click listeners later.
     */
    private View view2131300109;

    private View view2131296427;

    public LogisApprovalDetailActivity_ViewBinding( final T target, View source) {
        this.target = target;

        // The findRequired calls fail at bind time if the layout lacks one of these ids.
        target.approveOpitionET = Utils.findRequiredViewAsType(source, R.id.approve_opition_ET, "field 'approveOpitionET'", EditText.class);
        view2131300109 = Utils.findRequiredView(source, R.id.un_approve_btn, "field 'unApproveBtn' and method 'onViewClicked'");
        target.unApproveBtn = Utils.castView(view2131300109, R.id.un_approve_btn, "field 'unApproveBtn'", Button.class);
        view2131300109.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view2131296427 = Utils.findRequiredView(source, R.id.approve_btn, "field 'approveBtn' and method 'onViewClicked'");
        target.approveBtn = Utils.castView(view2131296427, R.id.approve_btn, "field 'approveBtn'", Button.class);
        view2131296427.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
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
