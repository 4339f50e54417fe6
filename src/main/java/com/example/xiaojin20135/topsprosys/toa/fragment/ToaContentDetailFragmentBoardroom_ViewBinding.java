/*
 * Connects the views of a boardroom detail layout to the fields of a
 * ToaContentDetailFragmentBoardroom and wires its cancel button, then undoes all of it on request.
 * The constructor looks up each view by its R.id inside the source view and assigns it to the
 * matching target field, so the layout must hold every one of these ids. unbind clears those same
 * fields and the click listener. Construction must come first, and unbind may run only once per
 * instance, since a second call finds target already null and throws.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

/**
 * The type parameter lets one binding serve the fragment class or any subclass of it, which is why
 * every field below is reached through target.
 */
public class ToaContentDetailFragmentBoardroom_ViewBinding<T extends ToaContentDetailFragmentBoardroom> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Keeps the cancel button view so unbind can still detach its click listener after
   * target.cancelBtn has been set to null.
   */
  private View view2131296625;

  public ToaContentDetailFragmentBoardroom_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field, which ButterKnife uses in the exception
    // it throws when a required id is missing or the view has another type.
    target.tvApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tvApprovalOpinion'", TextView.class);
    target.llApprovalOpinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'llApprovalOpinion'", LinearLayout.class);
    target.tvDocno = Utils.findRequiredViewAsType(source, R.id.tv_docno, "field 'tvDocno'", TextView.class);
    target.boardroomApplyDispdeptcode = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispdeptcode, "field 'boardroomApplyDispdeptcode'", TextView.class);
    target.boardroomApplyUsername = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_username, "field 'boardroomApplyUsername'", TextView.class);
    target.boardroomApplyDocdate = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_docdate, "field 'boardroomApplyDocdate'", TextView.class);
    target.boardroomApplyName = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_name, "field 'boardroomApplyName'", TextView.class);
    target.boardroomApplyDispairlinecompany = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispairlinecompany, "field 'boardroomApplyDispairlinecompany'", TextView.class);
    target.boardroomApplyBegintime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_begintime, "field 'boardroomApplyBegintime'", TextView.class);
    target.boardroomApplyEndtime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_endtime, "field 'boardroomApplyEndtime'", TextView.class);
    target.boardroomApplyDispchanged = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispchanged, "field 'boardroomApplyDispchanged'", TextView.class);
    target.boardroomApplyTelephone = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_telephone, "field 'boardroomApplyTelephone'", TextView.class);
    target.boardroomApplyApplyreason = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_applyreason, "field 'boardroomApplyApplyreason'", TextView.class);
    target.boardroomApplyPreparerequest = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_preparerequest, "field 'boardroomApplyPreparerequest'", TextView.class);
    target.boardroomApplyDescription = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_description, "field 'boardroomApplyDescription'", TextView.class);
    target.office_consume_time = Utils.findRequiredViewAsType(source, R.id.office_consume_time, "field 'office_consume_time'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.boardroomApplyResource = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_resource, "field 'boardroomApplyResource'", TextView.class);
    target.boardroomApplyOwner = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_owner, "field 'boardroomApplyOwner'", TextView.class);
    target.boardroomApplyOtherperson = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_otherperson, "field 'boardroomApplyOtherperson'", TextView.class);
    target.boardroomApplyWelcomContent = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_welcom_content, "field 'boardroomApplyWelcomContent'", TextView.class);
    target.boardroomApplyWelcomTime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_welcom_time, "field 'boardroomApplyWelcomTime'", TextView.class);
    target.boardroomApplyTips = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_tips, "field 'boardroomApplyTips'", TextView.class);
    target.boardroomApplyTea = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_tea, "field 'boardroomApplyTea'", TextView.class);
    target.boardroomApplyContent = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_content, "field 'boardroomApplyContent'", TextView.class);
    // The cancel button is found once as a plain View and then cast, because the same object is
    // needed both for the field and for the listener stored in view2131296625.
    View view = Utils.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn' and method 'onViewClicked'");
    target.cancelBtn = Utils.castView(view, R.id.cancel_btn, "field 'cancelBtn'", Button.class);
    view2131296625 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps on
    // cancel reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the null check and the clears work on one reference; a second unbind
    // throws instead of clearing twice.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvApprovalOpinion = null;
    target.llApprovalOpinion = null;
    target.tvDocno = null;
    target.boardroomApplyDispdeptcode = null;
    target.boardroomApplyUsername = null;
    target.boardroomApplyDocdate = null;
    target.boardroomApplyName = null;
    target.boardroomApplyDispairlinecompany = null;
    target.boardroomApplyBegintime = null;
    target.boardroomApplyEndtime = null;
    target.boardroomApplyDispchanged = null;
    target.boardroomApplyTelephone = null;
    target.boardroomApplyApplyreason = null;
    target.boardroomApplyPreparerequest = null;
    target.boardroomApplyDescription = null;
    target.office_consume_time = null;
    target.baseRvList = null;
    target.boardroomApplyResource = null;
    target.boardroomApplyOwner = null;
    target.boardroomApplyOtherperson = null;
    target.boardroomApplyWelcomContent = null;
    target.boardroomApplyWelcomTime = null;
    target.boardroomApplyTips = null;
    target.boardroomApplyTea = null;
    target.boardroomApplyContent = null;
    target.cancelBtn = null;

    // Detaching the listener stops later clicks from reaching onViewClicked on a fragment whose
    // views are gone.
    view2131296625.setOnClickListener(null);
    view2131296625 = null;

    // Cleared last, which is what makes any further unbind fail at the check above.
    this.target = null;
  }
}
