/*
 * Each static with() overload passes its argument straight to the matching Glide.with, so the
 * returned RequestManager follows the lifecycle of the Context, Activity, Fragment or View given;
 * the class itself holds no state.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Entry point for image loading (written by hand in place of Glide's generated GlideApp): hands out Glide's RequestManager.
 */
public final class GlideApp {

    /**
     * Private so that the class is used only through its static methods.
     */
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
