/*
 * Connects the visit menu screen's views to fields of a target activity and later releases them.
 * The constructor looks up each field's view by id inside the source view, casts it to the field's
 * type and stores it on the target. unbind() sets every one of those fields back to null and drops
 * the target. The constructor must run first. unbind() may succeed only once, because the cleared
 * target is what it checks.
 */
package com.example.xiaojin20135.topsprosys.process.visit.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class VisitMenuActivity_ViewBinding<T extends VisitMenuActivity> implements Unbinder {
    /**
     * Holds the activity whose fields were filled. It is set by the constructor and nulled by
     * unbind(), so null means the bindings are already cleared.
     */
    protected T target;

    public VisitMenuActivity_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing
        // from source or the view cannot be cast to the given class. The quoted text names the
        // field in that error message, so a layout without one of these ids fails at binding time,
        // not later.
        target.approveOpitionET = Utils.findRequiredViewAsType(source, R.id.approve_opition_ET, "field 'approveOpitionET'", EditText.class);
        target.unApproveBtn = Utils.findRequiredViewAsType(source, R.id.un_approve_btn, "field 'unApproveBtn'", Button.class);
        target.approveBtn = Utils.findRequiredViewAsType(source, R.id.approve_btn, "field 'approveBtn'", Button.class);
        target.visitApproveLl = Utils.findRequiredViewAsType(source, R.id.visit_approve_ll, "field 'visitApproveLl'", LinearLayout.class);
        // These text views carry the applicant, client and visit details; the id and the field
        // name differ only for tv_clientCategory, whose id is tv_clientcategory.
        target.tv_dispapplyuserid = Utils.findRequiredViewAsType(source, R.id.tv_dispapplyuserid, "field 'tv_dispapplyuserid'", TextView.class);
        target.tv_dispapplydeptid = Utils.findRequiredViewAsType(source, R.id.tv_dispapplydeptid, "field 'tv_dispapplydeptid'", TextView.class);
        target.tv_applytime = Utils.findRequiredViewAsType(source, R.id.tv_applytime, "field 'tv_applytime'", TextView.class);
        target.tv_applymobile = Utils.findRequiredViewAsType(source, R.id.tv_applymobile, "field 'tv_applymobile'", TextView.class);
        target.tv_dispclientids = Utils.findRequiredViewAsType(source, R.id.tv_dispclientids, "field 'tv_dispclientids'", TextView.class);
        target.ll_clientName = Utils.findRequiredViewAsType(source, R.id.ll_clientName, "field 'll_clientName'", LinearLayout.class);
        target.tv_clientCategory = Utils.findRequiredViewAsType(source, R.id.tv_clientcategory, "field 'tv_clientCategory'", TextView.class);
        target.tv_clienttype = Utils.findRequiredViewAsType(source, R.id.tv_clienttype, "field 'tv_clienttype'", TextView.class);
        target.tv_dispclientgrade = Utils.findRequiredViewAsType(source, R.id.tv_dispclientgrade, "field 'tv_dispclientgrade'", TextView.class);
        target.tv_dispvisitpurpose = Utils.findRequiredViewAsType(source, R.id.tv_dispvisitpurpose, "field 'tv_dispvisitpurpose'", TextView.class);
        target.tv_about_user = Utils.findRequiredViewAsType(source, R.id.tv_about_user, "field 'tv_about_user'", TextView.class);
        target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
        target.tv_dispstate = Utils.findRequiredViewAsType(source, R.id.tv_dispstate, "field 'tv_dispstate'", TextView.class);
        target.tv_visit_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tv_visit_time'", TextView.class);
        target.tv_visit_leave_time = Utils.findRequiredViewAsType(source, R.id.tv_visit_leave_time, "field 'tv_visit_leave_time'", TextView.class);
        target.tv_dispclientcount = Utils.findRequiredViewAsType(source, R.id.tv_dispclientcount, "field 'tv_dispclientcount'", TextView.class);
        // The LinearLayouts from here on are containers for whole sections of the menu, bound the
        // same way as the single views above.
        target.ll_clientCount = Utils.findRequiredViewAsType(source, R.id.ll_clientCount, "field 'll_clientCount'", LinearLayout.class);
        target.ll_visit_apply = Utils.findRequiredViewAsType(source, R.id.ll_visit_apply, "field 'll_visit_apply'", LinearLayout.class);
        target.ll_summary = Utils.findRequiredViewAsType(source, R.id.ll_summary, "field 'll_summary'", LinearLayout.class);
        target.ll_pre_activity = Utils.findRequiredViewAsType(source, R.id.ll_pre_activity, "field 'll_pre_activity'", LinearLayout.class);
        target.ll_activity = Utils.findRequiredViewAsType(source, R.id.ll_activity, "field 'll_activity'", LinearLayout.class);
        target.ll_meet_record = Utils.findRequiredViewAsType(source, R.id.ll_meet_record, "field 'll_meet_record'", LinearLayout.class);
        target.ll_staff_info_query = Utils.findRequiredViewAsType(source, R.id.ll_staff_info_query, "field 'll_staff_info_query'", LinearLayout.class);
        target.ll_upcoming_activity = Utils.findRequiredViewAsType(source, R.id.ll_upcoming_activity, "field 'll_upcoming_activity'", LinearLayout.class);
        target.ll_wechat_query = Utils.findRequiredViewAsType(source, R.id.ll_wechat_query, "field 'll_wechat_query'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local so the null check and all the clearing act on the same
        // reference.
        T target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field leaves the activity holding no references to views from the bound
        // layout; every field set in the constructor is cleared here.
        target.approveOpitionET = null;
        target.unApproveBtn = null;
        target.approveBtn = null;
        target.visitApproveLl = null;
        target.tv_dispapplyuserid = null;
        target.tv_dispapplydeptid = null;
        target.tv_applytime = null;
        target.tv_applymobile = null;
        target.tv_dispclientids = null;
        target.ll_clientName = null;
        target.tv_clientCategory = null;
        target.tv_clienttype = null;
        target.tv_dispclientgrade = null;
        target.tv_dispvisitpurpose = null;
        target.tv_about_user = null;
        target.tv_topic = null;
        target.tv_dispstate = null;
        target.tv_visit_time = null;
        target.tv_visit_leave_time = null;
        target.tv_dispclientcount = null;
        target.ll_clientCount = null;
        target.ll_visit_apply = null;
        target.ll_summary = null;
        target.ll_pre_activity = null;
        target.ll_activity = null;
        target.ll_meet_record = null;
        target.ll_staff_info_query = null;
        target.ll_upcoming_activity = null;
        target.ll_wechat_query = null;

        // Clearing the field is what makes any later unbind() call throw.
        this.target = null;
    }
}
