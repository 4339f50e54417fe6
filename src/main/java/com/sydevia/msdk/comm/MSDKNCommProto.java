/*
 * Defines the function codes and JSON field names shared with the Communication peer, and converts
 * between JSON text and Java values. Incoming messages are read by AnalyzeStatusResult for one
 * integer or by AnalyzeResult for a flat key map. Replies to GET_ requests are built by the Pack
 * methods, each returning a small JSON object string. Parse and pack failures are printed and
 * swallowed, so callers see a default value, null or a partly filled object rather than an
 * exception.
 */
package com.sydevia.msdk.comm;

import com.sydevia.msdk.MSDK;
import com.sydevia.msdk.common.FileUtil;
import com.sydevia.msdk.common.Info;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MSDKNCommProto {
    /**
     * Every function code is this base plus an offset; e.g. REFRESH_STATUS is 0xa01 (2561) and
     * LOGOUT is 0xa20 (2592).
     */
    static private final int PROTOCOL_LOWER_BEGIN = 0xa00;

    public static final int PROTOCOL_WATERMARK = PROTOCOL_LOWER_BEGIN + 0x12;       ///< 水印策略
    public static final int APPLY_STATUS = PROTOCOL_LOWER_BEGIN + 0x02;             ///< 认证申请状态
    public static final int REFRESH_STATUS = PROTOCOL_LOWER_BEGIN + 0x01;           ///< 刷新状态
    public static final int LOGIN_RESULT = PROTOCOL_LOWER_BEGIN + 0x03;             ///< 登录结果通知
    public static final int AUTH_STATUS_CHANGED = PROTOCOL_LOWER_BEGIN + 0x04;     ///< 认证状态变化
    public static final int GET_DEVICE_INFO = PROTOCOL_LOWER_BEGIN + 0x05;          ///< 获取设备信息
    public static final int GET_WIFI_STATUS = PROTOCOL_LOWER_BEGIN + 0x06;          ///< 获取网络状态
    public static final int GET_SCREEN_SIZE = PROTOCOL_LOWER_BEGIN + 0x07;          ///< 获取屏幕大小
    public static final int GET_FREE_MEMORY_SIZE = PROTOCOL_LOWER_BEGIN + 0x08;     ///< 获取可用内存大小

    public static final int MOBILE_INFO_CHANGED = PROTOCOL_LOWER_BEGIN + 0x13;     ///< 设备信息发生变化
    public static final int NOTIFY_SCREEN_SHOT = PROTOCOL_LOWER_BEGIN + 0x14;     ///< 屏幕截屏通知

    public static final int LOGOUT = PROTOCOL_LOWER_BEGIN + 0x20;         ///<登出通知
    public static final int LOGIN_POLICY = PROTOCOL_LOWER_BEGIN + 0x21;  ///< 上网认证策略是否变化

    /**
     * JSON field names looked up in incoming message objects.
     */
    public static final String KEY_RESULT = "Result";
    public static final String KEY_ENABLE = "Enable";
    public static final String KEY_USER_NAME = "UserName";

    public static int AnalyzeStatusResult(String message, String key) {
        // 0 is returned for invalid JSON or a missing or non-integer key; e.g. {"Result":1} with
        // KEY_RESULT gives 1, and "abc" gives 0.
        int result = 0;

        try {
            JSONObject jo = new JSONObject(message);
            result = jo.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static HashMap<String, Object> AnalyzeResult(String data) {
        HashMap<String, Object> result;
        JSONObject jo;

        try {
            jo = new JSONObject(data);
            result = new HashMap<>();

            // Only top-level keys are copied; nested objects and arrays stay as org.json values,
            // and an empty object yields an empty map.
            Iterator<String> keysItr = jo.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                result.put(key, jo.get(key));
            }

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Null signals invalid JSON, so callers must check for it.
        return null;
    }

    public static String PackDeviceInfo(Info dev) {
        JSONObject jo = new JSONObject();

        try {
            // The list holds the four paths built by InitDeviceIDFiles, or is empty if getInfo has
            // not run. One try block covers every put, so a failing put skips all the ones after
            // it.
            jo.put("DeviceIDFiles", new JSONArray(dev.getDeviceIDFiles()));
            jo.put("DeviceName", dev.DeviceName);
            jo.put("DeviceModel", dev.DeviceModel);
            jo.put("DeviceCompany", dev.DeviceCompany);
            jo.put("OSVersion", dev.Version);
            jo.put("MACIP", dev.MACIP);
            jo.put("AppVersion", dev.AppVersion);
            jo.put("AppType", dev.AppType);
            jo.put("OS", dev.SysType);
            jo.put("LanID", dev.LanID);
            jo.put("IP", dev.IP);
            // The Android ID is looked up with MSDK's global context, not taken from dev, and is
            // empty when isDeviceIDLegal rejects it.
            jo.put("AndroidID", Info.getAndroidID(MSDK.GetGlobalContext()));
            // Share mirrors FileUtil.sShareDeviceID as 1 or 0.
            int share = 0;
            if (FileUtil.sShareDeviceID)
                share = 1;
            jo.put("Share", share);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public static String PackBoolValue(int status) {
        JSONObject jo = new JSONObject();

        try {
            // Produces e.g. {"Status":1}; the caller passes 1 or 0.
            jo.put("Status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public static String PackScreenSize(int width, int height) {
        JSONObject jo = new JSONObject();

        try {
            // Produces e.g. {"width":1080,"height":2340}.
            jo.put("width", width);
            jo.put("height", height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    public static String PackFreeMemorySize(int size) {
        JSONObject jo = new JSONObject();

        try {
            // size is in MiB as computed by Info.getFreeMemorySize, e.g. {"size":3072}.
            jo.put("size", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
