package com.example.xiaojin20135.basemodule.activity.recycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * A list screen that loads its first page once it is created (after the subclass's onCreate) unless the subclass
 * already did, and loads it again when a screen it started returns RESULT_OK.
 */
public abstract class PullToRefreshActivity<T> extends BaseRecyclerActivity<T> {
    private boolean firstLoadDone;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!firstLoadDone) {
            loadFirstData();
        }
    }

    @Override
    protected void loadFirstData() {
        firstLoadDone = true;
        super.loadFirstData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadFirstData();
        }
    }
}
