/*
 * Defers a fragment's first load until two things have both happened, in either order: the
 * activity was created, and the page first became visible to the user. Both events go through
 * initPrepare. The first one only sets isPrepared, and the second runs onFirstUserVisible. Later
 * visible hints go to onUserVisible. Every false hint after the first goes to onUserInvisible.
 * Subclasses supply the layout, view setup and cleanup through the abstract methods.
 */
package com.example.xiaojin20135.topsprosys.baseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.example.xiaojin20135.basemodule.fragment.base.BaseFragment;

/**
 * 懒加载Fragment基类（带网络请求）：页面第一次可见时onFirstUserVisible，之后可见/不可见时onUserVisible/onUserInvisible
 */
public abstract class BaseLazyNetFragment extends BaseFragment {
    protected Context context;
    /**
     * Each of these two flags flips once, on the first true hint and the first false hint
     * respectively.
     */
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    /**
     * Set by whichever reaches initPrepare first: onActivityCreated or the first true visibility
     * hint.
     */
    private boolean isPrepared;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(View view);

    protected abstract void onFirstUserVisible();

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract void DestoryViewAndThing();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPrepare();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible();
            }
        } else {
            // The first false hint is swallowed, so onUserInvisible fires only from the second
            // false hint on.
            if (isFirstInvisible) {
                isFirstInvisible = false;
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * Every call after the first invokes onFirstUserVisible. For example, onActivityCreated sets
     * isPrepared, and a later first visible hint then triggers the load. In the other order, the
     * hint prepares and onActivityCreated loads.
     */
    private synchronized void initPrepare() {
        if (isPrepared) {
            onFirstUserVisible();
        } else {
            isPrepared = true;
        }
    }

    @Override
    public void onDestroy() {
        // Subclass cleanup runs before the base class's own onDestroy.
        DestoryViewAndThing();
        super.onDestroy();
    }

    protected void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
