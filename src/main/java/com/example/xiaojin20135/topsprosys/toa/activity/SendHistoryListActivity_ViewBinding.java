package com.example.xiaojin20135.topsprosys.toa.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class SendHistoryListActivity_ViewBinding<T extends SendHistoryListActivity> implements Unbinder {
  protected T target;

  public SendHistoryListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.llSearchFather = Utils.findRequiredViewAsType(source, R.id.ll_search_father, "field 'llSearchFather'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llSearchFather = null;

    this.target = null;
  }
}
