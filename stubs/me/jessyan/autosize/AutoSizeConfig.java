// Replacement for AndroidAutoSize (me.jessyan): written from this app's callers; rescales each Activity's density to a design size.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CancelAdapt;
import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Started by {@link InitProvider}. An Activity is adapted when it is created: a {@link CustomAdapt} gives its own design
 * size, a {@link CancelAdapt} keeps the system values, and any other uses the manifest meta-data "design_width_in_dp"
 * (none given: left as is).
 */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private boolean excludeFontScale;
    private int designWidthInDp;
    private float initDensity, initScaledDensity;
    private int initDensityDpi;

    public static AutoSizeConfig getInstance() { return INSTANCE; }

    /** true: text keeps the size the system font scale would give; false: the user's font scale applies too. */
    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        excludeFontScale = exclude;
        return this;
    }

    void init(Application app) {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        initDensity = dm.density;
        initScaledDensity = dm.scaledDensity;
        initDensityDpi = dm.densityDpi;
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
        } catch (PackageManager.NameNotFoundException e) {
            designWidthInDp = 0;
        }
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { adapt(a); }
            public void onActivityStarted(Activity a) { adapt(a); }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    private void adapt(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        DisplayMetrics appDm = activity.getApplication().getResources().getDisplayMetrics();
        float density = initDensity, scaled = initScaledDensity;
        int dpi = initDensityDpi;
        if (!(activity instanceof CancelAdapt)) {
            boolean byWidth = true;
            float size = designWidthInDp;
            if (activity instanceof CustomAdapt) {
                byWidth = ((CustomAdapt) activity).isBaseOnWidth();
                size = ((CustomAdapt) activity).getSizeInDp();
            }
            if (size > 0) {
                density = (byWidth ? dm.widthPixels : dm.heightPixels) / size;
                scaled = density * (excludeFontScale ? 1f : initScaledDensity / initDensity);
                dpi = (int) (density * 160);
            }
        }
        for (DisplayMetrics m : new DisplayMetrics[]{dm, appDm}) {
            m.density = density;
            m.scaledDensity = scaled;
            m.densityDpi = dpi;
        }
    }
}
