package com.example.xiaojin20135.basemodule.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;

/**
 * A screen with a v7 Toolbar as its action bar. If the layout of getLayoutId() holds no @id/toolbar, it is put under
 * the toolbar of base_toolbar_activity; a layout with its own @id/toolbar is used as it is.
 */
public abstract class ToolBarActivity extends BaseActivity {
    protected Toolbar toolbar;
    protected TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the Toolbar becomes the action bar, so the window must not bring its own
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup base = (ViewGroup) getLayoutInflater().inflate(R.layout.base_toolbar_activity, null);
        ViewGroup frame = (ViewGroup) base.findViewById(R.id.base_toolbar_content);
        View content = getLayoutInflater().inflate(layoutResID, frame, false);
        if (content.findViewById(R.id.toolbar) != null) {
            super.setContentView(content);
        } else {
            frame.addView(content);
            super.setContentView(base);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.base_toolbar_title);
        setSupportActionBar(toolbar);
        initToolbar();
    }

    /** The navigation arrow closes the screen. */
    public void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setTitleText(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }
}
