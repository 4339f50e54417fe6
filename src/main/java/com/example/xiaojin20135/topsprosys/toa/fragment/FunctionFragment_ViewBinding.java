/*
 * Connects the views of a FunctionFragment layout to the fragment's fields, and later clears those
 * fields again. The constructor looks up each view by its resource id under the given root view
 * and stores it on the target fragment. unbind sets each of those fields back to null and then
 * drops its own reference to the fragment. The two calls must come in that order, once each: after
 * unbind the stored target is null, so a second unbind throws IllegalStateException. This class
 * writes the fields directly, so FunctionFragment must not make them private and must stay in this
 * package.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * The type parameter lets the same binder serve FunctionFragment or any subclass of it.
 * Implementing Butterknife's Unbinder lets the owner release all the views through one unbind
 * call.
 */
public class FunctionFragment_ViewBinding<T extends FunctionFragment> implements Unbinder {
    /**
     * This is the fragment whose fields are filled in. It stays non-null from construction until
     * unbind, and unbind relies on that to detect a repeated call.
     */
    protected T target;

    /**
     * view is the root of the inflated layout, and every id below must exist under it with the
     * stated widget type. Construction stops with an exception at the first lookup that fails, and
     * the fields after it stay unset.
     */
    public FunctionFragment_ViewBinding(T target, View view) {
        this.target = target;
        // findRequiredViewAsType searches view for the id and casts the result to the given class.
        // If the view is missing or has another type, it throws IllegalStateException, and the
        // quoted field description goes into the message.
        target.funcOaRecycle = Utils.findRequiredViewAsType(view, R.id.func_oa_recycle, "field 'funcOaRecycle'", RecyclerView.class);
        target.funcHRRecycle = Utils.findRequiredViewAsType(view, R.id.func_hr_recycle, "field 'funcHRRecycle'", RecyclerView.class);
        target.funcCrmRecycle = Utils.findRequiredViewAsType(view, R.id.func_crm_recycle, "field 'funcCrmRecycle'", RecyclerView.class);
        target.funcProcessRecycle = Utils.findRequiredViewAsType(view, R.id.func_process_recycle, "field 'funcProcessRecycle'", RecyclerView.class);
        target.funcLogisRecycle = Utils.findRequiredViewAsType(view, R.id.func_logis_recycle, "field 'funcLogisRecycle'", RecyclerView.class);
        target.funcScrmfRecycle = Utils.findRequiredViewAsType(view, R.id.func_scrmf_recycle, "field 'funcScrmfRecycle'", RecyclerView.class);
        target.funcProcessMcrRecycle = Utils.findRequiredViewAsType(view, R.id.func_processmcr_recycle, "field 'funcProcessMcrRecycle'", RecyclerView.class);
        // From here the result types change from RecyclerView to containers. The class passed for
        // each id must match the widget declared for that id in the layout, so changing a widget
        // there means changing both this class argument and the fragment's field type.
        target.funcProgress = Utils.findRequiredViewAsType(view, R.id.func_progress, "field 'funcProgress'", LinearLayout.class);
        target.funcContent = Utils.findRequiredViewAsType(view, R.id.func_content, "field 'funcContent'", NestedScrollView.class);
        target.funcHrLl = Utils.findRequiredViewAsType(view, R.id.func_hr_ll, "field 'funcHrLl'", LinearLayout.class);
        target.funcErLl = Utils.findRequiredViewAsType(view, R.id.func_er_ll, "field 'funcErLl'", LinearLayout.class);
        target.funcProcessLl = Utils.findRequiredViewAsType(view, R.id.func_process_ll, "field 'funcProcessLl'", LinearLayout.class);
        target.funcProcessMcrLl = Utils.findRequiredViewAsType(view, R.id.func_processmcr_ll, "field 'funcProcessMcrLl'", LinearLayout.class);
        target.funcLogisLl = Utils.findRequiredViewAsType(view, R.id.func_logis_ll, "field 'funcLogisLl'", LinearLayout.class);
        target.funcScrmfLl = Utils.findRequiredViewAsType(view, R.id.func_scrmf_ll, "field 'funcScrmfLl'", LinearLayout.class);
        target.funcLiucheng = Utils.findRequiredViewAsType(view, R.id.func_liucheng, "field 'funcLiucheng'", TextView.class);
        target.funcLiuchengMcr = Utils.findRequiredViewAsType(view, R.id.func_liuchengmcr, "field 'funcLiuchengMcr'", TextView.class);
        // From here most sections bind a TextView, a LinearLayout and a RecyclerView whose ids
        // share one stem, for example func_mpm, func_mpm_ll and func_mpm_recycle.
        target.funcMpm = Utils.findRequiredViewAsType(view, R.id.func_mpm, "field 'funcMpm'", TextView.class);
        target.funcmpmll = Utils.findRequiredViewAsType(view, R.id.func_mpm_ll, "field 'funcmpmll'", LinearLayout.class);
        target.funcMpmRecycle = Utils.findRequiredViewAsType(view, R.id.func_mpm_recycle, "field 'funcMpmRecycle'", RecyclerView.class);
        target.funcSd = Utils.findRequiredViewAsType(view, R.id.func_sd, "field 'funcSd'", TextView.class);
        target.funcsdll = Utils.findRequiredViewAsType(view, R.id.func_sd_ll, "field 'funcsdll'", LinearLayout.class);
        target.funcSdRecycle = Utils.findRequiredViewAsType(view, R.id.func_sd_recycle, "field 'funcSdRecycle'", RecyclerView.class);
        target.funcMms = Utils.findRequiredViewAsType(view, R.id.func_mms, "field 'funcMms'", TextView.class);
        target.funcmmsll = Utils.findRequiredViewAsType(view, R.id.func_mms_ll, "field 'funcmmsll'", LinearLayout.class);
        target.funcMmsRecycle = Utils.findRequiredViewAsType(view, R.id.func_mms_recycle, "field 'funcMmsRecycle'", RecyclerView.class);
        target.funcEpidemic = Utils.findRequiredViewAsType(view, R.id.func_epidemic, "field 'funcEpidemic'", TextView.class);
        target.funcepidemicll = Utils.findRequiredViewAsType(view, R.id.func_epidemic_ll, "field 'funcepidemicll'", LinearLayout.class);
        target.funcEpidemicRecycle = Utils.findRequiredViewAsType(view, R.id.func_epidemic_recycle, "field 'funcEpidemicRecycle'", RecyclerView.class);
        target.funcMeet = Utils.findRequiredViewAsType(view, R.id.func_meet, "field 'funcMeet'", TextView.class);
        target.funcmeetll = Utils.findRequiredViewAsType(view, R.id.func_meet_ll, "field 'funcmeetll'", LinearLayout.class);
        target.funcMeetRecycle = Utils.findRequiredViewAsType(view, R.id.func_meet_recycle, "field 'funcMeetRecycle'", RecyclerView.class);
        target.funcIsc = Utils.findRequiredViewAsType(view, R.id.func_isc, "field 'funcIsc'", TextView.class);
        target.funciscll = Utils.findRequiredViewAsType(view, R.id.func_isc_ll, "field 'funciscll'", LinearLayout.class);
        target.funcIscRecycle = Utils.findRequiredViewAsType(view, R.id.func_isc_recycle, "field 'funcIscRecycle'", RecyclerView.class);
        target.funcBsp = Utils.findRequiredViewAsType(view, R.id.func_bsp, "field 'funcBsp'", TextView.class);
        target.funcbspll = Utils.findRequiredViewAsType(view, R.id.func_bsp_ll, "field 'funcbspll'", LinearLayout.class);
        target.funcBspRecycle = Utils.findRequiredViewAsType(view, R.id.func_bsp_recycle, "field 'funcBspRecycle'", RecyclerView.class);
        target.funcTerm = Utils.findRequiredViewAsType(view, R.id.func_term, "field 'funcTerm'", TextView.class);
        target.functermll = Utils.findRequiredViewAsType(view, R.id.func_term_ll, "field 'functermll'", LinearLayout.class);
        target.funcTermRecycle = Utils.findRequiredViewAsType(view, R.id.func_term_recycle, "field 'funcTermRecycle'", RecyclerView.class);
        target.funcPm = Utils.findRequiredViewAsType(view, R.id.func_pm, "field 'funcPm'", TextView.class);
        target.funcpmll = Utils.findRequiredViewAsType(view, R.id.func_pm_ll, "field 'funcpmll'", LinearLayout.class);
        target.funcPmRecycle = Utils.findRequiredViewAsType(view, R.id.func_pm_recycle, "field 'funcPmRecycle'", RecyclerView.class);
        target.funcCrm = Utils.findRequiredViewAsType(view, R.id.func_crm, "field 'funcCrm'", TextView.class);
        target.funccrmll = Utils.findRequiredViewAsType(view, R.id.func_crm_ll, "field 'funccrmll'", LinearLayout.class);
        // This list uses the id func_crm_ras_recycle, which differs from func_crm_recycle bound
        // earlier to funcCrmRecycle, so the two fields point at different views.
        target.funcCrmRasRecycle = Utils.findRequiredViewAsType(view, R.id.func_crm_ras_recycle, "field 'funcCrmRasRecycle'", RecyclerView.class);
        // The oms section binds only a container and a list, with no TextView field.
        target.funcOmsll = Utils.findRequiredViewAsType(view, R.id.func_oms_ll, "field 'funcOmsll'", LinearLayout.class);
        target.funcOmsRecycle = Utils.findRequiredViewAsType(view, R.id.func_oms_recycle, "field 'funcOmsRecycle'", RecyclerView.class);
    }

