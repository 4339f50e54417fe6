/*
 * Binds the send-express request form's widgets into fields of a SendApplyActivity, and sends
 * clicks on the doc_add text and the submit button to its onViewClicked. The constructor resolves
 * every id against the given root at once. unbind clears the same fields and both listeners. The
 * target and the two clicked views are held as state, so unbind must follow the constructor
 * exactly once.
 */
package com.example.xiaojin20135.topsprosys.toa.activity;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class SendApplyActivity_ViewBinding<T extends SendApplyActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the listener; btnSubmitView below serves the same purpose.
   */
  private View docAddView;

  private View btnSubmitView;

  /**
   * Any id missing from source, or bound to a view of another type, makes the matching lookup
   * throw with the quoted description, so the layout must define all of them.
   */
  public SendApplyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backSignBill = Utils.findRequiredViewAsType(source, R.id.backsignbill, "field 'backSignBill'", Spinner.class);
    target.bussinessUserName = Utils.findRequiredViewAsType(source, R.id.Bussinessusername, "field 'bussinessUserName'", EditText.class);
    target.insuranceValue = Utils.findRequiredViewAsType(source, R.id.insurancevalue, "field 'insuranceValue'", EditText.class);
    target.parcelQuantity = Utils.findRequiredViewAsType(source, R.id.parcel_quantity, "field 'parcelQuantity'", EditText.class);
    target.jjrName = Utils.findRequiredViewAsType(source, R.id.et_jjr_name, "field 'jjrName'", EditText.class);
    target.insuranceFlee = Utils.findRequiredViewAsType(source, R.id.insuranceflee, "field 'insuranceFlee'", EditText.class);
    target.bussinessCompanyName = Utils.findRequiredViewAsType(source, R.id.bussinesscompanyname, "field 'bussinessCompanyName'", EditText.class);
    // The field name Bussinessdeptname is written exactly as the activity declares it; changing
    // its case on either side breaks this assignment.
    target.Bussinessdeptname = Utils.findRequiredViewAsType(source, R.id.Bussinessdeptname, "field 'Bussinessdeptname'", EditText.class);
    target.jSpinner = Utils.findRequiredViewAsType(source, R.id.sjr_spinner, "field 'jSpinner'", Spinner.class);
    target.etSjrName = Utils.findRequiredViewAsType(source, R.id.et_sjr_name, "field 'etSjrName'", EditText.class);
    // btnHistory is only assigned here; this binding attaches no listener to it.
    target.btnHistory = Utils.findRequiredViewAsType(source, R.id.btn_history, "field 'btnHistory'", ImageButton.class);
    target.etSjrMobile = Utils.findRequiredViewAsType(source, R.id.et_sjr_mobile, "field 'etSjrMobile'", EditText.class);
    target.etSjrPhone = Utils.findRequiredViewAsType(source, R.id.et_sjr_phone, "field 'etSjrPhone'", EditText.class);
    target.etSjrCompany = Utils.findRequiredViewAsType(source, R.id.et_sjr_company, "field 'etSjrCompany'", EditText.class);
    target.etSjrAddress = Utils.findRequiredViewAsType(source, R.id.et_sjr_address, "field 'etSjrAddress'", EditText.class);
    target.jEtDeliverNo = Utils.findRequiredViewAsType(source, R.id.j_et_deliver_no, "field 'jEtDeliverNo'", EditText.class);
    target.etDescrip = Utils.findRequiredViewAsType(source, R.id.et_descrip, "field 'etDescrip'", EditText.class);
    target.etJjrMobile = Utils.findRequiredViewAsType(source, R.id.et_jjr_mobile, "field 'etJjrMobile'", EditText.class);
    target.etJjrPhone = Utils.findRequiredViewAsType(source, R.id.et_jjr_phone, "field 'etJjrPhone'", EditText.class);
    target.etJjrAddress = Utils.findRequiredViewAsType(source, R.id.et_jjr_address, "field 'etJjrAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.doc_add, "field 'docAdd' and method 'onViewClicked'");
    // doc_add is both stored as a TextView field and wired to onViewClicked.
    target.docAdd = Utils.castView(view, R.id.doc_add, "field 'docAdd'", TextView.class);
    docAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.fkfsSpinner = Utils.findRequiredViewAsType(source, R.id.fkfs_spinner, "field 'fkfsSpinner'", Spinner.class);
    // The submit button gets a listener but no activity field, so the activity sees it only as the
    // view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    btnSubmitView = view;
    // Both listeners share onViewClicked, which must tell doc_add and btn_submit apart by the
    // clicked view.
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
    // A second unbind is rejected here, since target and the view fields are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each of the 23 fields assigned in the constructor is nulled here; a field added there must
    // be added here too.
    target.backSignBill = null;
    target.bussinessUserName = null;
    target.insuranceValue = null;
    target.parcelQuantity = null;
    target.jjrName = null;
    target.insuranceFlee = null;
    target.bussinessCompanyName = null;
    target.Bussinessdeptname = null;
    target.jSpinner = null;
    target.etSjrName = null;
    target.btnHistory = null;
    target.etSjrMobile = null;
    target.etSjrPhone = null;
    target.etSjrCompany = null;
    target.etSjrAddress = null;
    target.jEtDeliverNo = null;
    target.etDescrip = null;
    target.etJjrMobile = null;
    target.etJjrPhone = null;
    target.etJjrAddress = null;
    target.docAdd = null;
    target.scrollview = null;
    target.fkfsSpinner = null;

    // Clearing the listeners removes their reference to target from the views.
    docAddView.setOnClickListener(null);
    docAddView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
