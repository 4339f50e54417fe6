package com.example.xiaojin20135.topsprosys.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks for phone numbers and passwords.
 */
public class Valication {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Landline: optional area code (0 + 2-3 digits, optional "-"), 7-8 digits, optional extension. */
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

    /** Mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNew(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return isMobileNew(mobile);
    }

    public static boolean isMobileNumberNO(String mobile) {
        return isMobileNew(mobile);
    }

    public static boolean isPhoneNew(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** Weak: shorter than 8, or fewer than 3 of upper case, lower case, digits and other characters. */
    public static boolean isWeakPassword(String pwd) {
        if (pwd == null || pwd.length() < 8) {
            return true;
        }
        int kinds = 0;
        if (pwd.matches(".*[A-Z].*")) kinds++;
        if (pwd.matches(".*[a-z].*")) kinds++;
        if (pwd.matches(".*\\d.*")) kinds++;
        if (pwd.matches(".*[^A-Za-z0-9].*")) kinds++;
        return kinds < 3;
    }

    /** Masks the middle of a mobile number, "13812345678" gives "138****5678"; other numbers are shown as they are. */
    public static String getDesPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) return "";
        number = number.replace(" ", "");
        if (isMobileNumberNO(number)) {
            return number.replaceAll("(\\d{3})\\d*(\\d{4})", "$1****$2");
        }
        return number;
    }
}