    /**
     * Undoes the constructor by clearing each field it set, so the fragment no longer holds
     * references into the bound layout.
     */
    @Override
    public void unbind() {
        // Copying the field to a local means the null check and all the assignments below work on
        // a single read of it.
        T target = this.target;
        // A null target means unbind has already run. Throwing here exposes a double unbind
        // instead of silently repeating it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Each field assigned in the constructor is reset here in the same order. A field added to
        // the constructor needs a matching null assignment, or it keeps pointing at its view after
        // unbind.
        target.funcOaRecycle = null;
        target.funcHRRecycle = null;
        target.funcCrmRecycle = null;
        target.funcProcessRecycle = null;
        target.funcLogisRecycle = null;
        target.funcScrmfRecycle = null;
        target.funcProcessMcrRecycle = null;
        target.funcProgress = null;
        target.funcContent = null;
        target.funcHrLl = null;
        target.funcErLl = null;
        target.funcProcessLl = null;
        target.funcProcessMcrLl = null;
        target.funcLogisLl = null;
        target.funcScrmfLl = null;
        target.funcLiucheng = null;
        target.funcLiuchengMcr = null;
        target.funcMpm = null;
        target.funcmpmll = null;
        target.funcMpmRecycle = null;
        target.funcSd = null;
        target.funcsdll = null;
        target.funcSdRecycle = null;
        target.funcMms = null;
        target.funcmmsll = null;
        target.funcMmsRecycle = null;
        target.funcEpidemic = null;
        target.funcepidemicll = null;
        target.funcEpidemicRecycle = null;
        target.funcMeet = null;
        target.funcmeetll = null;
        target.funcMeetRecycle = null;
        target.funcIsc = null;
        target.funciscll = null;
        target.funcIscRecycle = null;
        target.funcBsp = null;
        target.funcbspll = null;
        target.funcBspRecycle = null;
        target.funcTerm = null;
        target.functermll = null;
        target.funcTermRecycle = null;
        target.funcPm = null;
        target.funcpmll = null;
        target.funcPmRecycle = null;
        target.funcCrm = null;
        target.funccrmll = null;
        target.funcCrmRasRecycle = null;
        target.funcOmsll = null;
        target.funcOmsRecycle = null;
        // Clearing target last marks this binder as used, so any later unbind call hits the check
        // above.
        this.target = null;
    }
}
