/*
 * Gathers device and app facts for other code: a user agent fit for an HTTP header, the installed
 * version code and name, a device id taken from BaseLoginActivity, and the model name. Both
 * version getters go through getPackageInfo and return "" when the package lookup fails.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.WebSettings;

import com.example.xiaojin20135.topsprosys.activity.BaseLoginActivity;

public class SystemUtil {

    /** The device's web user agent, reduced to printable ASCII so it can go into an HTTP header. */
    public static String getUserAgent(Context context) {
        String userAgent;
        try {
            // If this lookup throws, the JVM's http.agent property is used instead; that property
            // can itself be null, hence the check below.
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        if (userAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userAgent.length(); i++) {
            char c = userAgent.charAt(i);
            // Keeps only space (0x20) through tilde (0x7E). Control characters and every non-ASCII
            // character are dropped, not replaced, so "Modèle X" becomes "Modle X".
            if (c > '\u001f' && c < '\u007f') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only, which is enough for versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getUniquePsuedoID() {
        return BaseLoginActivity.getUniquePsuedoID();
    }

    /** The device model, e.g. "Pixel 5". */
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
