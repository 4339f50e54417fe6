/*
 * Each value is also the storage key: MyCache.put writes it to SpUtils under the same name, so
 * changing a value here loses access to data already saved on the device.
 */
package com.example.xiaojin20135.topsprosys.util;

/**
 * Keys of the signed-in user's data in MyCache.
 */
public class TopConstantUtil {
    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String MOBILE = "mobile";
    public static final String EMAIL = "email";
    public static final String GENDER = "gender";
    public static final String STAFFLEVEL = "stafflevel";
    public static final String DISPDEPTID = "dispdeptid";
    public static final String DISPWORKDEPTID = "dispworkdeptid";
    public static final String DISPWORKDEPTCODE = "dispworkdeptcode";
}
