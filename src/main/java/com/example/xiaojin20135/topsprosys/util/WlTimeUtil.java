/*
 * Formats a seconds count as zero-padded "mm:ss", or "hh:mm:ss" once the total duration reaches an
 * hour, so a position and its total share one format.
 */
package com.example.xiaojin20135.topsprosys.util;

public class WlTimeUtil {


    /**
     * E.g. secds 3725 gives hour 1, minute 2, second 5; with totalSecds 4000 the result is
     * "01:02:05", and with 3000 it is "02:05", dropping the hour. Negative parts fall through to
     * "00", and hours of 100 or more print all digits.
     */
    public static String secdsToDateFormat(int secds,int totalSecds) {

        long hour = secds / 3600;

        long minute = (secds % 3600) / 60;

        long second = secds % 60;

        String hourText = "00";
        if (hour > 0&&hour<10) {
            hourText="0"+hour;

        }else if ( hour >= 10){
            hourText = hour+"";
        }
        String minuteText = "00";
        if (minute > 0&&minute<10){
            minuteText="0"+minute;
        }else if (minute>=10){
            minuteText = minute+"";
        }
        String secondText = "00";
        if (second>0&&second<10){
            secondText = "0"+second;
        }else if (second>=10){
            secondText= second+"";
        }
        // 总时长不足一小时时省略小时部分
        if (totalSecds>=3600){
            return hourText+":"+ minuteText+":"+secondText;
        }else{
            return  minuteText+":"+secondText;
        }
    }
}
