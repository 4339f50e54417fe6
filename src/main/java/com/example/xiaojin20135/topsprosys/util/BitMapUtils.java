/*
 * Static helpers: a dp-to-pixel conversion from the screen density, and a launcher that hands one
 * image to the image browser activity.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.xiaojin20135.basemodule.image.view.ImageBrowseActivity;

import java.util.ArrayList;

public class BitMapUtils {

    /** dp to px, rounded to the nearest pixel. */
    public static int dip2px(float dpValue, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: density 3.0 and 10.3 dp give 30.9 + 0.5 = 31.4, which the cast cuts down to 31.
        return (int) (dpValue * scale + 0.5f);
    }

    /** Opens the image full screen in the image browser. */
    public static void showBigImage(Context context, boolean fromNet, String url) {
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("imageList", list);
        bundle.putInt("index", 0);
        // Network images get fromNet; other images get enableLongClick false instead, with fromNet
        // left unset.
        if (fromNet) {
            bundle.putBoolean("fromNet", true);
        } else {
            bundle.putBoolean("enableLongClick", false);
        }
        Intent intent = new Intent(context, ImageBrowseActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
