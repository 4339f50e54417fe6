/*
 * Static date helpers built on Calendar and SimpleDateFormat in the default time zone and locale,
 * creating any formatter they need inside each call. They parse strings into Dates by choosing a
 * pattern from the text's shape and format Dates, mostly as yyyy-MM-dd or yyyy-MM-dd HH:mm:ss.
 * They also read single fields of now or of a given date, shift dates by calendar units, and
 * compute month ends, day bounds and day gaps. One method opens a date-picker dialog and writes
 * the picked value into an EditText. No state is kept between calls.
 */
package com.example.xiaojin20135.topsprosys.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.xiaojin20135.basemodule.listener.DatePickListener;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    /**
     * 取得当前系统日期对象
     */
    public static Date getNowDate() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }

    /**
     * 待当前系统时间的字符串
     */
    public static String Now() {
        // Goes through the one-argument dateToString, so the result looks like "2017-04-30
        // 08:15:00" in the default time zone.
        return dateToString(new Date());
    }

    /**
     * Picks one fixed pattern from the text's shape and parses with it; a null argument throws
     * NullPointerException at the first indexOf.
     */
    public static Date stringToDate(String strDate) {
        int pos = strDate.indexOf("AD");
        SimpleDateFormat sdf = null;
        strDate = strDate.trim();
        String formatStyle = strDate;
        sdf = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        // The tests run in order, and only lowercase am/pm is detected, so am/pm text is caught
        // before the plain '/' and '-' cases. The 16-character test must come before the general
        // dash-and-space case: "2017-04-30 08:15" has 16 characters and uses yyyy-MM-dd HH:mm,
        // while "2017-04-30 08:15:00" falls through to yyyy-MM-dd HH:mm:ss.
        if (pos > -1) {
            formatStyle = formatStyle.substring(0, pos) + "公元"
                    + formatStyle.substring(pos + 2);
            sdf = new SimpleDateFormat("yyyy.MM.dd G 'at' hh:mm:ss z");
        } else if (formatStyle.indexOf("/") > -1
                && (formatStyle.indexOf("am") > -1 || formatStyle.indexOf("pm") > -1)) {
            sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss a");
        } else if (formatStyle.indexOf("-") > -1
                && (formatStyle.indexOf("am") > -1 || formatStyle.indexOf("pm") > -1)) {
            sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        } else if (formatStyle.indexOf("/") > -1 && formatStyle.indexOf(" ") > -1) {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        } else if (formatStyle.indexOf("-") > -1 && formatStyle.indexOf(" ") > -1 && formatStyle.length() == 16) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        } else if (formatStyle.indexOf("-") > -1 && formatStyle.indexOf(" ") > -1) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else if (formatStyle.indexOf("-") > -1 && formatStyle.indexOf(" ") < 0) {
            sdf = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            // Anything left, including all text without '-', lands here, e.g. "20170430081500".
            sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        }
        // The ParsePosition form returns null instead of throwing when the text does not match,
        // and it accepts leftover characters after the pattern ends, so callers must handle a null
        // result.
        Date date = sdf.parse(formatStyle, new ParsePosition(0));
        return date;
    }

    /**
     * 将日期对象返回成"yyyy-MM-dd HH:mm:ss"格式的字符串
     */
    public static String dateToString(Date date) {
        // Unlike the two-argument overload there is no null check, so the date must not be null.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(date);
    }

    /**
     * fmt is any SimpleDateFormat pattern, and an invalid one makes the constructor throw
     * IllegalArgumentException.
     */
    public static String dateToString(Date date, String fmt) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(fmt);
        return formatter.format(date);
    }

    /**
     * 获取当前年份
     */
    public static String getYear() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(new Date());
    }
    /**
     * M, d and H give unpadded numbers, so April is "4" and 9 a.m. is "9"; E gives the short
     * weekday name of the default locale.
     */
    public static String getMonth() {
        return new SimpleDateFormat("M").format(new Date());
    }
    public static String getWeek() {
        return new SimpleDateFormat("E").format(new Date());
    }
    public static String getDay() {
        return new SimpleDateFormat("d").format(new Date());
    }
    public static String getHour() {
        return new SimpleDateFormat("H").format(new Date());
    }

    public static String getYear(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(date);
    }
    public static String getMonth(Date date) {
        return new SimpleDateFormat("M").format(date);
    }
    public static String getWeek(Date date) {
        return new SimpleDateFormat("E").format(date);
    }
    public static String getDay(Date date) {
        return new SimpleDateFormat("d").format(date);
    }
    public static String getHour(Date date) {
        return new SimpleDateFormat("H").format(date);
    }


    /**
     * 对日期进行加减操作
     *
     * @param date          要进行加减的日期
     * @param picknumber    加减的值
     * @param Calendarstyle 通过什么的单位进行加减，通常用Calendar.DAY_OF_MONTH 天 Calendar.MONTH 月
     *                      Calendar.YEAR 年
     * @return 符合条件的日期对象
     */
    public static Date addDate(Date date, int picknumber,
                               int Calendarstyle) {

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);

        // Calendar.add carries overflow into larger units and clamps the day when the month
        // changes, e.g. 2017-01-31 plus 1 with Calendar.MONTH gives 2017-02-28; a negative
        // picknumber subtracts.
        calendar.add(Calendarstyle, picknumber);

        return calendar.getTime();
    }

    /**
     * 获得当月最后一天
     *
     * @param year  年
     * @param month 月
     * @return 最后一天
     */
    public static String getLastDayOfMonth(int year, int month) {
        // month is 1-based here, e.g. (2016, 2) returns "2016-02-29".
        Calendar cal = Calendar.getInstance();
        // 先置为1号，避免当前日期大于目标月天数时月份溢出
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // 设置年份
        cal.set(Calendar.YEAR, year);
        // 设置月份
        cal.set(Calendar.MONTH, month - 1);
        // 获取某月最大天数
        int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 设置日历中月份的最大天数
        cal.set(Calendar.DAY_OF_MONTH, lastDay);
        // 格式化日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String lastDayOfMonth = sdf.format(cal.getTime());
        return lastDayOfMonth;
    }

    /**
     * 获得当月最后一天
     *
     * @param DateOfMonth string 2017-04格式
     * @return 最后一天 string 2017-04-30格式
     */
    public static String getLastDayOfMonth(String DateOfMonth) {
        if (DateOfMonth == null) {
            return null;
        }
        // Reads fixed positions, characters 0-3 as the year and 5-6 as the month, so "2017-04"
        // gives "2017-04-30". The character at index 4 is not checked, and text that is too short
        // or not numeric throws.
        int year = Integer.parseInt(DateOfMonth.substring(0, 4));
        int month = Integer.parseInt(DateOfMonth.substring(5, 7));
        String str = getLastDayOfMonth(year, month);

        return str;
    }

    /**
     * 获取某日的0点0分
     *
     * @param DateOfday date型
     * @return Date
     */
    public static Date getZreoOfDay(Date DateOfday) {
        // With getEndOfDay this bounds one calendar day in the default time zone, from
        // 00:00:00.000 to 23:59:59.999.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateOfday);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 00);
        return calendar.getTime();
    }

    /**
     * 获取某日的23点59分59秒999毫秒
     *
     * @param DateOfday date型
     * @return Date
     */
    public static Date getEndOfDay(Date DateOfday) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateOfday);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * 弹出日期选择器，选择日期后将其填入日期字段 setText内
     *
     * @param textContentID 需要填入日期的输入框
     * @param showTime      是否显示时间，是传true，否传false
     */
    public static void alertRecordDataLimit(final Context ctx,
                                            Date defaultDate, final EditText textContentID, final boolean showTime) {
        // textContentID and showTime are final because the confirm listener below reads them after
        // this method has returned.
        final MyDatePickDialog DateDlg = new MyDatePickDialog(ctx, showTime,
                defaultDate, null, new Date()).builder().setCancelable(true).setTitle("选择日期");

        DateDlg.setPositiveButton("确认", new DatePickListener() {

            @Override
            public void onClick(View v) {
                // getDateValue and getTimeValue come from DatePickListener, since DateUtil defines
                // neither. The field gets the date alone, or the date, a space and the time when
                // showTime is true.
                String strDate = getDateValue();
                String strTime = getTimeValue();
                if (showTime) {
                    textContentID.setText(strDate + " " + strTime);
                } else {
                    textContentID.setText(strDate);
                }
                DateDlg.dismiss();
            }
        }).setNegativeButton("取消", new DatePickListener() {

            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    /**
     * 获取两个日期间的天数 格式：yyyy-MM-dd
     *
     * @param FromTime String 开始日期
     * @param ToTime   String 结束日期
     * @return int 天数差
     */
    public static int daysBetween(String FromTime, String ToTime)
            throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Both strings parse to midnight in the default time zone, so only whole calendar days are
        // compared.
        cal.setTime(sdf.parse(FromTime));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(ToTime));
        long time2 = cal.getTimeInMillis();
        // Divides by 86,400,000 ms and rounds, e.g. "2017-04-01" to "2017-04-30" gives 29. The
        // result is negative when ToTime is earlier, and bad input throws ParseException.
        long betweendays = Math.round((time2 - time1) / (1000d * 3600 * 24));
        // Converts through the decimal text, so a count outside the int range throws
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(betweendays));
    }

    /**
     * 当前日期加上天数
     *
     * @param AddDays int 加上的天数
     * @return String yyyy-MM-dd格式的日期
     */
    public static String getDateAdd(int AddDays) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // Counts from today in the local calendar, and a negative AddDays goes back, e.g.
        // 2017-04-30 with 1 gives "2017-05-01".
        cal.add(Calendar.DATE, AddDays);
        return dateToString(cal.getTime(), "yyyy-MM-dd");
    }

    /**
     * 当前时间加上天数
     *
     * @param AddMonth int 加上的天数
     * @return String yyyy-MM-dd HH:mm:ss格式的时间
     */
    public static String getDateAddMeet(int AddMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        // Shifts the current moment by AddMonth days and keeps the time of day, e.g. 2017-04-30
        // 08:15:00 with 2 gives "2017-05-02 08:15:00".
        cal.add(Calendar.DAY_OF_MONTH, AddMonth);
        return dateToString(cal.getTime(), "yyyy-MM-dd HH:mm:ss");
    }
    /**
     * @param Date    String yyyy-MM-dd格式的日期
     * @param AddDays int 加上的天数
     * @return String 加上天数
     */
    public static String getDateAdd(String Date, int AddDays) {
        // Expects the yyyy-MM-dd shape: fewer than three parts throws
        // ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
        String[] sDate = Date.split("-");
        Calendar cal = Calendar.getInstance();
        // The month text is 1-based, hence the - 1. The lenient default Calendar rolls
        // out-of-range values forward, e.g. "2017-04-28" plus 3 gives "2017-05-01".
        cal.set(Integer.parseInt(sDate[0]), Integer.parseInt(sDate[1]) - 1,
                Integer.parseInt(sDate[2]));
        cal.add(Calendar.DATE, AddDays);
        return dateToString(cal.getTime(), "yyyy-MM-dd");
    }

    /**
     * 返回日期对应的星期
     */
    public static String dateToWeek(Date date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array in
        // the same order.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weeks[week_index];
    }

    /**
     * 日期去T
     */
    public static String getDateNoT(String date) {
        if (TextUtils.isEmpty(date)) return "";
        // "2017-04-30T08:15:00" becomes "2017-04-30", and text without a T comes back unchanged.
        // The length check keeps the input as it is when split leaves no parts, as for a lone "T".
        String[] dates = date.split("T");
        if (dates != null && dates.length > 0) {
            date = dates[0];
        }
        return date;
    }

}
