/*
 * Finds the same seven views as the other view-pager fragment binding: tab bar, pager, info
 * container, list, add button and two titles. It assigns them to the fragment after the parent
 * binding's lookups. Any missing id or wrong view type throws during construction. unbind lets the
 * parent clean up first and then nulls each of the seven fields.
 */
package com.example.xiaojin20135.topsprosys.mms.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MmsBaseViewPagerFragment_ViewBinding<T extends MmsBaseViewPagerFragment> extends MmsBaseApproveFrament_ViewBinding<T> {
  public MmsBaseViewPagerFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.base_tablayout = Utils.findRequiredViewAsType(source, R.id.base_tablayout, "field 'base_tablayout'", TabLayout.class);
    target.base_viewpager = Utils.findRequiredViewAsType(source, R.id.base_viewpager, "field 'base_viewpager'", ViewPager.class);
    target.llDocumentIndo = Utils.findRequiredViewAsType(source, R.id.ll_document_indo, "field 'llDocumentIndo'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.orderDetailAddressAddClick = Utils.findRequiredViewAsType(source, R.id.order_detail_address_add_click, "field 'orderDetailAddressAddClick'", Button.class);
    target.infoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'infoTitle'", TextView.class);
    target.deptTitle = Utils.findRequiredViewAsType(source, R.id.dept_title, "field 'deptTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so clearing below still works even if the
    // parent clears this.target.
    T target = this.target;
    super.unbind();

    target.base_tablayout = null;
    target.base_viewpager = null;
    target.llDocumentIndo = null;
    target.recyclerView = null;
    target.orderDetailAddressAddClick = null;
    target.infoTitle = null;
    target.deptTitle = null;
  }
}
