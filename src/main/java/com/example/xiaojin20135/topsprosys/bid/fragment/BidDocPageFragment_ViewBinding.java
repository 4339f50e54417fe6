/*
 * Connects the views of BidDocPageFragment's layout to the fragment's fields and routes clicks on
 * three views to target.onViewClicked, as a Butter Knife Unbinder. The constructor resolves each
 * field from the source view. Required lookups throw when the id is absent or the view has the
 * wrong type, while optional lookups leave the field null. The three clickable views are also kept
 * in this object's fields so unbind can detach their listeners. unbind nulls every bound field on
 * the fragment and may be called only once.
 */
package com.example.xiaojin20135.topsprosys.bid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class BidDocPageFragment_ViewBinding<T extends BidDocPageFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, whose final step clears it; a null value marks the
   * bindings as already cleared.
   */
  protected T target;

  /**
   * Keeps the chushi_attach view so unbind can remove its click listener; it stays null when the
   * layout has no such view.
   */
  private View view2131296867;

  /**
   * Keeps the attach view for listener removal in unbind; null when absent from the layout.
   */
  private View view2131296439;

  /**
   * Keeps the car_transfer_person_click view for listener removal in unbind; null when absent from
   * the layout.
   */
  private View view2131296731;

  /**
   * Each required lookup fails fast, so a missing id throws partway through and leaves the earlier
   * fields already assigned on the target.
   */
  public BidDocPageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for the three clickable views, each of which needs both a field cast
    // and a listener.
    View view;
    target.appendInfo_ll = Utils.findRequiredViewAsType(source, R.id.appendInfo_ll, "field 'appendInfo_ll'", LinearLayout.class);
    target.serviceBid_ll = Utils.findRequiredViewAsType(source, R.id.serviceBid_ll, "field 'serviceBid_ll'", LinearLayout.class);
    target.dispBidAim_tv = Utils.findRequiredViewAsType(source, R.id.dispBidAim_tv, "field 'dispBidAim_tv'", TextView.class);
    target.bidAimold_ll = Utils.findRequiredViewAsType(source, R.id.bidAimold_ll, "field 'bidAimold_ll'", LinearLayout.class);
    target.projectStartDate_tv = Utils.findRequiredViewAsType(source, R.id.projectStartDate_tv, "field 'projectStartDate_tv'", TextView.class);
    target.projectEndDate_tv = Utils.findRequiredViewAsType(source, R.id.projectEndDate_tv, "field 'projectEndDate_tv'", TextView.class);
    target.projectMoney_tv = Utils.findRequiredViewAsType(source, R.id.projectMoney_tv, "field 'projectMoney_tv'", TextView.class);
    target.ywxtProjectName_tv = Utils.findRequiredViewAsType(source, R.id.ywxtProjectName_tv, "field 'ywxtProjectName_tv'", TextView.class);
    target.ywxtProjectCode_tv = Utils.findRequiredViewAsType(source, R.id.ywxtProjectCode_tv, "field 'ywxtProjectCode_tv'", TextView.class);
    target.bidAimNew_ll = Utils.findRequiredViewAsType(source, R.id.bidAimNew_ll, "field 'bidAimNew_ll'", LinearLayout.class);
    target.bidReason_tv = Utils.findRequiredViewAsType(source, R.id.bidReason_tv, "field 'bidReason_tv'", TextView.class);
    target.bidAimmaterial_ll = Utils.findRequiredViewAsType(source, R.id.bidAimmaterial_ll, "field 'bidAimmaterial_ll'", LinearLayout.class);
    target.materialSettlement_tv = Utils.findRequiredViewAsType(source, R.id.materialSettlement_tv, "field 'materialSettlement_tv'", TextView.class);
    target.description_tv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'description_tv'", TextView.class);
    target.baseinfo_ll = Utils.findRequiredViewAsType(source, R.id.baseinfo_ll, "field 'baseinfo_ll'", LinearLayout.class);
    target.dispDeptId_tv = Utils.findRequiredViewAsType(source, R.id.dispDeptId_tv, "field 'dispDeptId_tv'", TextView.class);
    target.dispUserId_tv = Utils.findRequiredViewAsType(source, R.id.dispUserId_tv, "field 'dispUserId_tv'", TextView.class);
    target.submitDate_tv = Utils.findRequiredViewAsType(source, R.id.submitDate_tv, "field 'submitDate_tv'", TextView.class);
    target.dispBidType_tv = Utils.findRequiredViewAsType(source, R.id.dispBidType_tv, "field 'dispBidType_tv'", TextView.class);
    target.projectName_tv = Utils.findRequiredViewAsType(source, R.id.projectName_tv, "field 'projectName_tv'", TextView.class);
    target.projectCode_tv = Utils.findRequiredViewAsType(source, R.id.projectCode_tv, "field 'projectCode_tv'", TextView.class);
    target.product_tv = Utils.findRequiredViewAsType(source, R.id.product_tv, "field 'product_tv'", TextView.class);
    target.joinCompany_tv = Utils.findRequiredViewAsType(source, R.id.joinCompany_tv, "field 'joinCompany_tv'", TextView.class);
    target.targetMoney_tv = Utils.findRequiredViewAsType(source, R.id.targetMoney_tv, "field 'targetMoney_tv'", TextView.class);
    target.purchasetEndDate_tv = Utils.findRequiredViewAsType(source, R.id.purchasetEndDate_tv, "field 'purchasetEndDate_tv'", TextView.class);
    target.otherPurchase_tv = Utils.findRequiredViewAsType(source, R.id.otherPurchase_tv, "field 'otherPurchase_tv'", TextView.class);
    // The field name chanceCode differs from the layout id it is bound to, chance_code2.
    target.chanceCode = Utils.findRequiredViewAsType(source, R.id.chance_code2, "field 'chanceCode'", TextView.class);
    target.resultinfo_ll = Utils.findRequiredViewAsType(source, R.id.resultinfo_ll, "field 'resultinfo_ll'", LinearLayout.class);
    target.bidResult_tv = Utils.findRequiredViewAsType(source, R.id.bidResult_tv, "field 'bidResult_tv'", TextView.class);
    target.attachment_ll = Utils.findRequiredViewAsType(source, R.id.attachment_ll, "field 'attachment_ll'", LinearLayout.class);
    target.attachment_list = Utils.findRequiredViewAsType(source, R.id.attachment_list, "field 'attachment_list'", ListView.class);
    target.binddinginfo_ll = Utils.findRequiredViewAsType(source, R.id.binddinginfo_ll, "field 'binddinginfo_ll'", LinearLayout.class);
    target.serviceMoney_tv = Utils.findRequiredViewAsType(source, R.id.serviceMoney_tv, "field 'serviceMoney_tv'", TextView.class);
    target.serviceMoneyInfo = Utils.findRequiredViewAsType(source, R.id.serviceMoneyInfo, "field 'serviceMoneyInfo'", TextView.class);
    target.bidResult = Utils.findRequiredViewAsType(source, R.id.bidResult, "field 'bidResult'", TextView.class);
    target.bidResultInfo = Utils.findRequiredViewAsType(source, R.id.bidResultInfo, "field 'bidResultInfo'", TextView.class);
    target.cashinfo_ll = Utils.findRequiredViewAsType(source, R.id.cashinfo_ll, "field 'cashinfo_ll'", LinearLayout.class);
    target.marginMoney_tv = Utils.findRequiredViewAsType(source, R.id.marginMoney_tv, "field 'marginMoney_tv'", TextView.class);
    target.dispPayment_tv = Utils.findRequiredViewAsType(source, R.id.dispPayment_tv, "field 'dispPayment_tv'", TextView.class);
    target.dispLeadingId_tv = Utils.findRequiredViewAsType(source, R.id.dispLeadingId_tv, "field 'dispLeadingId_tv'", TextView.class);
    target.backDate_tv = Utils.findRequiredViewAsType(source, R.id.backDate_tv, "field 'backDate_tv'", TextView.class);
    target.depositEndDate_tv = Utils.findRequiredViewAsType(source, R.id.depositEndDate_tv, "field 'depositEndDate_tv'", TextView.class);
    target.startDate_tv = Utils.findRequiredViewAsType(source, R.id.startDate_tv, "field 'startDate_tv'", TextView.class);
    target.bankInfo_tv = Utils.findRequiredViewAsType(source, R.id.bankInfo_tv, "field 'bankInfo_tv'", TextView.class);
    target.reviewInfo_ll = Utils.findRequiredViewAsType(source, R.id.reviewInfo_ll, "field 'reviewInfo_ll'", LinearLayout.class);
    target.projectTeamOpinion_tv = Utils.findRequiredViewAsType(source, R.id.projectTeamOpinion_tv, "field 'projectTeamOpinion_tv'", TextView.class);
    target.review_tv = Utils.findRequiredViewAsType(source, R.id.review_tv, "field 'review_tv'", TextView.class);
    target.summary_tv = Utils.findRequiredViewAsType(source, R.id.summary_tv, "field 'summary_tv'", TextView.class);
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    // These optional lookups yield null when the layout lacks the id, so fragment code using
    // baojiaChushiRemark or baojiaRemark must allow for null.
    target.baojiaChushiRemark = Utils.findOptionalViewAsType(source, R.id.baojia_chushi_remark, "field 'baojiaChushiRemark'", TextView.class);
    target.baojiaRemark = Utils.findOptionalViewAsType(source, R.id.baojia_remark, "field 'baojiaRemark'", TextView.class);
    // A plain findViewById followed by castView makes this binding optional too: a missing view
    // stays null and gets no listener, while a present view of the wrong type throws.
    view = source.findViewById(R.id.chushi_attach);
    target.chushiAttach = Utils.castView(view, R.id.chushi_attach, "field 'chushiAttach'", TextView.class);
    if (view != null) {
      view2131296867 = view;
      // The debouncing listener drops a further click until the previous one's re-enable has run
      // on the main thread, so a quick double tap calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All three clickable views share this one handler, which has to distinguish them by the
          // view passed in.
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.attach);
    target.attach = Utils.castView(view, R.id.attach, "field 'attach'", TextView.class);
    if (view != null) {
      view2131296439 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Optional, so baojiaLl is null when the layout has no baojia_ll.
    target.baojiaLl = Utils.findOptionalViewAsType(source, R.id.baojia_ll, "field 'baojiaLl'", LinearLayout.class);
    view = source.findViewById(R.id.car_transfer_person_click);
    // This view is cast to EditText, yet it still takes a click listener, so a tap reaches
    // onViewClicked like the other two.
    target.carTransferPersonClick = Utils.castView(view, R.id.car_transfer_person_click, "field 'carTransferPersonClick'", EditText.class);
    if (view != null) {
      view2131296731 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Optional, so diaLl is null when the layout has no dia_ll.
    target.diaLl = Utils.findOptionalViewAsType(source, R.id.dia_ll, "field 'diaLl'", LinearLayout.class);
    // Required and resolved last, so if attach_online is missing the constructor throws after
    // every other field and listener is already set.
    target.attachOnline = Utils.findRequiredViewAsType(source, R.id.attach_online, "field 'attachOnline'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field stops the fragment from holding views after its view hierarchy is gone;
    // fields bound as optional are nulled the same way.
    target.appendInfo_ll = null;
    target.serviceBid_ll = null;
    target.dispBidAim_tv = null;
    target.bidAimold_ll = null;
    target.projectStartDate_tv = null;
    target.projectEndDate_tv = null;
    target.projectMoney_tv = null;
    target.ywxtProjectName_tv = null;
    target.ywxtProjectCode_tv = null;
    target.bidAimNew_ll = null;
    target.bidReason_tv = null;
    target.bidAimmaterial_ll = null;
    target.materialSettlement_tv = null;
    target.description_tv = null;
    target.baseinfo_ll = null;
    target.dispDeptId_tv = null;
    target.dispUserId_tv = null;
    target.submitDate_tv = null;
    target.dispBidType_tv = null;
    target.projectName_tv = null;
    target.projectCode_tv = null;
    target.product_tv = null;
    target.joinCompany_tv = null;
    target.targetMoney_tv = null;
    target.purchasetEndDate_tv = null;
    target.otherPurchase_tv = null;
    target.chanceCode = null;
    target.resultinfo_ll = null;
    target.bidResult_tv = null;
    target.attachment_ll = null;
    target.attachment_list = null;
    target.binddinginfo_ll = null;
    target.serviceMoney_tv = null;
    target.serviceMoneyInfo = null;
    target.bidResult = null;
    target.bidResultInfo = null;
    target.cashinfo_ll = null;
    target.marginMoney_tv = null;
    target.dispPayment_tv = null;
    target.dispLeadingId_tv = null;
    target.backDate_tv = null;
    target.depositEndDate_tv = null;
    target.startDate_tv = null;
    target.bankInfo_tv = null;
    target.reviewInfo_ll = null;
    target.projectTeamOpinion_tv = null;
    target.review_tv = null;
    target.summary_tv = null;
    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.baojiaChushiRemark = null;
    target.baojiaRemark = null;
    target.chushiAttach = null;
    target.attach = null;
    target.baojiaLl = null;
    target.carTransferPersonClick = null;
    target.diaLl = null;
    target.attachOnline = null;

    // Listeners are detached only from the views that were found at bind time, and each reference
    // is dropped so this object stops holding the view.
    if (view2131296867 != null) {
      view2131296867.setOnClickListener(null);
      view2131296867 = null;
    }
    if (view2131296439 != null) {
      view2131296439.setOnClickListener(null);
      view2131296439 = null;
    }
    if (view2131296731 != null) {
      view2131296731.setOnClickListener(null);
      view2131296731 = null;
    }

    // Cleared last, so a failure in the steps above leaves target set and unbind can still be
    // retried.
    this.target = null;
  }
}
