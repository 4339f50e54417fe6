/*
 * Reads the font scale from the system-wide Resources configuration rather than from an app
 * context.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.res.Resources;

public class DeviceInfo {

    /** The system font scale (1.0 = normal). */
    public static float getFontSize() {
        return Resources.getSystem().getConfiguration().fontScale;
    }
}
