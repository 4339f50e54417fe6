/*
 * Connects eight view fields of a MainActivity, among them the tab layout, the view pager and four
 * buttons, to views found by id in a given root view, and disconnects them again. Each lookup
 * throws, naming the field, if the id is missing or of another type, so the layout must contain
 * all eight. unbind nulls each field and then the stored target, so a second call throws.
 */
package com.example.xiaojin20135.topsprosys.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.HorizontalCanScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Cleared to null by unbind; that null is what makes a repeated unbind throw.
   */
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.layoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'layoutProgress'", RelativeLayout.class);
    target.homeTab = Utils.findRequiredViewAsType(source, R.id.home_tab, "field 'homeTab'", CommonTabLayout.class);
    target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", HorizontalCanScrollViewPager.class);
    target.culture = Utils.findRequiredViewAsType(source, R.id.culture, "field 'culture'", Button.class);
    target.home = Utils.findRequiredViewAsType(source, R.id.home, "field 'home'", Button.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", Button.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", Button.class);
    target.homeCoodinator = Utils.findRequiredViewAsType(source, R.id.home_coodinator, "field 'homeCoodinator'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutProgress = null;
    target.homeTab = null;
    target.homeVp = null;
    target.culture = null;
    target.home = null;
    target.message = null;
    target.address = null;
    target.homeCoodinator = null;

    this.target = null;
  }
}
