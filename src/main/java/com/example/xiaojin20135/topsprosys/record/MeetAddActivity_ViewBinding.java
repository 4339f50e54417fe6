/*
 * Connects the meeting-add screen to its layout. The constructor looks up each view by resource id
 * inside the given root view, casts it to the expected widget type and stores it in a field of the
 * target activity, and it wires the submit button to the target's click handler. unbind() undoes
 * this by clearing every field and the click listener, and it may run only once per binding; a
 * second call throws. Every lookup is required, so the constructor fails if any id is absent from
 * the root view.
 */
package com.example.xiaojin20135.topsprosys.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.toa.help.ListViewForScrollView;

/**
 * The bound type may be MeetAddActivity or any subclass of it, since every field is set through T.
 */
public class MeetAddActivity_ViewBinding<T extends MeetAddActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Kept so that unbind() can still remove the click listener after target.btn_submit has been
   * cleared.
   */
  private View viewSubmit;

  public MeetAddActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // of the given class; the quoted description is used only in that error message.
    target.boardroomApplyName = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_name, "field 'boardroomApplyName'", EditText.class);
    target.llBoardroomApply = Utils.findRequiredViewAsType(source, R.id.ll_boardroom_apply, "field 'llBoardroomApply'", LinearLayout.class);
    target.boardroomApplyDispairlinecompany = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_dispairlinecompany, "field 'boardroomApplyDispairlinecompany'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.boardroomApplyBegintime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_begintime, "field 'boardroomApplyBegintime'", EditText.class);
    target.boardroomApplyLlTimePoint = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_ll_time_point, "field 'boardroomApplyLlTimePoint'", LinearLayout.class);
    target.boardroomApplyTimePoint = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_time_point, "field 'boardroomApplyTimePoint'", TextView.class);
    target.boardroomApplyEndtime = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_endtime, "field 'boardroomApplyEndtime'", EditText.class);
    // boardroomApplyPreparerequest is bound to the boardroom_apply_ohter_request id, which does
    // not follow the field name; renaming that layout id means editing this line.
    target.boardroomApplyPreparerequest = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_ohter_request, "field 'boardroomApplyPreparerequest'", EditText.class);
    target.boardroomApplyRequest = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_request, "field 'boardroomApplyRequest'", EditText.class);
    target.boardroomApplyTelephone = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_telephone, "field 'boardroomApplyTelephone'", EditText.class);
    target.boardroomApplyPartNumber = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_parternumber, "field 'boardroomApplyPartNumber'", EditText.class);
    target.parterNumberNeed = Utils.findRequiredViewAsType(source, R.id.meetneed_parternumber, "field 'parterNumberNeed'", TextView.class);
    // The button is first found as a plain View so the same reference serves the typed field, the
    // stored viewSubmit and the listener; the description names both the field and onViewClicked
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onViewClicked'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    // Stored before the listener is attached, so unbind() still has the view after
    // target.btn_submit is nulled.
    viewSubmit = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it, so
    // a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only the submit button is wired to onViewClicked; no other view bound here gets a
        // listener.
        target.onViewClicked(v);
      }
    });
    target.boardroomApplyResourceRecycle = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_resource_recycle, "field 'boardroomApplyResourceRecycle'", RecyclerView.class);
    target.ticket_apply_user = Utils.findRequiredViewAsType(source, R.id.ticket_apply_user, "field 'ticket_apply_user'", EditText.class);
    target.boardroom_apply_owner = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_owner, "field 'boardroom_apply_owner'", EditText.class);
    // lv_passengers must be a ListViewForScrollView in the layout; a plain ListView fails the type
    // check and throws.
    target.lv_passengers = Utils.findRequiredViewAsType(source, R.id.lv_passengers, "field 'lv_passengers'", ListViewForScrollView.class);
    target.boardroomApplyContent = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_content, "field 'boardroomApplyContent'", EditText.class);
    target.boardroomWelcomeContent = Utils.findRequiredViewAsType(source, R.id.boardroom_welcome_content, "field 'boardroomWelcomeContent'", EditText.class);
    target.boardroomWelcomeTime = Utils.findRequiredViewAsType(source, R.id.boardroom_welcome_time, "field 'boardroomWelcomeTime'", EditText.class);
    target.boardroomZhuoqian = Utils.findRequiredViewAsType(source, R.id.boardroom_zhuoqian, "field 'boardroomZhuoqian'", EditText.class);
    target.boardroom_apply_resource = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_resource, "field 'boardroom_apply_resource'", EditText.class);
    target.boardroomChaxie = Utils.findRequiredViewAsType(source, R.id.boardroom_chaxie, "field 'boardroomChaxie'", EditText.class);
    target.boardroomOther = Utils.findRequiredViewAsType(source, R.id.boardroom_other, "field 'boardroomOther'", EditText.class);
    // The binding does not link these check boxes to the row layouts below; it only stores
    // references to them.
    target.boardroomCheckHyp = Utils.findRequiredViewAsType(source, R.id.boardroom_check_hyp, "field 'boardroomCheckHyp'", CheckBox.class);
    target.boardroomCheckTag = Utils.findRequiredViewAsType(source, R.id.boardroom_check_tag, "field 'boardroomCheckTag'", CheckBox.class);
    target.boardroomCheckTea = Utils.findRequiredViewAsType(source, R.id.boardroom_check_tea, "field 'boardroomCheckTea'", CheckBox.class);
    target.boardroomCheckOther = Utils.findRequiredViewAsType(source, R.id.boardroom_check_other, "field 'boardroomCheckOther'", CheckBox.class);
    target.boardroomLlHyp = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_hyp, "field 'boardroomLlHyp'", LinearLayout.class);
    target.boardroomLlTag = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_tag, "field 'boardroomLlTag'", LinearLayout.class);
    target.boardroomLlTea = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_tea, "field 'boardroomLlTea'", LinearLayout.class);
    target.meetWhichTeam = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_which_team, "field 'meetWhichTeam'", EditText.class);
    target.meetTeam = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_team, "field 'meetTeam'", EditText.class);
    target.meetStyle = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_meetstyle, "field 'meetStyle'", EditText.class);
    target.meetType = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_meettype, "field 'meetType'", EditText.class);
    target.llBoardroomApplyCustomplace = Utils.findRequiredViewAsType(source, R.id.ll_boardroom_apply_customplace, "field 'llBoardroomApplyCustomplace'", LinearLayout.class);
    target.meetCustomPlace = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_customplace, "field 'meetCustomPlace'", EditText.class);
    target.meetRemoteMeetInfo = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_remotemeetinfo, "field 'meetRemoteMeetInfo'", EditText.class);
    target.meetTag = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_meettag, "field 'meetTag'", EditText.class);
    target.meetPromoter = Utils.findRequiredViewAsType(source, R.id.boardroom_apply_meetpromoter, "field 'meetPromoter'", EditText.class);
    target.meetSecretary = Utils.findRequiredViewAsType(source, R.id.meet_apply_secretary, "field 'meetSecretary'", EditText.class);
    target.liParterNumber = Utils.findRequiredViewAsType(source, R.id.li_paterNumber, "field 'liParterNumber'", LinearLayout.class);
    // liMeetSet binds to boardroom_ll, and limeetOhther below binds to boardroom_ll_other; neither
    // id follows its field name.
    target.liMeetSet = Utils.findRequiredViewAsType(source, R.id.boardroom_ll, "field 'liMeetSet'", LinearLayout.class);
    target.liOtherSet = Utils.findRequiredViewAsType(source, R.id.li_otherSet, "field 'liOtherSet'", LinearLayout.class);
    target.limeetService = Utils.findRequiredViewAsType(source, R.id.li_meetService, "field 'limeetService'", LinearLayout.class);
    target.limeetOhther = Utils.findRequiredViewAsType(source, R.id.boardroom_ll_other, "field 'limeetOhther'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Read into a local first, so the null check and every clearing step use the same reference.
    T target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views, so they no longer hold the
    // view tree after unbinding.
    target.boardroomApplyName = null;
    target.llBoardroomApply = null;
    target.boardroomApplyDispairlinecompany = null;
    target.ivClear = null;
    target.boardroomApplyBegintime = null;
    target.boardroomApplyLlTimePoint = null;
    target.boardroomApplyTimePoint = null;
    target.boardroomApplyEndtime = null;
    target.boardroomApplyPreparerequest = null;
    target.boardroomApplyRequest = null;
    target.boardroomApplyTelephone = null;
    target.boardroomApplyPartNumber = null;
    target.parterNumberNeed = null;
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
    target.meetWhichTeam = null;
    target.meetTeam = null;
    target.meetStyle = null;
    target.meetType = null;
    target.llBoardroomApplyCustomplace = null;
    target.meetCustomPlace = null;
    target.meetRemoteMeetInfo = null;
    target.meetTag = null;
    target.meetPromoter = null;
    target.meetSecretary = null;
    target.liParterNumber = null;
    target.liMeetSet = null;
    target.liOtherSet = null;
    target.limeetService = null;
    target.limeetOhther = null;

    // The listener must be removed before viewSubmit is nulled. Its anonymous class holds the
    // final target, so leaving it attached would keep the activity reachable from the button.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    // Clearing target last marks the binding as spent for the check at the top of unbind().
    this.target = null;
  }
}
