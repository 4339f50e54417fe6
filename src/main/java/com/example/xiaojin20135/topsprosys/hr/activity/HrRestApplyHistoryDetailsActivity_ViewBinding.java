/*
 * Binds eleven TextView fields of HrRestApplyHistoryDetailsActivity to views found by id in a
 * source view, then clears them on unbind, following Butter Knife's Unbinder contract. The
 * constructor does every lookup at once. A layout that lacks one of these ids, or holds another
 * view type there, therefore fails when the binding is built rather than later. Each binding
 * unbinds once: unbind nulls every field it set and then drops the target.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrRestApplyHistoryDetailsActivity_ViewBinding<T extends HrRestApplyHistoryDetailsActivity>
        implements Unbinder {
    /**
     * Kept so unbind reaches the same activity; it is nulled after unbinding, which is what the
     * repeat-call check tests.
     */
    protected T target;

    public HrRestApplyHistoryDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_doc_date = Utils.findRequiredViewAsType(source, R.id.tv_doc_date, "field 'tv_doc_date'", TextView.class);
        target.tv_disp_dept_id = Utils.findRequiredViewAsType(source, R.id.tv_disp_dept_id, "field 'tv_disp_dept_id'", TextView.class);
        target.tv_disp_user_id = Utils.findRequiredViewAsType(source, R.id.tv_disp_user_id, "field 'tv_disp_user_id'", TextView.class);
        target.tv_rest_apply_type = Utils.findRequiredViewAsType(source, R.id.tv_rest_apply_type, "field 'tv_rest_apply_type'", TextView.class);
        target.tv_rest_reson = Utils.findRequiredViewAsType(source, R.id.tv_rest_reson, "field 'tv_rest_reson'", TextView.class);
        target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", TextView.class);
        target.tv_rest_days = Utils.findRequiredViewAsType(source, R.id.tv_rest_days, "field 'tv_rest_days'", TextView.class);
        target.tv_dispExpectEndDate = Utils.findRequiredViewAsType(source, R.id.tv_dispExpectEndDate, "field 'tv_dispExpectEndDate'", TextView.class);
        target.tv_rest_back_date = Utils.findRequiredViewAsType(source, R.id.tv_rest_back_date, "field 'tv_rest_back_date'", TextView.class);
        target.tv_rest_autual_days = Utils.findRequiredViewAsType(source, R.id.tv_rest_autual_days, "field 'tv_rest_autual_days'", TextView.class);
        // Field name and id differ here; the quoted string uses the field name, so a lookup
        // failure reports the field.
        target.tvRestApplyTypeInfo=Utils.findRequiredViewAsType(source,R.id.tv_rest_apply_type_info,"field 'tvRestApplyTypeInfo'",TextView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tv_doc_date = null;
        target.tv_disp_dept_id = null;
        target.tv_disp_user_id = null;
        target.tv_rest_apply_type = null;
        target.tv_rest_reson = null;
        target.tv_start_date = null;
        target.tv_rest_days = null;
        target.tv_dispExpectEndDate = null;
        target.tv_rest_back_date = null;
        target.tv_rest_autual_days = null;
        target.tvRestApplyTypeInfo=null;

        this.target = null;
    }
}
