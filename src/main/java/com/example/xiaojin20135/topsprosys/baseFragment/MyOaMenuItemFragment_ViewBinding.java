/*
 * Sets MyOaMenuItemFragment.banner from the source view using findRequiredViewAsType, which throws
 * if R.id.banner is absent or is not a Banner. unbind nulls banner and target; a second unbind
 * throws IllegalStateException.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.youth.banner.Banner;

public class MyOaMenuItemFragment_ViewBinding<T extends MyOaMenuItemFragment> implements Unbinder {
  protected T target;

  public MyOaMenuItemFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;

    this.target = null;
  }
}
