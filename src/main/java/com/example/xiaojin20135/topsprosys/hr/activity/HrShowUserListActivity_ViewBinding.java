/*
 * Binds the search EditText and Button of HrShowUserListActivity by id when constructed and nulls
 * them in unbind. After that the binding is spent: a second unbind throws because target is null.
 * The activity's onCreate uses both fields, so binding must happen first.
 */
package com.example.xiaojin20135.topsprosys.hr.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class HrShowUserListActivity_ViewBinding<T extends HrShowUserListActivity>
        implements Unbinder {
    protected T target;

    public HrShowUserListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.etSearchInfo=Utils.findRequiredViewAsType(source,R.id.et_search_info,"field 'etSearchInfo'",EditText.class);
        target.btnSearchUser=Utils.findRequiredViewAsType(source,R.id.btn_search_user,"field 'btnSearchUser'",Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etSearchInfo=null;
        target.btnSearchUser=null;

        this.target = null;
    }
}
