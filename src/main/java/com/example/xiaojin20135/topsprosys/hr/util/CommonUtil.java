/*
 * Static helpers for the HR screens: format checks for phone, ID and plate numbers, clean-up of
 * server maps, date and half-day leave text, toasts, spinner preselection and document-type codes.
 * Every method is static, so no state is shared between calls. dealMapValue works with the private
 * remove helper, rewriting each value and dropping empty entries during a single pass over the
 * keys.
 */
package com.example.xiaojin20135.topsprosys.hr.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaojin20135.topsprosys.hr.help.SpinnerItem;
import com.example.xiaojin20135.topsprosys.util.StringUtil;
import com.example.xiaojin20135.basemodule.view.others.BaseToast;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

public enum CommonUtil {
    COMMON_UTIL;

    // 利用枚举实现单例模式
    /**
     * 判断手机
     */
    public static boolean isPhoneNumber(String phone) {
        // Accepts exactly 11 digits: one of the listed three-digit prefixes followed by 8 more
        // digits. A null phone throws.
        String regex = "^((13[0-9])|(14[5,6,7,9])|(15([0-3]|[5-9]))|"
                + "(16[3,5,6,7])|(17[0-8])|(18[0-9])|(19([0-3]|[5-9])))\\d{8}$";
        return phone.matches(regex);
    }

