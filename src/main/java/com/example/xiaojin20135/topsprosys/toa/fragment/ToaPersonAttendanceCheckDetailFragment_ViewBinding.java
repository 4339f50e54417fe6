/*
 * Connects ToaPersonAttendanceCheckDetailFragment's text and row fields to the views of an
 * inflated layout and later disconnects them. The constructor finds each id in the source view and
 * assigns it to the matching field of the target. unbind, when called, sets every field back to
 * null and drops the target. Each instance serves one bind and unbind cycle, and a second unbind
 * fails.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class ToaPersonAttendanceCheckDetailFragment_ViewBinding<T extends ToaPersonAttendanceCheckDetailFragment> implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null here to tell that it has
   * already run.
   */
  protected T target;

  public ToaPersonAttendanceCheckDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from source
    // or belongs to a view of another class. The layout must therefore hold every id below.
    target.checkUsername = Utils.findRequiredViewAsType(source, R.id.check_username, "field 'checkUsername'", TextView.class);
    // The field chekUsertype and the id chek_usertype share this spelling, so renaming one
    // requires renaming the other.
    target.chekUsertype = Utils.findRequiredViewAsType(source, R.id.chek_usertype, "field 'chekUsertype'", TextView.class);
    target.checkDate = Utils.findRequiredViewAsType(source, R.id.check_date, "field 'checkDate'", TextView.class);
    target.checkEarlyDate = Utils.findRequiredViewAsType(source, R.id.check_early_date, "field 'checkEarlyDate'", TextView.class);
    target.checkLastDate = Utils.findRequiredViewAsType(source, R.id.check_last_date, "field 'checkLastDate'", TextView.class);
    target.checkInterval = Utils.findRequiredViewAsType(source, R.id.check_interval, "field 'checkInterval'", TextView.class);
    target.checkBulu = Utils.findRequiredViewAsType(source, R.id.check_bulu, "field 'checkBulu'", TextView.class);
    target.checkYeban = Utils.findRequiredViewAsType(source, R.id.check_yeban, "field 'checkYeban'", TextView.class);
    target.checkQingjia = Utils.findRequiredViewAsType(source, R.id.check_qingjia, "field 'checkQingjia'", TextView.class);
    target.checkQingjiaType = Utils.findRequiredViewAsType(source, R.id.check_qingjia_type, "field 'checkQingjiaType'", TextView.class);
    // Row containers such as llQingjiaTpye are bound as LinearLayout because showInfo switches
    // their visibility, while the TextView inside each row receives the text.
    target.llQingjiaTpye = Utils.findRequiredViewAsType(source, R.id.ll_qingjia_tpye, "field 'llQingjiaTpye'", LinearLayout.class);
    target.checkQingjiaDays = Utils.findRequiredViewAsType(source, R.id.check_qingjia_days, "field 'checkQingjiaDays'", TextView.class);
    target.llQingjiaDays = Utils.findRequiredViewAsType(source, R.id.ll_qingjia_days, "field 'llQingjiaDays'", LinearLayout.class);
    target.checkKuanggong = Utils.findRequiredViewAsType(source, R.id.check_kuanggong, "field 'checkKuanggong'", TextView.class);
    target.checkKuanggongDays = Utils.findRequiredViewAsType(source, R.id.check_kuanggong_days, "field 'checkKuanggongDays'", TextView.class);
    target.llCheckKuanggong = Utils.findRequiredViewAsType(source, R.id.ll_check_kuanggong, "field 'llCheckKuanggong'", LinearLayout.class);
    target.checkJiaban = Utils.findRequiredViewAsType(source, R.id.check_jiaban, "field 'checkJiaban'", TextView.class);
    target.checkJiabanType = Utils.findRequiredViewAsType(source, R.id.check_jiaban_type, "field 'checkJiabanType'", TextView.class);
    target.llCheckJiabanType = Utils.findRequiredViewAsType(source, R.id.ll_check_jiaban_type, "field 'llCheckJiabanType'", LinearLayout.class);
    target.checkJiabanDays = Utils.findRequiredViewAsType(source, R.id.check_jiaban_days, "field 'checkJiabanDays'", TextView.class);
    target.llCheckJiabanDays = Utils.findRequiredViewAsType(source, R.id.ll_check_jiaban_days, "field 'llCheckJiabanDays'", LinearLayout.class);
    target.checkRemark = Utils.findRequiredViewAsType(source, R.id.check_remark, "field 'checkRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: once target is cleared, another call throws rather than
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the fragment's references to views that belong to a destroyed
    // layout.
    target.checkUsername = null;
    target.chekUsertype = null;
    target.checkDate = null;
    target.checkEarlyDate = null;
    target.checkLastDate = null;
    target.checkInterval = null;
    target.checkBulu = null;
    target.checkYeban = null;
    target.checkQingjia = null;
    target.checkQingjiaType = null;
    target.llQingjiaTpye = null;
    target.checkQingjiaDays = null;
    target.llQingjiaDays = null;
    target.checkKuanggong = null;
    target.checkKuanggongDays = null;
    target.llCheckKuanggong = null;
    target.checkJiaban = null;
    target.checkJiabanType = null;
    target.llCheckJiabanType = null;
    target.checkJiabanDays = null;
    target.llCheckJiabanDays = null;
    target.checkRemark = null;
    target.llRemark = null;

    // Clearing target last marks the binding as spent for the guard above.
    this.target = null;
  }
}
