/*
 * Binds and releases the twelve view fields of LiuchengContentFragment. The constructor looks up
 * each id in the source view and casts it to the field's type. unbind later sets every one of
 * those fields back to null. Construction must come first, and unbind may run only once per
 * binding.
 */
package com.example.xiaojin20135.topsprosys.toa.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.tencent.smtt.sdk.WebView;

public class LiuchengContentFragment_ViewBinding<T extends LiuchengContentFragment> implements Unbinder {
  protected T target;

  /**
   * A missing id or a view of the wrong type makes findRequiredViewAsType throw. Its message uses
   * the quoted field description.
   */
  public LiuchengContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.liuchengName = Utils.findRequiredViewAsType(source, R.id.liucheng_name, "field 'liuchengName'", TextView.class);
    target.liuchengBianma = Utils.findRequiredViewAsType(source, R.id.liucheng_bianma, "field 'liuchengBianma'", TextView.class);
    target.liuchengShuru = Utils.findRequiredViewAsType(source, R.id.liucheng_shuru, "field 'liuchengShuru'", TextView.class);
    target.liuchengShuchu = Utils.findRequiredViewAsType(source, R.id.liucheng_shuchu, "field 'liuchengShuchu'", TextView.class);
    target.liuchengStart = Utils.findRequiredViewAsType(source, R.id.liucheng_start, "field 'liuchengStart'", TextView.class);
    target.liuchengEnd = Utils.findRequiredViewAsType(source, R.id.liucheng_end, "field 'liuchengEnd'", TextView.class);
    target.liuchengTarget = Utils.findRequiredViewAsType(source, R.id.liucheng_target, "field 'liuchengTarget'", TextView.class);
    target.liuchengZhibiao = Utils.findRequiredViewAsType(source, R.id.liucheng_zhibiao, "field 'liuchengZhibiao'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.liuchengContent = Utils.findRequiredViewAsType(source, R.id.liucheng_content, "field 'liuchengContent'", WebView.class);
    target.linearLayoutcontent = Utils.findRequiredViewAsType(source, R.id.liucheng_content_ll, "field 'linearLayoutcontent'", LinearLayout.class);
    target.liuchengOwner = Utils.findRequiredViewAsType(source, R.id.liucheng_owner, "field 'liuchengOwner'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the fragment.
    this.target = null;

    target.liuchengName = null;
    target.liuchengBianma = null;
    target.liuchengShuru = null;
    target.liuchengShuchu = null;
    target.liuchengStart = null;
    target.liuchengEnd = null;
    target.liuchengTarget = null;
    target.liuchengZhibiao = null;
    target.empty = null;
    target.liuchengContent = null;
    target.linearLayoutcontent = null;
    target.liuchengOwner = null;
  }
}
