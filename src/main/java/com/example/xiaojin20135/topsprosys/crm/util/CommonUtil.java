/*
 * Helper methods for screens that show records held as raw Maps: most read one key, treat a
 * missing, null or empty value as absent, and turn the rest into display text such as trimmed
 * strings, numbers, money with the 元 unit, or date and time slices of "yyyy-MM-ddTHH:mm:ss" style
 * text. Several also hide or show the TextView's parent so an empty field drops out of the layout.
 * Others show alert dialogs, mask ID card numbers inside text, test and delete files, tag
 * attachment lists with their local download state, and map integer document types to code names.
 * Every method is static, nothing is shared between calls, and number formatters are built per
 * call.
 */
package com.example.xiaojin20135.topsprosys.crm.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaojin20135.topsprosys.R;
import com.example.xiaojin20135.topsprosys.util.DateUtil;
import com.example.xiaojin20135.topsprosys.util.SpUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum CommonUtil {
    /**
     * The only constant; no method reads it, since every method here is static.
     */
    COMMON_UTIL;
    /**
     * 使用默认的样式展示
     *
     * @param title
     * @param msg
     */
    public static void alert(Context context, String title, String msg) {
        // setCancelable(false) stops the back key from dismissing the dialog, so only the OK
        // button, which has no listener here, closes it.
        AlertDialog.Builder bd_bulider = new AlertDialog.Builder(context,
                R.style.BDAlertDialog);
        AlertDialog bd_alertDialog = bd_bulider.setTitle(title)
                .setCancelable(false).setMessage(msg)
                .setPositiveButton(R.string.ok, null).show();
    }

    /**
     * 提示框
     */
    public static void alert(Context context, String title, String msg,  DialogInterface.OnClickListener listener) {
        // Same dialog as the three-argument overload, but the listener runs when OK is pressed; a
        // null listener makes it behave like that overload.
        AlertDialog.Builder bd_bulider = new AlertDialog.Builder(context,
                R.style.BDAlertDialog);
        AlertDialog bd_alertDialog = bd_bulider.setTitle(title)
                .setCancelable(false).setMessage(msg)
                .setPositiveButton(R.string.ok, listener).show();
    }

    /**
     * Returns the trimmed text of the value, or "" when the map is null, the key is missing or
     * maps to null, or the value's toString is empty; a value of only spaces also becomes "" after
     * trim.
     */
    public static String isDataNull(Map map, String index) {
        String result = "";
        if (map == null) return "";
        result = (map.get(index) == null || map.get(index).toString().equals("")) ? "" : map.get(index).toString().trim();
        return result;
    }


    public static boolean isDataBooleanNull(Map map, String index) {
        boolean result = false;
        // A missing key or a null value yields false. Any other value must be a Boolean, because
        // the cast unboxes it.
        result = map.get(index) != null ? (boolean) map.get(index) : false;
        return result;
    }

    /**
     * True only when the value parses to exactly 1, e.g. "1" or "1.0"; a missing or empty value
     * becomes the -10000 from str2Doubule and gives false, and text Double.valueOf cannot parse
     * throws NumberFormatException.
     */
    public static boolean isDouble2BooleanNull(Map map, String index) {
        double flag = str2Doubule(map, index);
        return flag == 1;
    }

    /**
     * Reparses the stored text through DateUtil.stringToDate and reformats it as "yyyy-MM-dd
     * HH:mm", so seconds are dropped; a missing or empty value reaches DateUtil as "", and what
     * comes back then depends on DateUtil.
     */
    public static String isDateHmNull(Map map, String index) {
        String result = map.get(index) == null || map.get(index).toString().equals("") ? "" : map.get(index).toString().trim();
        Date date = DateUtil.stringToDate(result);
        result = DateUtil.dateToString(date, "yyyy-MM-dd HH:mm");
        return result;
    }

    /**
     * Returns the list stored under the key itself, not a copy, so changes to it show in the map;
     * a missing or null value gives a new empty ArrayList, so the result is never null. A value
     * that is not a List makes the cast throw ClassCastException.
     */
    public static List<Map> isDataListMapNull(Map map, String index) {
        List<Map> result;
        result = map.containsKey(index) && map.get(index) != null ? (List) map.get(index) : new ArrayList<Map>();
        return result;
    }

    /**
     * Unlike isDataListMapNull, a missing or null value gives null here, so the caller must check
     * for it.
     */
    public static List isDataListNull(Map map, String index) {
        List result = null;
        result = map.containsKey(index) && map.get(index) != null ? (List) map.get(index) : null;
        return result;
    }

    /**
     * Keeps the first 10 characters after turning 'T' into a space, e.g. "yyyy-MM-ddTHH:mm:ss"
     * gives "yyyy-MM-dd"; text of 10 characters or fewer counts as empty. On empty the view's
     * parent is set to GONE, but a non-empty result never sets it back to VISIBLE. The view must
     * have a parent, as it is used without a null check.
     */
    public static String getDateAndview(Map map, String index, TextView view) {
        String result = "";
        result = map.get(index) == null || map.get(index).toString().equals("") || map.get(index).toString().length() <= 10 ? "" : map.get(index).toString().replace("T", " ").substring(0, 10);
        if (result.equals("")) {
            ViewGroup t = (ViewGroup) view.getParent();
            t.setVisibility(View.GONE);
        }
        return result;
    }

    /**
     * Hides the view's parent when the value is absent and shows it otherwise, so a parent hidden
     * by an earlier call is shown again. A view with no parent is left alone. Any parent that is
     * not a LinearLayout is cast to RelativeLayout, so another ViewGroup type throws
     * ClassCastException.
     */
    public static String isDataNullView(Map map, String index, TextView view) {
        String result = "";
        if (map.get(index) == null || map.get(index).toString().equals("")) {
            if (view.getParent() != null) {
                if (view.getParent() instanceof LinearLayout) {
                    LinearLayout t = (LinearLayout) view.getParent();
                    t.setVisibility(View.GONE);
                } else {
                    RelativeLayout t = (RelativeLayout) view.getParent();
                    t.setVisibility(View.GONE);
                }
            }

        } else {
            result = map.get(index).toString().trim();
            if (view.getParent() != null) {
                if (view.getParent() instanceof LinearLayout) {
                    LinearLayout t = (LinearLayout) view.getParent();
                    t.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout t = (RelativeLayout) view.getParent();
                    t.setVisibility(View.VISIBLE);
                }
            }
        }
        return result;
    }

    /**
     * Same result as isDataNull, but any ViewGroup parent works; the parent goes GONE on "" and
     * VISIBLE otherwise, and a view with no parent throws NullPointerException.
     */
    public static String isDataNullAndView(Map map, String index, TextView view) {
        String result = "";
        result = map.get(index) == null || map.get(index).toString().equals("") ? "" : map.get(index).toString().trim();
        if (result.equals("")) {
            ViewGroup t = (ViewGroup) view.getParent();
            t.setVisibility(View.GONE);
        } else {
            ViewGroup t = (ViewGroup) view.getParent();
            t.setVisibility(View.VISIBLE);
        }
        return result;
    }

    /**
     * Hides the parent only when the value is null or empty; a present value never makes it
     * visible. The date is the first 10 characters of text longer than 10, so text of exactly 10
     * characters returns "" while the parent stays as it was.
     */
    public static String isDateNullView(Map map, String index, TextView view) {
        String result = "";
        if (map.get(index) == null || map.get(index).toString().equals("")) {
            if (view.getParent() != null) {
                if (view.getParent() instanceof LinearLayout) {
                    LinearLayout t = (LinearLayout) view.getParent();
                    t.setVisibility(View.GONE);
                } else {
                    RelativeLayout t = (RelativeLayout) view.getParent();
                    t.setVisibility(View.GONE);
                }
            }

        } else {
            result = map.get(index).toString().length() > 10 ? map.get(index).toString().substring(0, 10) : "";
        }
        return result;
    }

    /**
     * -10000 is returned for a null map, a missing key, a null value or empty text; a stored
     * "-10000" parses to the same number, so the two cannot be told apart. Text that is not a
     * number throws NumberFormatException.
     */
    public static Double str2Doubule(Map map, String key) {//转换string2doubule
        if (map == null) return -10000d;
        String value = map.get(key) == null || map.get(key).toString().equals("") ? "-10000" : map.get(key).toString().trim();
        return Double.valueOf(value);
    }

    /**
     * Same result as isDataNull but without the null map check, so a null map throws
     * NullPointerException.
     */
    public static String getTrimString(Map map, String key) {//获取String数据
        String value = map.get(key) == null || map.get(key).toString().equals("") ? "" : map.get(key).toString().trim();
        return value;
    }

    public static String isNumberNull(Map map, String key) {//整数
        // Only the part before the first '.' is kept, e.g. "12.50" gives "12"; text with no '.'
        // is returned whole. Missing or empty gives "0".
        String value = map.get(key) == null || map.get(key).toString().equals("") ? "0" : map.get(key).toString().indexOf(".") < 0 ? map.get(key).toString() : map.get(key).toString().substring(0, map.get(key).toString().indexOf("."));
        return value;
    }


    /**
     * Parses with BigDecimal to reject non-numbers, then formats the double with the default
     * locale's grouping and 2 to 9 fraction digits plus 元, e.g. "1234.5" gives "1,234.50元" in a
     * locale that groups with commas. Going through double can lose digits beyond its precision.
     * Text that is not a number is returned as is, untrimmed and without the unit.
     */
    public static String isMoneyNull(Map map, String key) {
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                BigDecimal b = new BigDecimal(map.get(key).toString().trim());
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(9);
                format.setMinimumFractionDigits(2);
                value = format.format(b.doubleValue()) + "元";
            } catch (Exception e) {
                value = map.get(key).toString();
            }
        }
        return value;
    }

    /**
     * 金额转换，之前加了“，”
     *
     * @param map
     * @param key
     * @param isAddUnit
     * isAddUnit为true 代表加元
     * isAddUnit为false 代表不加元
     * @return
     */
    public static String isMoneyNull(Map map, String key, Boolean isAddUnit) {
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                BigDecimal b = new BigDecimal(map.get(key).toString().trim());
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(9);
                format.setMinimumFractionDigits(2);
                value = format.format(b.doubleValue());
                // isAddUnit is unboxed inside the try, so a null flag throws NullPointerException,
                // which the catch turns into the raw text.
                value = isAddUnit ? value + "元" : value;
            } catch (Exception e) {
                value = map.get(key).toString();
            }
        }
        return value;
    }

    /**
     * Returns the value in plain notation via toPlainString, e.g. "1E+3" gives "1000" and "1.50"
     * keeps its trailing zero; a null map or a missing or empty value gives "", and non-numeric
     * text comes back untrimmed. addFileListMapstr uses this to build its preference key.
     */
    public static String isBigDecimalNull(Map map, String key) {
        String value = "";
        if (map == null) return "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                BigDecimal b = new BigDecimal(map.get(key).toString().trim());
                value = b.toPlainString();
            } catch (Exception e) {
                value = map.get(key).toString();
            }
        }
        return value;
    }

    /**
     * Truncates toward zero with ROUND_DOWN, e.g. "12.9" gives "12" and "-12.9" gives "-12"; since
     * str2Doubule supplies -10000 for a missing or empty value, that case yields "-10000", and
     * non-numeric text throws NumberFormatException.
     */
    public static String getBigDecimalNull(Map map, String key) {
        String value = BigDecimal.valueOf(str2Doubule(map, key)).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        return value;
    }

    /**
     * Drops the fraction by int conversion, e.g. "12.9" gives "12"; values beyond the int range
     * clamp to Integer.MAX_VALUE or Integer.MIN_VALUE. Non-numeric text is returned trimmed
     * instead of failing.
     */
    public static String getIntStringValue(Map map, String key) {//获取整数value
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                value = "" + Double.valueOf(getTrimString(map, key)).intValue();
            } catch (Exception e) {
                value = getTrimString(map, key);
            }
        }
        return value;
    }

    /**
     * Rewrites the number through Double.toString, so "12" becomes "12.0" and "12345678" becomes
     * "1.2345678E7"; non-numeric text is returned trimmed.
     */
    public static String getNumberValue(Map map, String key) {//获取数值value
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                value = "" + Double.valueOf(getTrimString(map, key));

            } catch (Exception e) {
                value = getTrimString(map, key);
            }

        }
        return value;
    }

    /**
     * Null, empty or non-numeric input gives 0, the same as a real zero; a fraction is cut off,
     * e.g. "7.9" gives 7.
     */
    public static int getIntValue(String s) {
        int value = 0;
        if (s == null || s.equals("")) {
            value = 0;
        } else {
            try {
                value = Double.valueOf(s).intValue();
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }

    /**
     * Map form of getIntValue: absent or unparseable values give 0 and fractions are cut off, e.g.
     * "3.6" gives 3.
     */
    public static int getIntValue(Map map, String key) {//获取整数value
        int value = 0;
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = 0;
        } else {
            try {
                value = Double.valueOf(getTrimString(map, key)).intValue();
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }


    /**
     * Same formatting as the two-argument isMoneyNull: 2 to 9 fraction digits, default locale
     * grouping, 元 appended, and the raw text back on a parse failure.
     */
    public static String getMoney(Map map, String key) {//转换成金额格式
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                BigDecimal b = new BigDecimal(map.get(key).toString().trim());
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(9);
                format.setMinimumFractionDigits(2);
                value = format.format(b.doubleValue()) + "元";
            } catch (Exception e) {
                value = map.get(key).toString();
            }
        }
        return value;
    }

    /**
     * Formats like getMoney(Map, String) and hides the view's parent only when the result is "";
     * unparseable text comes back non-empty, so the parent stays as it was.
     */
    public static String getMoneyAndview(Map map, String key, TextView view) {//转换成金额格式
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                BigDecimal b = new BigDecimal(map.get(key).toString().trim());
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(9);
                format.setMinimumFractionDigits(2);
                value = format.format(b.doubleValue()) + "元";
            } catch (Exception e) {
                value = map.get(key).toString();
            }
        }
        if (value.equals("")) {
            ViewGroup t = (ViewGroup) view.getParent();
            t.setVisibility(View.GONE);
        }
        return value;
    }


    /**
     * Null or empty input is treated as "0", giving "0.00元". The minimum of 2 fraction digits is
     * set after the maximum, and NumberFormat raises the maximum to match, so a position of 0 or 1
     * still shows two decimals; with position 4, "1.23456" gives "1.2346元" under the default
     * half-even rounding. Non-numeric input is returned unchanged.
     */
    public static String getMoney(String money, int position) {//函数重载,转换成金额格式 自定义小数位数
        if (TextUtils.isEmpty(money)) {
            money = "0";
        }//空值补0
        String value = "";
        try {
            BigDecimal b = new BigDecimal(money);
            NumberFormat format = NumberFormat.getNumberInstance();
            format.setMaximumFractionDigits(position);
            format.setMinimumFractionDigits(2);
            value = format.format(b.doubleValue()) + "元";
        } catch (Exception e) {
            value = money;
        }
        return value;
    }


    /**
     * Map form of getMoney(String, int) with the same fraction rule, except that an absent value
     * gives "" rather than "0.00元".
     */
    public static String getMoney(Map map, String key, int position) {//函数重载,转换成金额格式 自定义小数位数
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            try {
                BigDecimal b = new BigDecimal(map.get(key).toString().trim());
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(position);
                format.setMinimumFractionDigits(2);
                value = format.format(b.doubleValue()) + "元";
            } catch (Exception e) {
                value = map.get(key).toString();
            }
        }
        return value;
    }


    /**
     * result starts as the input, so a value that fails to parse is returned unchanged; null or
     * empty gives "".
     */
    public static String getMoney(String value) {//函数重载,转换成金额格式
        String result = value;
        if (value == null || value.equals("")) {
            result = "";
        } else {
            try {
                BigDecimal b = new BigDecimal(value);
                NumberFormat format = NumberFormat.getNumberInstance();
                format.setMaximumFractionDigits(9);
                format.setMinimumFractionDigits(2);
                result = format.format(b.doubleValue()) + "元";
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns the first 10 characters, the date part of "yyyy-MM-ddTHH:mm:ss" style text; text of
     * 10 characters or fewer returns "", so a bare date with no time part is treated as empty.
     */
    public static String isDateNull(Map map, String key) {//获取日期，不需要时分秒 2017-05-09
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            return value = "";
        }
        value = map.get(key).toString().length() > 10 ? map.get(key).toString().substring(0, 10) : "";
        return value;
    }

    /**
     * Replaces every 'T', not only the separator, with a space and keeps the full text; text of 10
     * characters or fewer returns "".
     */
    public static String isDateAndTimeNull(Map map, String key) {//获取日期、时间 2017-05-09 10:10:00
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            return value = "";
        }
        value = map.get(key).toString().length() > 10 ? map.get(key).toString().replace("T", " ") : "";
        return value;
    }

    /**
     * For "yyyy-MM-dd..." text the 'T' replacement cannot reach the first 10 characters, so the
     * result equals that of isDateNull.
     */
    public static String getDate(Map map, String key) {//获取日期，不需要时分秒 2017-05-09
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            return value = "";
        }
        value = map.get(key).toString().length() > 10 ? map.get(key).toString().replace("T", " ").substring(0, 10) : "";
        return value;
    }

    /**
     * Needs more than 10 characters but keeps only the first 7, "yyyy-MM"; getYearMonth, by
     * contrast, accepts anything longer than 7.
     */
    public static String getMounthDate(Map map, String key) {//获取年月 2017-05
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            return value = "";
        }
        value = map.get(key).toString().length() > 10 ? map.get(key).toString().replace("T", " ").substring(0, 7) : "";
        return value;
    }

    /**
     * Same result as isDateAndTimeNull: every 'T' becomes a space and text of 10 characters or
     * fewer gives "".
     */
    public static String getDateAndTime(Map map, String key) {//获取日期、时间 2017-05-09 10:10:00
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            return value = "";
        }
        value = map.get(key).toString().length() > 10 ? map.get(key).toString().replace("T", " ") : "";
        return value;
    }

    /**
     * Keeps "yyyy-MM-dd HH:mm" from the first 16 characters; text of 11 to 15 characters passes
     * the length check but makes substring throw StringIndexOutOfBoundsException.
     */
    public static String getDateAndHHmm(Map map, String key) {//获取日期、时间 2017-05-09 10:10
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            return value = "";
        }
        value = map.get(key).toString().length() > 10 ? map.get(key).toString().replace("T", " ").substring(0, 16) : "";
        return value;
    }


    /**
     * Keeps the first 7 characters, e.g. "yyyy-MM-dd" gives "yyyy-MM", while text of 7 characters
     * or fewer, including a bare "yyyy-MM", gives "".
     */
    public static String getYearMonth(Map map, String key) {//获取日期、时间， 2017-05 年月
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            value = "";
        } else {
            value = map.get(key).toString().length() > 7 ? map.get(key).toString().substring(0, 7) : "";
        }
        return value;
    }


    /**
     * Appends the full-width semicolon "；" so non-empty parts can be joined into one line; null or
     * empty gives "".
     */
    public static String isSearchInfoNull(String info) {//该处没使用map，是直接传递的String
        String value = "";
        value = info == null || info.equals("") ? "" : info + "；";
        return value;
    }

    /**
     * Only the exact, case-sensitive text "true" gives 是; anything else, including "TRUE", gives
     * 否, and null throws NullPointerException.
     */
    public static String whether(String value) { //true 转为 是，  false 转为 否
        return value.equals("true") ? "是" : "否";
    }

    /**
     * 删除View在Parent中的绑定
     *
     * @param child
     */
    public static void deleteView(View child) {
        // A null child or a view with no parent is ignored; the parent is cast to ViewGroup before
        // removal.
        if (child != null) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent != null) {
                parent.removeView(child);
            }
        }
    }


    /**
     * For a value dated today or later returns the "HH:mm" part, otherwise the "yyyy-MM-dd" part.
     * The dates are compared as strings with compareTo, which orders them correctly because both
     * are zero-padded "yyyy-MM-dd" text. Today's date uses the device's default time zone.
     */
    public static String isTody(Map map, String key) {//今天及以后返回时分，之前返回日期
        String value = "";
        if (map.get(key) == null || map.get(key).toString().equals("")) {
            return value = "";
        }

        value = map.get(key).toString().length() > 10 ? map.get(key).toString().replace("T", " ").substring(0, 10) : "";//原始时间
        if (TextUtils.isEmpty(value)) return value;

        String todyDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
        if (todyDate.compareTo(value) > 0) {
            value = map.get(key).toString().replace("T", " ").substring(0, 10);
        } else {
            // Characters 11 to 16 of "yyyy-MM-dd HH:mm:ss" are "HH:mm"; text shorter than 16
            // characters throws StringIndexOutOfBoundsException here.
            value = map.get(key).toString().replace("T", " ").substring(11, 16);
        }

        return value;
    }


    /*
     * 隐藏身份证号
     * (\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)：身份证正则表达式
     * */
    public static String hideAllIdCardNum(String CardNum) {

        // Matches 18 characters: a 6-digit prefix, a year starting 19 or 20, month, day, 3 digits
        // and a final digit or X.
        String regString = "(\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)";

        Pattern p = Pattern.compile(regString);
        Matcher m = p.matcher(CardNum);
        StringBuffer sb = new StringBuffer();
        try {
            while (m.find()) { // 多个匹配，都需要替换
                String replaceTo = m.group();

                // 保留前3位或前6位及后4位，中间替换为****
                int length = replaceTo.length();
                if (length >= 9) {
                    // Every match of the pattern above is 18 characters long, so this keeps the
                    // first 6 and last 4 and replaces the middle 8 with "****", giving 14
                    // characters.
                    String beginNum = "(.{" + (length < 12 ? 3 : 6) + "})(.*)(.{4})";
                    replaceTo = replaceTo.replaceAll(beginNum, "$1****$3");
                }

                // appendReplacement copies the text between matches before adding the masked
                // match; the replacement holds only digits, X, x and *, so it has no '$' or '\'
                // that the method would read as group references.
                m.appendReplacement(sb, replaceTo);
            }
            // appendTail adds whatever follows the last match, so the text around the ID numbers
            // is kept, and text with no match comes back unchanged.
            m.appendTail(sb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CardNum = sb.toString();
        return CardNum;
    }


    /**
     * Uses the device's default time zone and locale.
     */
    public static String getCurrentDate() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 科学计算法
     */
    public static String numberConvert(String number) {
        // Rewrites scientific notation as plain digits, e.g. "1.5E+3" gives "1500"; text
        // BigDecimal cannot parse gives null.
        try {
            BigDecimal bd = new BigDecimal(number);
            return bd.toPlainString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * True when Double.valueOf cannot parse the text, e.g. "." or "-", so a range check on it
     * fails instead of throwing.
     */
    public static boolean isNotNumber(String text) {
        try {
            Double.valueOf(text);
            return false;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * True when key occurs in ids as a whole id, i.e. not followed by another digit: "P12" is
     * found in "PL1.PS5.P12*" but not in "PL1.PS5.P123*".
     */
    public static boolean containsId(String ids, String key) {
        int i = ids.indexOf(key);
        while (i > -1) {
            int end = i + key.length();
            if (end >= ids.length() || !Character.isDigit(ids.charAt(end))) {
                return true;
            }
            // Searching again from i + 1 lets a later occurrence match after an earlier one is
            // rejected, e.g. for "P12" in "P123.P12" the first hit is skipped and the second
            // returns true.
            i = ids.indexOf(key, i + 1);
        }
        return false;
    }


    /**
     * True when code occurs in codes as a whole code, i.e. not inside a longer run of letters and
     * digits: "A1" is found in "A1,B2" but not in "A12,B2". An empty code is never found.
     */
    public static boolean containsCode(String codes, String code) {
        if (code == null || code.length() == 0) {
            return false;
        }
        int from = codes.indexOf(code);
        while (from != -1) {
            int end = from + code.length();
            boolean startOk = from == 0 || !Character.isLetterOrDigit(codes.charAt(from - 1));
            boolean endOk = end == codes.length() || !Character.isLetterOrDigit(codes.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            from = codes.indexOf(code, from + 1);
        }
        return false;
    }

    /**
     * Looks up each map's "id" in the preferences to find a saved local path, defaulting to
     * "error" when none is stored; an existing file marks the row "点击打开" with its path, anything
     * else "点击下载" with an empty path. The maps are changed in place and the same list is returned.
     * Each map needs a non-null "id", or toString throws NullPointerException.
     */
    public static List<Map> addFileListMap(List<Map> list, SharedPreferences preferences) {
        for (int i = 0; i < list.size(); i++) {
            Map map = list.get(i);
            String errorFilePath = "error";
            String filePath = preferences.getString(map.get("id").toString(), errorFilePath);
            if (isFileExist(filePath)) {
                map.put("FileLocalPath", filePath);
                map.put("downLoadStatus", "点击打开");
            } else {
                map.put("FileLocalPath", "");
                map.put("downLoadStatus", "点击下载");
            }
        }
        return list;
    }


    /**
     * Like addFileListMap, but the key is id followed by the row's id in plain form from
     * isBigDecimalNull, read through SpUtils with "" as default; new File("") does not exist, so a
     * missing entry gives "点击下载".
     */
    public static List<Map> addFileListMapstr(List<Map> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            Map map = list.get(i);
            String key = id + isBigDecimalNull(map, "id");
            String filePath = SpUtils.get(key, "");
            if (isFileExist(filePath)) {
                map.put("FileLocalPath", filePath);
                map.put("downLoadStatus", "点击打开");
            } else {
                map.put("FileLocalPath", "");
                map.put("downLoadStatus", "点击下载");
            }
        }
        return list;
    }


    /**
     * 判断文件是否存在
     */


    public static boolean isFileExist(String path) {
        // A null path makes the File constructor throw NullPointerException, which the catch turns
        // into false.
        try {
            File file = new File(path);
            if (!file.exists()) return false;

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Deletes only a regular file; a missing path, a directory or a failed delete gives false.
     */
    public static boolean deleteFile(String sPath) {
        boolean flag = false;
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                flag = true;
            }
        }
        return flag;
    }


    /**
     * String form of isDataNullAndView: trims the value, sets the parent GONE when the result is
     * "" and VISIBLE otherwise; the view must have a parent.
     */
    public static String isValueNullAndView(String value, TextView view) {
        String result = "";
        result = value == null || value.equals("") ? "" : value.trim();
        if (result.equals("")) {
            ViewGroup t = (ViewGroup) view.getParent();
            t.setVisibility(View.GONE);
        } else {
            ViewGroup t = (ViewGroup) view.getParent();
            t.setVisibility(View.VISIBLE);
        }
        return result;
    }


    /**
     * 枚举类型转换
     * 这是业务枚举转换
     *
     * @param type
     * @return
     */
    public static String crmDocTypeToCode(int type) {
        // Business document types 1 to 12 map to their code names; 0 and any other number give "".
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return "CrmSaleOrder";
        } else if (type == 2) {
            return "CrmTransferIn";
        } else if (type == 3) {
            return "CrmGift";
        } else if (type == 4) {
            return "CrmContract";
        } else if (type == 5) {
            return "CrmTransferOut";
        } else if (type == 6) {
            return "CrmReceipt";
        } else if (type == 7) {
            return "CrmInspection";
        } else if (type == 8) {
            return "CrmHZDApply";
        } else if (type == 9) {
            return "CrmContractBill";
        } else if (type == 10) {
            return "CrmReceiptCancel";
        } else if (type == 11) {
            return "CrmInvoice";
        } else if (type == 12) {
            return "CrmTechnicalMD";
        }

        return "";
    }


    /**
     * 枚举类型转换
     * 这是报销枚举转换
     *
     * @param type
     * @return
     */
    public static String crmReimDocTypeToCode(int type) {
        // Reimbursement types 1 to 3 map to their code names; 0 also gives "".
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return "CrmLoan";
        } else if (type == 2) {
            return "CrmGdgPay";
        } else if (type == 3) {
            return "CrmSpecialReimburse";
        }
        return "";//未处理的类型返回空字符串
    }


    /**
     * 枚举类型转换
     * 这是行政枚举转换
     *
     * @param type
     * @return
     */
    public static String officeDocTypeToCode(int type) {
        // Administrative types 1 to 7 map to their code names; 0 and any other number give "".
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return "CrmDormitory";
        } else if (type == 2) {
            return "CrmStampApply";
        } else if (type == 3) {
            return "CrmOfficeSupply";
        } else if (type == 4) {
            return "CrmPresentBuy";
        } else if (type == 5) {
            return "CrmDormitoryGoods";
        } else if (type == 6) {
            return "CrmPresentUse";
        } else if (type == 7) {
            return "CrmPresentTransfer";
        }
        return "";
    }


    /**
     * 枚举类型转换
     * 这是订单评审枚举转换
     *
     * @param type
     * @return
     */
    public static String orderReviewDocTypeToCode(int type) {
        // Order review types 1 and 2 map to their code names; 0 and any other number give "".
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return "OrtReview";
        } else if (type == 2) {
            return "OrtReviewChange";
        }

        return "";
    }


    /**
     * 枚举类型转换
     * 这是TOA枚举转换
     *
     * @param type
     * @return
     */
    public static String toaDocTypeToCode(int type) {
        // TOA types 1 to 25 map to their code names; 0 and any other number give "".
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return "ToaOfficeGeneral";
        } else if (type == 2) {
            return "ToaOfficeFixedAssets";
        } else if (type == 3) {
            return "ToaOfficeConsume";
        } else if (type == 4) {
            return "ToaOfficeNormal";
        } else if (type == 5) {
            return "ToaToolsApply";
        } else if (type == 6) {
            return "ToaStampApply";
        } else if (type == 7) {
            return "ToaStampLendApply";
        } else if (type == 8) {
            return "ToaCertificateUseApply";
        } else if (type == 9) {
            return "ToaCertificateCopyApply";
        } else if (type == 10) {
            return "ToaPresentBuy";
        } else if (type == 11) {
            return "ToaPresentTransfer";
        } else if (type == 12) {
            return "ToaPresentUse";
        } else if (type == 13) {
            return "ToaHotelApply";
        } else if (type == 14) {
            return "ToaCarApply";
        } else if (type == 15) {
            return "ToaBoardroomApply";
        } else if (type == 16) {
            return "ToaRentingApply";
        } else if (type == 17) {
            return "ToaRentingGoodsApply";
        } else if (type == 18) {
            return "ToaParkCarProductionReception";
        } else if (type == 19) {
            return "ToaParkCarLivingReception";
        } else if (type == 20) {
            return "ToaHrOvertime";
        } else if (type == 21) {
            return "ToaHrLeave";
        } else if (type == 22) {
            return "ToaPassengerTicket";
        } else if (type == 23) {
            return "ToaHrDeptChange";
        } else if (type == 24) {
            return "ToaHrAbsenteeism";
        } else if (type == 25) {
            return "ToaDormitoryApply";
        }


        return "";
    }
}
