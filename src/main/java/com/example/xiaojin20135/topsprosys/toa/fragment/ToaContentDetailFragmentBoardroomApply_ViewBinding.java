/*
 * Connects a booking form fragment to its layout. The constructor looks up each view by id in the
 * inflated source view and stores it in a field of the target; unbind later clears every one of
 * those fields and the target reference. The two calls are meant to run once each and in that
 * order, because a second unbind throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.help.ListViewForScrollView;

/**
 * T lets this binder serve ToaContentDetailFragmentBoardroomApply or any subclass of it, since
 * every field is written through the target reference.
 */
public class ToaContentDetailFragmentBoardroomApply_ViewBinding<T extends ToaContentDetailFragmentBoardroomApply> implements Unbinder {
    /**
     * The fragment whose fields are filled. It is kept until unbind so that method can clear them,
     * and set to null there to mark the bindings as gone.
     */
    protected T target;

    /**
     * Each lookup needs the view to exist in source and to be of the named class.
     * Utils.findRequiredViewAsType throws IllegalStateException otherwise, so a layout change that
     * removes or retypes one of these ids fails here at bind time rather than later.
     */
    public ToaContentDetailFragmentBoardroomApply_ViewBinding(T target, View source) {
        this.target = target;
        // The quoted third argument, in the form field 'name', is the description used in that
        // exception's message.
        target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
        target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
        target.text_require = Utils.findRequiredViewAsType(source, R.id.text_require, "field 'text_require'", TextView.class);
        target.text_flow = Utils.findRequiredViewAsType(source, R.id.text_flow, "field 'text_flow'", TextView.class);
        target.boardroom_ll = Utils.findRequiredViewAsType(source, R.id.boardroom_ll, "field 'boardroom_ll'", LinearLayout.class);
        // The form's input fields are bound as EditText, so the views at these ids must be
        // editable text fields for the cast to pass.
        target.boardroomApplyName = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_name, "field 'boardroomApplyName'", EditText.class);
        target.boardroomApplyDispairlinecompany = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispairlinecompany, "field 'boardroomApplyDispairlinecompany'", EditText.class);
        target.boardroomApplyPeoplenum = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_peoplenum, "field 'boardroomApplyPeoplenum'", EditText.class);
        target.boardroomApplyBegintime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_begintime, "field 'boardroomApplyBegintime'", EditText.class);
        // The time point is a LinearLayout row, and its text lives in a separate TextView bound on
        // the next line.
        target.boardroomApplyLlTimePoint = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_ll_time_point, "field 'boardroomApplyLlTimePoint'", LinearLayout.class);
        target.boardroomApplyTimePoint = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_time_point, "field 'boardroomApplyTimePoint'", TextView.class);
        target.boardroomApplyEndtime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_endtime, "field 'boardroomApplyEndtime'", EditText.class);
        // Here the id is boardroom_apply_ohter_request while the field is
        // boardroomApplyPreparerequest, so search by id when tracing this view in the layout.
        target.boardroomApplyPreparerequest = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_ohter_request, "field 'boardroomApplyPreparerequest'", EditText.class);
        target.boardroomApplyRequest = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_request, "field 'boardroomApplyRequest'", EditText.class);
        target.boardroomApplyTelephone = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_telephone, "field 'boardroomApplyTelephone'", EditText.class);
        // The submit button is bound as a field only; no click listener is attached in this
        // binder.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
        target.boardroomApplyResourceRecycle = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_resource_recycle, "field 'boardroomApplyResourceRecycle'", RecyclerView.class);
        target.ticket_apply_user = Utils.findRequiredViewAsType(source, R.id.ticket_apply_user, "field 'ticket_apply_user'", EditText.class);
        target.boardroom_apply_owner = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_owner, "field 'boardroom_apply_owner'", EditText.class);
        // lv_passengers must be a ListViewForScrollView in the layout, not a plain ListView, or
        // the type check fails.
        target.lv_passengers = Utils.findRequiredViewAsType(source, R.id.lv_passengers, "field 'lv_passengers'", ListViewForScrollView.class);
        target.boardroomApplyContent = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_content, "field 'boardroomApplyContent'", EditText.class);
        target.boardroomWelcomeContent = Utils.findRequiredViewAsType(source, R.id.boardroom_welcome_content, "field 'boardroomWelcomeContent'", EditText.class);
        target.boardroomWelcomeTime = Utils.findRequiredViewAsType(source, R.id.boardroom_welcome_time, "field 'boardroomWelcomeTime'", EditText.class);
        target.boardroomZhuoqian = Utils.findRequiredViewAsType(source, R.id.boardroom_zhuoqian, "field 'boardroomZhuoqian'", EditText.class);
        target.boardroom_apply_resource = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_resource, "field 'boardroom_apply_resource'", EditText.class);
        target.boardroomChaxie = Utils.findRequiredViewAsType(source, R.id.boardroom_chaxie, "field 'boardroomChaxie'", EditText.class);
        target.boardroomOther = Utils.findRequiredViewAsType(source, R.id.boardroom_other, "field 'boardroomOther'", EditText.class);
        // The four CheckBox fields share the suffixes Hyp, Tag, Tea and Other with the four
        // LinearLayout fields bound after them.
        target.boardroomCheckHyp = Utils.findRequiredViewAsType(source, R.id.boardroom_check_hyp, "field 'boardroomCheckHyp'", CheckBox.class);
        target.boardroomCheckTag = Utils.findRequiredViewAsType(source, R.id.boardroom_check_tag, "field 'boardroomCheckTag'", CheckBox.class);
        target.boardroomCheckTea = Utils.findRequiredViewAsType(source, R.id.boardroom_check_tea, "field 'boardroomCheckTea'", CheckBox.class);
        target.boardroomCheckOther = Utils.findRequiredViewAsType(source, R.id.boardroom_check_other, "field 'boardroomCheckOther'", CheckBox.class);
        target.boardroomLlHyp = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_hyp, "field 'boardroomLlHyp'", LinearLayout.class);
        target.boardroomLlTag = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_tag, "field 'boardroomLlTag'", LinearLayout.class);
        target.boardroomLlTea = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_tea, "field 'boardroomLlTea'", LinearLayout.class);
        target.boardroomLlOther = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_other, "field 'boardroomLlOther'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag. It is null after a first unbind, so a repeat call
        // fails at once with an exception instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the fragment's references to the views even while the fragment
        // itself lives on, and any later use of them sees null.
        target.sp_flow = null;
        target.ll_flow = null;
        target.text_require = null;
        target.text_flow = null;
        target.boardroom_ll = null;
        target.boardroomApplyName = null;
        target.boardroomApplyDispairlinecompany = null;
        target.boardroomApplyPeoplenum = null;
        target.boardroomApplyBegintime = null;
        target.boardroomApplyLlTimePoint = null;
        target.boardroomApplyTimePoint = null;
        target.boardroomApplyEndtime = null;
        target.boardroomApplyPreparerequest = null;
        target.boardroomApplyRequest = null;
        target.boardroomApplyTelephone = null;
        target.btn_submit = null;
        target.boardroomApplyResourceRecycle = null;
        target.ticket_apply_user = null;
        target.boardroom_apply_owner = null;
        target.lv_passengers = null;
        target.boardroomApplyContent = null;
        target.boardroomWelcomeContent = null;
        target.boardroomWelcomeTime = null;
        target.boardroomZhuoqian = null;
        target.boardroom_apply_resource = null;
        target.boardroomChaxie = null;
        target.boardroomOther = null;
        target.boardroomCheckHyp = null;
        target.boardroomCheckTag = null;
        target.boardroomCheckTea = null;
        target.boardroomCheckOther = null;
        target.boardroomLlHyp = null;
        target.boardroomLlTag = null;
        target.boardroomLlTea = null;
        target.boardroomLlOther = null;

        // Dropping the reference marks this binder as used up and releases its hold on the
        // fragment.
        this.target = null;
    }
}
