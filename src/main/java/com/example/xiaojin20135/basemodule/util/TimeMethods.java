package com.example.xiaojin20135.basemodule.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Time helpers.
 */
public enum TimeMethods {
    TIME_METHODS;

    /** The current time as yyyy-MM-dd HH:mm:ss. */
    public String getFormatDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
