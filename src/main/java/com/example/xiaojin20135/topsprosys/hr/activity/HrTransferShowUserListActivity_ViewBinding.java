/*
 * Binds the user list's search field and search button by id under a source view; unbind nulls
 * both fields, drops the target, and throws on a repeated call.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrTransferShowUserListActivity_ViewBinding<T extends HrTransferShowUserListActivity> implements Unbinder {
    protected T target;

    public HrTransferShowUserListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etSearchInfo = Utils.findRequiredViewAsType(source, R.id.et_search_info, "field 'etSearchInfo'", EditText.class);
        target.btnSearchUser = Utils.findRequiredViewAsType(source, R.id.btn_search_user, "field 'btnSearchUser'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is null only after a previous unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearchInfo = null;
        target.btnSearchUser = null;

        this.target = null;
    }
}
