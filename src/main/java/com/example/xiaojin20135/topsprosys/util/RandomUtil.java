/*
 * Draws each digit from a new SecureRandom created on every call.
 */
package com.example.xiaojin20135.topsprosys.util;

import java.security.SecureRandom;

public class RandomUtil {

    /** A string of length random decimal digits. */
    public static String makeRandomNumber(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(10) returns 0 to 9, so leading zeros are kept; for example, length 4 may
            // produce "0071".
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }
}
