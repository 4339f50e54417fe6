/*
 * Looks up views in a source hierarchy and stores them in the fields of a BaseLogisApproveFrament
 * target, then routes taps on five date or person EditTexts to the target's onViewClicked. The
 * constructor binds everything in one pass. unbind reverses it by nulling the target's fields and
 * detaching those listeners. The five view fields record which clickable views were actually
 * found, so unbind detaches only listeners that were attached. Construction must come before
 * unbind, and unbind may run only once per instance.
 */
package com.example.xiaojin20135.topsprosys.logistics.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.crm.attachment.AttachmentListView;

/**
 * Generic over the target type so that a subclass of BaseLogisApproveFrament can be bound through
 * the same code and still receive onViewClicked.
 */
public class BaseLogisApproveFrament_ViewBinding<T extends BaseLogisApproveFrament> implements Unbinder {
  /**
   * Holds the bound target until unbind clears it. A null value here marks the bindings as already
   * released.
   */
  protected T target;

  /**
   * Each of the five view fields below keeps the clickable view that got a listener, or stays null
   * when that view is absent from the layout.
   */
  private View view2131296709;

  private View view2131296642;

  private View view2131296648;

  private View view2131296729;

  private View view2131296731;

  /**
   * Assigns the target first, so that each listener created below captures it through the final
   * parameter.
   */
  public BaseLogisApproveFrament_ViewBinding(final T target, View source) {
    this.target = target;

    // These eight required lookups fail at once if the layout lacks the id, so every layout
    // inflated for this target must contain all of them.
    target.ll_approval_opinion = Utils.findRequiredViewAsType(source, R.id.ll_approval_opinion, "field 'll_approval_opinion'", LinearLayout.class);
    target.tv_approval_opinion = Utils.findRequiredViewAsType(source, R.id.tv_approval_opinion, "field 'tv_approval_opinion'", TextView.class);
    target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
    // The field name and the layout id differ here. Renaming either one must keep this pairing.
    target.bill_details_rv_list = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'bill_details_rv_list'", RecyclerView.class);
    target.lv_attachment = Utils.findRequiredViewAsType(source, R.id.lv_attachment, "field 'lv_attachment'", AttachmentListView.class);
    target.ll_attachment = Utils.findRequiredViewAsType(source, R.id.ll_attachment, "field 'll_attachment'", LinearLayout.class);
    target.susheInput = Utils.findRequiredViewAsType(source, R.id.sushe_input, "field 'susheInput'", EditText.class);
    target.susheLl = Utils.findRequiredViewAsType(source, R.id.sushe_ll, "field 'susheLl'", LinearLayout.class);
    // A single local view is reused for each clickable lookup. It is reassigned before each null
    // check, so each check sees only its own view.
    View view;
    // This is a plain lookup rather than a required one, so the layout may omit it. Both the field
    // and the listener then stay null.
    view = source.findViewById(R.id.car_record_date_click);
    target.carRecordDateClick = Utils.castView(view, R.id.car_record_date_click, "field 'carRecordDateClick'", EditText.class);
    // A listener is attached and the view remembered only when the view exists. Without this
    // check, a layout lacking the id would fail when setting the listener.
    if (view != null) {
      view2131296709 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          // All five clickable views share this one handler. The target must tell them apart by
          // the id of the clicked view.
          target.onViewClicked(clickedView);
        }
      });
    }
    // The optional lookups from here on leave the field null when the id is missing. Code in the
    // target that reads these fields must check for null.
    target.carRecordMoney = Utils.findOptionalViewAsType(source, R.id.car_record_money, "field 'carRecordMoney'", EditText.class);
    target.carRecordRemark = Utils.findOptionalViewAsType(source, R.id.car_record_remark, "field 'carRecordRemark'", EditText.class);
    target.carRecordLl = Utils.findOptionalViewAsType(source, R.id.car_record_ll, "field 'carRecordLl'", LinearLayout.class);
    view = source.findViewById(R.id.car_baoyang_date_click);
    target.carBaoyangDateClick = Utils.castView(view, R.id.car_baoyang_date_click, "field 'carBaoyangDateClick'", EditText.class);
    if (view != null) {
      view2131296642 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    target.carBaoyangContent = Utils.findOptionalViewAsType(source, R.id.car_baoyang_content, "field 'carBaoyangContent'", EditText.class);
    target.carBaoyangMoney = Utils.findOptionalViewAsType(source, R.id.car_baoyang_money, "field 'carBaoyangMoney'", EditText.class);
    target.carBaoyangLl = Utils.findOptionalViewAsType(source, R.id.car_baoyang_ll, "field 'carBaoyangLl'", LinearLayout.class);
    view = source.findViewById(R.id.car_charge_date_click);
    target.carChargeDateClick = Utils.castView(view, R.id.car_charge_date_click, "field 'carChargeDateClick'", EditText.class);
    if (view != null) {
      view2131296648 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    target.carChargeMoney = Utils.findOptionalViewAsType(source, R.id.car_charge_money, "field 'carChargeMoney'", EditText.class);
    target.carChargeLl = Utils.findOptionalViewAsType(source, R.id.car_charge_ll, "field 'carChargeLl'", LinearLayout.class);
    view = source.findViewById(R.id.car_transfer_click);
    target.carTransferClick = Utils.castView(view, R.id.car_transfer_click, "field 'carTransferClick'", EditText.class);
    if (view != null) {
      view2131296729 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.car_transfer_person_click);
    target.carTransferPersonClick = Utils.castView(view, R.id.car_transfer_person_click, "field 'carTransferPersonClick'", EditText.class);
    if (view != null) {
      view2131296731 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    target.carTransferLl = Utils.findOptionalViewAsType(source, R.id.car_transfer_ll, "field 'carTransferLl'", LinearLayout.class);
    target.carMaintenanceMoney = Utils.findOptionalViewAsType(source, R.id.car_maintenance_money, "field 'carMaintenanceMoney'", EditText.class);
    target.carMaintenanceLl = Utils.findOptionalViewAsType(source, R.id.car_maintenance_ll, "field 'carMaintenanceLl'", LinearLayout.class);
    target.up_ll = Utils.findOptionalViewAsType(source, R.id.up_ll, "field 'up_ll'", LinearLayout.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.carReviewRemark = Utils.findOptionalViewAsType(source, R.id.car_review_remark, "field 'carReviewRemark'", EditText.class);
    target.carReviewLl = Utils.findOptionalViewAsType(source, R.id.car_review_ll, "field 'carReviewLl'", LinearLayout.class);
  }

  /**
   * Releases the views so the target does not keep the hierarchy alive after its view is gone.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds the target already cleared and throws. Callers must pair one unbind with
    // one construction.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twenty-eight bound fields, including optional ones that may already be null.
    target.ll_approval_opinion = null;
    target.tv_approval_opinion = null;
    target.ll_parent = null;
    target.bill_details_rv_list = null;
    target.lv_attachment = null;
    target.ll_attachment = null;
    target.susheInput = null;
    target.susheLl = null;
    target.carRecordDateClick = null;
    target.carRecordMoney = null;
    target.carRecordRemark = null;
    target.carRecordLl = null;
    target.carBaoyangDateClick = null;
    target.carBaoyangContent = null;
    target.carBaoyangMoney = null;
    target.carBaoyangLl = null;
    target.carChargeDateClick = null;
    target.carChargeMoney = null;
    target.carChargeLl = null;
    target.carTransferClick = null;
    target.carTransferPersonClick = null;
    target.carTransferLl = null;
    target.carMaintenanceMoney = null;
    target.carMaintenanceLl = null;
    target.up_ll = null;
    target.recyclerView = null;
    target.carReviewRemark = null;
    target.carReviewLl = null;

    // Each remembered view has its listener removed. Views never found were never stored, so they
    // are skipped.
    if (view2131296709 != null) {
      view2131296709.setOnClickListener(null);
      view2131296709 = null;
    }
    if (view2131296642 != null) {
      view2131296642.setOnClickListener(null);
      view2131296642 = null;
    }
    if (view2131296648 != null) {
      view2131296648.setOnClickListener(null);
      view2131296648 = null;
    }
    if (view2131296729 != null) {
      view2131296729.setOnClickListener(null);
      view2131296729 = null;
    }
    if (view2131296731 != null) {
      view2131296731.setOnClickListener(null);
      view2131296731 = null;
    }

    // Cleared last, so that a later unbind call fails the check above.
    this.target = null;
  }
}
