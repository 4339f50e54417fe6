/*
 * ButterKnife view binding for the activity's five text fields: the constructor looks up each id
 * in the given source view and assigns the matching target field, and unbind later nulls them.
 */
package com.example.xiaojin20135.topsprosys.restaurant.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.xiaojin20135.topsprosys.R;

public class FoodManageFoodAddActivity_ViewBinding<T extends FoodManageFoodAddActivity>
        implements Unbinder {
    /**
     * Activity whose fields are bound; unbind clears it so that a second call can be detected.
     */
    protected T target;

    @UiThread
    public FoodManageFoodAddActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup requires a view of EditText type, and the quoted field name labels the error
        // raised when it is missing.
        target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title,
                "field 'et_title'", EditText.class);
        target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount,
                "field 'et_amount'", EditText.class);
        target.et_unit = Utils.findRequiredViewAsType(source, R.id.et_unit,
                "field 'et_unit'", EditText.class);
        target.et_explain = Utils.findRequiredViewAsType(source, R.id.et_explain,
                "field 'et_explain'", EditText.class);
        target.et_desc = Utils.findRequiredViewAsType(source, R.id.et_desc,
                "field 'et_desc'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.et_title = null;
        target.et_amount = null;
        target.et_unit = null;
        target.et_explain = null;
        target.et_desc = null;

        this.target = null;
    }
}