    /**
     * 身份证号
     *
     * @param idnum
     * @return
     */
    public static boolean isIdNumber(String idnum) {
        // Accepts 15 digits, 18 digits, or 17 digits followed by X, x, Y or y; it checks the shape
        // only.
        String regex = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)";
        return idnum.matches(regex);
    }

    /**
     * 车牌号
     *
     * @param carnum
     * @return
     */
    public static boolean isCarNumber(String carnum) {

        // A province character and a letter, then either 5 digits plus a letter or a letter, an
        // I/O-free character and 4 digits (8 characters in all), or 4 I/O-free characters plus a
        // final character that may also be one of the listed suffix characters (7 in all).
        String regex = "^(([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领]"
                + "[A-Z](([0-9]{5}[A-Z])|([A-Z]([A-HJ-NP-Z0-9])[0-9]{4})))|"
                + "([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-Z]"
                + "[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳使领" + "]))" + "$";

        return carnum.matches(regex);
    }

    /**
     * 解析map里面number类型的数据
     *
     * @param map
     */
    public static void dealMapValue(Map map) {
        // Values are replaced through map.put on keys that already exist, and entries are dropped
        // only through the iterator, so iterating the key set stays valid.
        Iterator ite = map.keySet().iterator();
        while (ite.hasNext()) {
            Object key = ite.next();
            Object value = map.get(key);
            if (value != null) {
                // A Double 0.0 becomes "0". Any other non-null value is rewritten as a string: for
                // example, Double 1.0E7 gives "1.0E7", which has no "E1", so the BigDecimal branch
                // turns it into "10000000".
                if(value.toString().equals("0.0")){
                    map.put(key, "0");
                }else{
                    // Text containing "E1", or a Double in scientific notation, is expanded; every
                    // other non-null value becomes its string form.
                    if (value.toString().contains("E1")) {
                        map.put(key, com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.numberConvert(value.toString()));
                    } else if (value instanceof Double && value.toString().contains("E")) {
                        map.put(key, new BigDecimal(value.toString()).stripTrailingZeros().toPlainString());
                    } else {
                        map.put(key, value + "");
                    }
                }
            }
            // Gets the original value, not the rewritten one: an empty list was just stored as
            // "[]", yet it is still removed because the original was an empty Collection. A null
            // value is removed as well.
            remove(value, ite);
        }
    }

    /**
     * Removes the current entry through the iterator when the value is a null or empty String, an
     * empty Collection or Map, an array of length 0, or null.
     */
    private static void remove(Object value, Iterator ite) {
        if (value instanceof String) {
            // 删除键值对Value为空("")的项
            if (StringUtil.isEmpty((String) value)) {
                ite.remove();
            }
        } else if (value instanceof Collection) {
            // 删除List,Set为Empty的项
            if (((Collection) value) == null || ((Collection) value).isEmpty()) {
                ite.remove();
            }
        } else if (value instanceof Map) {
            if (((Map) value) == null || ((Map) value).isEmpty()) {
                ite.remove();
            }
        } else if (value instanceof Object[]) {
            // 删除长度=0的数组
            if (((Object[]) value) == null || ((Object[]) value).length <= 0) {
                ite.remove();
            }
        } else {
            // 删除Value为null的项
            if (value == null) {
                ite.remove();
            }
        }

    }

    /**
     * 提取时间中的天
     *
     * @param dateStr
     * @return
     */
    public static String dateFormat(String dateStr) {
        // 过滤date中具体时间
        String pattern = "yyyy-MM-dd";
        // With the pattern yyyy-MM-dd, parsing reads only the leading date, so any time part after
        // it is ignored, and formatting gives back just the day. Text that does not start with a
        // date is returned unchanged.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = dateFormat.parse(dateStr);
            return dateFormat.format(date);
        } catch (ParseException e) {
            return dateStr;
        }

    }

    public static void alertToast(Context context, String msg) {

        BaseToast.showNOrmalToast(context, msg);
    }

    public static void alertToastCenter(Context context, String msg) {
        Toast toast=Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Relies on the toast's default view containing the standard message TextView so the text
        // size can be shrunk to 12.
        TextView v = (TextView)toast.getView().findViewById(android.R.id.message);
        v.setTextSize(12);
        toast.show();
    }

    /*
    *
         请假相关方法
     */
    public static String isTimeNull(Map map, String value) {
        String time = "";
        if (map.get(value) == null || map.get(value).toString().equals("")) {
            return time;
        } else {
            // A missing or empty value gives "". Otherwise the number is re-printed as a double,
            // so "3" becomes "3.0天"; text that is not a number throws NumberFormatException.
            double dtime = Double.valueOf(map.get(value).toString());
            String datetime = (dtime + "") + "天";
            return datetime;
        }
    }

    public static String getTime(Map map, String value) {
        String time = "";
        if (map.get(value) == null || map.get(value).toString().equals("")) {
            return time;
        } else {
            double dtime = Double.valueOf(map.get(value).toString());
            String datetime = (dtime + "") + "天";
            return datetime;
        }
    }

    public static String getAmOrPm(Map map, String value) {
        String time = "";
        if (map.get(value) == null || map.get(value).toString().equals("")) {
            return time;
        } else {
            String datetime;
            // A time part of "T00" is taken as morning and anything else as afternoon. The value
            // must be at least 10 characters long, because its first 10 characters are kept as the
            // date.
            if (map.get(value).toString().contains("T00")) {
                datetime = " 上午";
            } else {
                datetime = " 下午";
            }
            return map.get(value).toString().substring(0, 10) + datetime;
        }
    }

    /**
     * 拼接上午下午字符串
     *
     * @param value
     * @return
     */
    public static String getTimeAmOrPm(Map map, String value) {
        String time = "";
        if (map.get(value) == null || map.get(value).toString().equals("")) {
            return time;
        } else {
            String datetime;
            if (map.get(value).toString().contains("T00")) {
                datetime = " 上午";
            } else {
                datetime = " 下午";
            }
            return map.get(value).toString().substring(0, 10) + datetime;
        }
    }

    public static int doubleToInt(Map map,String value) {
        int dtime=0;
        if (map.get(value) == null || map.get(value).toString().equals("")) {
        } else {
            Double dd = Double.valueOf(map.get(value).toString());
            // Rounds up, so "1.5" gives 2; a missing or empty value gives 0.
            dtime = (int)Math.ceil(dd);
        }
        return dtime;
    }

    /**
     * 处理数据相等
     * @return
     */
    public static Boolean dealBatchApprovalData(Map map,String key,String values) {
        Boolean kind =false;
        // True only when the string that isDataNull in the CRM CommonUtil returns for key equals
        // values; a null values gives false.
        if(com.example.xiaojin20135.topsprosys.crm.util.CommonUtil.isDataNull(map,key).equals(values)) {
            kind = true;
        }
        return kind;
    }

    /**
     *  根据value设置默认值
     * @param spinner
     * @param value
     */
    public static void setSpinnerItemSelectedByValue(Spinner spinner, String value){
        SpinnerAdapter adapter = spinner.getAdapter();
        int n = adapter.getCount();
        for(int i = 0; i < n; ++i) {
            // Every adapter item must be a SpinnerItem, and matching is on Id, not the displayed
            // Value. The first match is selected, with no match the selection stays as it was, and
            // a null value throws.
            if(value.equals(((SpinnerItem)adapter.getItem(i)).getId())) {
                spinner.setSelection(i,true);
                break;
            }
        }
    }

    /**
     * 根据项目明细：code设置默认值
     * @param spinner
     * @param ClientProjectCode
     */
    public static void setSpinnerItemSelectedByCode(Spinner spinner, String ClientProjectCode){
        SpinnerAdapter adapter = spinner.getAdapter();
        int n = adapter.getCount();
        for(int i = 0; i < n; ++i) {
            // Every adapter item must be a Map, and matching is on its "code" entry.
            if(ClientProjectCode.equals(((Map)adapter.getItem(i)).get("code"))) {
                spinner.setSelection(i,true);
                break;
            }
        }
    }

    /**
     * 获取填写的天数
     * @param start
     * @param end
     * @return
     */
    public static double getDayCount(String start ,String end) {

        double dayCount = 0;
        if((!start.equals(""))&&(!end.equals(""))) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                java.util.Date beginDate = sdf.parse(start);
                java.util.Date endDate = sdf.parse(end);
                // The difference is taken in whole days and rounded, so two dates three days apart
                // give 3. Each bound can then add half a day, so both markers together give 4.0.
                // If parsing fails, the count stays 0, but the half-day additions still apply.
                dayCount = Math.round((endDate.getTime() - beginDate.getTime()) / (1000d * 60 * 60 * 24));

            } catch (ParseException e) {
                // 解析失败时天数按0计
            }
            // Only the exact "00:00:00:000" and "12:00:00:000" substrings add half days. Empty
            // bounds skip everything and give 0, and a null bound throws.
            if (start.contains("00:00:00:000")) {
                dayCount += 0.5;
            }
            if (end.contains("12:00:00:000")) {
                dayCount += 0.5;
            }
        }
        return dayCount;
    }

    /**
     *  根状态码返回对应单据类型的code
     * @param num
     * @return
     */
    public static String hrDocTypeToCode(int num) {
        String code="";
        // 0 and any number outside 1 to 4 give "".
        if(num == 0) {
            code="";
        } else if (num==1) {
            code="ToaHrLeave";
        } else if (num==2) {
            code="ToaHrResign";
        } else if (num==3) {
            code="ToaHrAdjustDept";
        } else if (num==4) {
            code="ToaHrInternship";
        }
        return code;
    }
}
