/*
 * Wires seventeen views of the goods application form into the matching fields of a
 * ToaContentDetailFragmentGoodsApply and later clears them. The views include text and edit
 * fields, two Spinners, a SpinnerView, a RecyclerView and the LinearLayout rows that wrap several
 * inputs. The constructor fills all fields in one pass over an already inflated view, and unbind
 * reverses it and may run only once.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.view.SpinnerView;

public class ToaContentDetailFragmentGoodsApply_ViewBinding<T extends ToaContentDetailFragmentGoodsApply> implements Unbinder {
  protected T target;

  public ToaContentDetailFragmentGoodsApply_ViewBinding(T target, View source) {
    this.target = target;

    // Any absent id, or a view whose type differs from the one requested, aborts construction with
    // an exception that names the field.
    target.tv_applyType = Utils.findRequiredViewAsType(source, R.id.tv_applyType, "field 'tv_applyType'", TextView.class);
    target.et_applyAddress = Utils.findRequiredViewAsType(source, R.id.et_applyAddress, "field 'et_applyAddress'", EditText.class);
    // The wrapping LinearLayouts such as ll_et_applyAddress, ll_mail, ll_flow and dept_ll are
    // bound separately from their inputs, so the fragment can reach the row and the field
    // independently.
    target.ll_et_applyAddress = Utils.findRequiredViewAsType(source, R.id.ll_et_applyAddress, "field 'll_et_applyAddress'", LinearLayout.class);
    target.sp_flow = Utils.findRequiredViewAsType(source, R.id.sp_flow, "field 'sp_flow'", Spinner.class);
    target.sp_mailtype = Utils.findRequiredViewAsType(source, R.id.sp_mailtype, "field 'sp_mailtype'", Spinner.class);
    target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.goods_add = Utils.findRequiredViewAsType(source, R.id.goods_add, "field 'goods_add'", TextView.class);
    target.baseRvList = Utils.findRequiredViewAsType(source, R.id.base_rv_list, "field 'baseRvList'", RecyclerView.class);
    target.ll_mail = Utils.findRequiredViewAsType(source, R.id.ll_mail, "field 'll_mail'", LinearLayout.class);
    target.ll_flow = Utils.findRequiredViewAsType(source, R.id.ll_flow, "field 'll_flow'", LinearLayout.class);
    // Field names such as recevieMobileLl follow the ids recevie_mobile_ll and recevie_name_ll;
    // the id side and the field side must change together or the lookup fails.
    target.etReceiveMobile = Utils.findRequiredViewAsType(source, R.id.et_receive_mobile, "field 'etReceiveMobile'", EditText.class);
    target.recevieMobileLl = Utils.findRequiredViewAsType(source, R.id.recevie_mobile_ll, "field 'recevieMobileLl'", LinearLayout.class);
    target.etReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receive_name, "field 'etReceiveName'", EditText.class);
    target.recevieNameLl = Utils.findRequiredViewAsType(source, R.id.recevie_name_ll, "field 'recevieNameLl'", LinearLayout.class);
    // spinner_dept is the one view cast to SpinnerView, so the layout must declare that class at
    // this id rather than a plain Spinner.
    target.spinnerView = Utils.findRequiredViewAsType(source, R.id.spinner_dept, "field 'spinnerView'", SpinnerView.class);
    target.deptLl = Utils.findRequiredViewAsType(source, R.id.dept_ll, "field 'deptLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_applyType = null;
    target.et_applyAddress = null;
    target.ll_et_applyAddress = null;
    target.sp_flow = null;
    target.sp_mailtype = null;
    target.et_description = null;
    target.et_mobile = null;
    target.goods_add = null;
    target.baseRvList = null;
    target.ll_mail = null;
    target.ll_flow = null;
    target.etReceiveMobile = null;
    target.recevieMobileLl = null;
    target.etReceiveName = null;
    target.recevieNameLl = null;
    target.spinnerView = null;
    target.deptLl = null;

    // After this, the binding holds no fragment reference, and the fragment holds none of these
    // views.
    this.target = null;
  }
}
