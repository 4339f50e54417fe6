/*
 * Connects the views of MmsBidSubmoduleActivity to its annotated fields and later clears them. The
 * constructor looks up each id in the given source view and casts the view to the field's type.
 * The ButterKnife helper throws if a view is missing or has another type, and its message names
 * the field. unbind sets every field back to null and drops the target, so each binding can be
 * unbound only once.
 */
package com.example.xiaojin20135.topsprosys.mms;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class MmsBidSubmoduleActivity_ViewBinding<T extends MmsBidSubmoduleActivity> implements Unbinder {
    /**
     * Not null from construction until unbind runs.
     */
    protected T target;

    @UiThread
    public MmsBidSubmoduleActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ll_meal = Utils.findRequiredViewAsType(source, R.id.ll_meal, "field 'll_meal'", LinearLayout.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
        target.tv_userid = Utils.findRequiredViewAsType(source, R.id.tv_userid, "field 'tv_userid'", TextView.class);
        target.tv_cardid = Utils.findRequiredViewAsType(source, R.id.tv_cardid, "field 'tv_cardid'", TextView.class);
        target.plan_search_view = Utils.findRequiredViewAsType(source, R.id.plan_search_view, "field 'plan_search_view'", SearchView.class);
        target.search_tv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'search_tv'", TextView.class);
        target.search_show = Utils.findRequiredViewAsType(source, R.id.search_show, "field 'search_show'", LinearLayout.class);
        target.subSearchll = Utils.findRequiredViewAsType(source, R.id.sub_searchll, "field 'subSearchll'", LinearLayout.class);
        target.subSearchRecycle = Utils.findRequiredViewAsType(source, R.id.sub_search_recycle, "field 'subSearchRecycle'", RecyclerView.class);
        target.subRecycle = Utils.findRequiredViewAsType(source, R.id.sub_recycle, "field 'subRecycle'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_meal = null;
        target.tv_money = null;
        target.tv_username = null;
        target.tv_userid = null;
        target.tv_cardid = null;
        target.plan_search_view = null;
        target.search_tv = null;
        target.search_show = null;
        target.subSearchll = null;
        target.subSearchRecycle = null;
        target.subRecycle = null;

        this.target = null;
    }
}
