/*
 * Binds the search field and search button of HrHandOverShowUserListActivity from its layout view
 * into the activity's fields, and clears them again on unbind.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrHandOverShowUserListActivity_ViewBinding<T extends HrHandOverShowUserListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HrHandOverShowUserListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has another type, so the
        // layout must contain both views.
        target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
        target.btnSearchUser = Utils.findRequiredViewAsType(source, R.id.btn_search_user, "field 'btnSearchUser'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearchInfo = null;
        target.btnSearchUser = null;

        this.target = null;
    }
}
