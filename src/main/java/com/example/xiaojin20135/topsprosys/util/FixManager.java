package com.example.xiaojin20135.topsprosys.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FixManager {

    /** The day of date as yyyy-MM-dd. */
    public static String getTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
