package com.example.xiaojin20135.topsprosys.carManage.help;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum SubmitHelp {
    SUBMIT_HELP;

    /**
     * 校验输入金额格式 type 整数或者小数点后2位
     *
     * @param moneystr the moneystr
     * @return the boolean
     */
    public static boolean isMoneyStyle(String moneystr) {
        // Accepts 12, 12.5 and 12.50. Rejects 12., .5, -1 and three decimals. A null input throws
        // NullPointerException.
        String regex = "^[0-9]+(\\.[0-9]{1,2})?$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(moneystr);
        return m.matches();
    }

    /**
     * 整合Info
     *
     * @param info Info
     * @return map map
     */
    public Map organizeMap(String info) {
        return null;
    }

}
