/*
 * Connects HrLeaveApplyNoticeActivity's notice text view and its container to the layout views by
 * id, requiring both to exist with the declared types, and clears both fields in unbind.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrLeaveApplyNoticeActivity_ViewBinding<T extends HrLeaveApplyNoticeActivity> implements Unbinder {
  protected T target;

  public HrLeaveApplyNoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLeaveApplyNoticeInfo = Utils.findRequiredViewAsType(source, R.id.tv_leave_apply_notice_info, "field 'tvLeaveApplyNoticeInfo'", TextView.class);
    target.llLeaveApplyNoticeInfo = Utils.findRequiredViewAsType(source, R.id.ll_leave_apply_notice_info, "field 'llLeaveApplyNoticeInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeaveApplyNoticeInfo = null;
    target.llLeaveApplyNoticeInfo = null;
  }
}
