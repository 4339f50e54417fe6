package com.example.xiaojin20135.basemodule.fragment.recycle;

import android.app.Activity;
import android.content.Intent;

/**
 * A paged list fragment; it loads its first page again when a screen it started returns RESULT_OK.
 */
public abstract class PullToRefreshFragment<T> extends BaseRecycleFragment<T> {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadFirstData();
        }
    }
}
