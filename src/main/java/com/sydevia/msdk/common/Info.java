/*
 * Gathers device, app, network, display and storage facts for replies to the peer, and manages the
 * files that hold a device ID. getInfo fills an Info object from Build, the locale, the package
 * manager and the Wi-Fi or network interfaces. On its first call it also records the shared and
 * private ID file paths in the static sDeviceIDFiles list, deleting any file whose contents fail
 * isDeviceIDLegal. IP addresses move between dotted strings and ints through intToIp, ipToInt and
 * IpBe2Le. Several lookups catch failures and return 0, an empty string or false instead of
 * throwing.
 */
package com.sydevia.msdk.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Info {
    public String DeviceName;
    public String DeviceModel;
    public String DeviceCompany;
    public String Version;
    public String MACIP;
    public String AppVersion;

    public int SysType = 2;  ///操作系统<br>1.ios<br>2.andriod<br>3winphone<br>4.其它
    /**
     * IPv4 address with its bytes swapped by IpBe2Le; 0 when unknown.
     */
    public int IP;
    /**
     * Language code from getLanguageID.
     */
    public int LanID;
    public int WindowHeigh;
    public int WindowWidth;
    public int AppType = 0;

    /**
     * Builds a new Info on each call, but the device ID file list is built only on the first call
     * per process.
     */
    public static Info getInfo(Context context) {
        Info info = new Info();
        InitDeviceIDFiles(context);
        info.DeviceModel = getDeviceModel();
        info.DeviceName = getDeviceName();
        info.DeviceCompany = getDeviceCompany();
        info.Version = getSysVersion();
        info.AppVersion = getAppVersion(context);
        info.LanID = getLanguageID();
        info.IP = getIP(context);
        info.MACIP = getMacIP(context);
        return info;
    }

    public static String getDeviceName() {
        return Build.PRODUCT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSysVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceCompany() {
        return Build.MANUFACTURER;
    }

    public static int getLanguageID() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // zh-CN gives 2052, zh-TW gives 1028, any English locale gives 1033, and every other
        // locale, including other Chinese regions such as zh-HK, gives 0.
        if (language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("CN")) {
            return 2052;
        } else if (language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("TW")) {
            return 1028;
        } else if (language.equalsIgnoreCase("en")) {
            return 1033;
        }

        return 0;
    }

    public static String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A missing package yields "0" rather than null.
        if (packageInfo == null)
            return "0";
        return packageInfo.versionName;
    }

    public static int getIP(Context context) {
        int ip = 0;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            // With Wi-Fi off, the first non-loopback IPv4 address from any interface is used;
            // getLocalIpAddress may give null, which ipToInt turns into 0.
            if (!wifiManager.isWifiEnabled()) {
                ip = ipToInt(getLocalIpAddress());
            } else {
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                ip = ipToInt(intToIp(wifiinfo.getIpAddress()));
            }

            // The final swap reverses the byte order, e.g. 0xC0A80105 becomes 0x0501A8C0; any
            // exception, such as a null WifiManager, leaves 0.
            ip = IpBe2Le(ip);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    public static String getMacIP(Context context) {
        String macip = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            if (!wifiManager.isWifiEnabled()) {
                macip = "(" + getLocalIpAddress() + ")";
            } else {
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                // With Wi-Fi on, the form is the MAC followed by the address in parentheses; any
                // failure returns an empty string.
                macip = wifiinfo.getMacAddress() + "(" + intToIp(wifiinfo.getIpAddress()) + ")";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macip;
    }

    public static Rect getWindowRect(Context context) {
        Rect rect = null;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        // getRealMetrics covers the whole display including system bars, so the rect starts at 0,0
        // and spans the full pixel size.
        wm.getDefaultDisplay().getRealMetrics(dm);

        rect = new Rect(0, 0, dm.widthPixels, dm.heightPixels);

        return rect;
    }

    /**
     * File name shared by the global and private ID files.
     */
    final static String sDeviceIDFileName = ".c6a84842b14d0bde746e2bf1d33e12ac";

    /**
     * Built once by InitDeviceIDFiles and shared by every Info; it holds four paths: global,
     * global _info, private and private _info.
     */
    static ArrayList<String> sDeviceIDFiles;

    static File getPrivateDeviceIDFile(Context context) {
        // Lives under FileUtil's base dir, so its folder depends on sShareDeviceID.
        File file = new File(FileUtil.getBaseDir(context), sDeviceIDFileName);

        return file;
    }

    static File getGlobalDeviceIDFile(Context context) {
        // Returns null unless device ID sharing is on.
        if (!FileUtil.sShareDeviceID) return null;
        File file = null;

        try {
            File sdCardDir = Environment.getExternalStorageDirectory();
            // The file under Android/data on external storage is tried first; if it is absent or
            // unreadable, a path directly under the external storage root is used instead.
            File deviceIDFile = new File(sdCardDir, "Android/data/com.quanansoft.sdcommon/" + sDeviceIDFileName);
            if (!deviceIDFile.exists() || !deviceIDFile.canRead()) {
                deviceIDFile = new File(sdCardDir, "com.quanansoft.sdcommon/" + sDeviceIDFileName);

                if (deviceIDFile.exists())
                    deviceIDFile.canRead();
            }

            // A missing parent directory is created; a failed mkdirs is only logged and the path
            // is still returned.
            File parentFile = deviceIDFile.getParentFile();
            if (!parentFile.exists()) {  //目录不存在，尝试创建
                boolean ret = parentFile.mkdirs();
                if (!ret)
                    Log.e("MSDK", "mkdir error");
            }
            // Any exception before this point leaves file null, so the caller gets null.
            file = deviceIDFile;
        } catch (Exception e) {
        }

        return file;
    }

    static boolean isDeviceIDLegal(String deviceID) {
        // null, empty, and the text null or unknown in any case are rejected.
        if (deviceID == null || deviceID.isEmpty() || deviceID.equalsIgnoreCase("null") || deviceID.equalsIgnoreCase("unknown"))
            return false;

        // The pattern matches any character other than 0 or -, so a legal ID needs at least one
        // such character; e.g. 0000-0000 is illegal and 0000-0001 is legal.
        String rule = "[^0-]";
        Pattern p = Pattern.compile(rule);
        Matcher m = p.matcher(deviceID);

        if (!m.find())
            return false;

        return true;
    }

    static String ranndomDeviceID() {
        // Returns a random 36-character UUID string.
        return UUID.randomUUID().toString();
    }

    public static String getAndroidID(Context context) {
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An Android ID that fails isDeviceIDLegal becomes an empty string.
        if (!isDeviceIDLegal(androidID))
            androidID = "";

        return androidID;
    }

    static String readStringFromFile(File file) {
        String ret = "";
        if (file == null) return ret;

        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            // Only the first line is read; an empty file gives null and a read error gives an
            // empty string, and isDeviceIDLegal rejects both.
            ret = br.readLine();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {

                }
            }
        }

        return ret;
    }

    static boolean writeStringToFile(File file, String str) {
        boolean ret = false;
        if (file == null) return ret;

        BufferedWriter bw = null;
        try {
            // A missing file is created first; the writer then replaces any existing contents.
            if (!file.exists()) {
                file.createNewFile();
            }

            bw = new BufferedWriter(new FileWriter(file));
            bw.write(str);
            bw.flush();
            // True only after both write and flush succeed; IO errors return false without
            // logging.
            ret = true;
        } catch (IOException e) {

        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {

                }
            }
        }

        return ret;
    }

    private static void InitDeviceIDFiles(Context context) {
        // Runs once per process; later calls keep the first list even if sShareDeviceID changes.
        if (sDeviceIDFiles != null)
            return;

        sDeviceIDFiles = new ArrayList<String>(2);

        File globalFile = getGlobalDeviceIDFile(context);
        File privateFile = getPrivateDeviceIDFile(context);

        if (globalFile != null && globalFile.exists()) {
            String deviceID = readStringFromFile(globalFile);

            // A file holding an illegal ID is deleted; a file with a legal ID is left as is.
            if (!isDeviceIDLegal(deviceID))
                globalFile.delete();
        }

        if (privateFile != null && privateFile.exists()) {
            String deviceID = readStringFromFile(privateFile);

            if (!isDeviceIDLegal(deviceID))
                privateFile.delete();
        }

        //生成公共文件的设备ID文件
        if (globalFile != null) {
            // Indices 0 and 1 hold the global ID path and its _info companion, or empty strings
            // when sharing is off, so the private paths are always at 2 and 3.
            File globalInfoFile = new File(globalFile.getAbsoluteFile() + "_info");
            sDeviceIDFiles.add(globalFile.getAbsolutePath());
            sDeviceIDFiles.add(globalInfoFile.getAbsolutePath());
        } else {
            sDeviceIDFiles.add("");
            sDeviceIDFiles.add("");
        }

        //生成私有文件的设备ID文件
        if (privateFile != null) {
            // The _info companion is the same path with _info appended.
            File privateInfoFile = new File(privateFile.getAbsoluteFile() + "_info");
            sDeviceIDFiles.add(privateFile.getAbsolutePath());
            sDeviceIDFiles.add(privateInfoFile.getAbsolutePath());
        } else {
            sDeviceIDFiles.add("");
            sDeviceIDFiles.add("");
        }
    }

    public ArrayList<String> getDeviceIDFiles() {
        // Returns the shared static list itself, or a fresh empty list before getInfo has run.
        return (sDeviceIDFiles == null ? new ArrayList<String>() : sDeviceIDFiles);
    }

    public static String getAppIden(Context context) {
        return context.getPackageName();
    }

    public static boolean isWifiEnable(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        // Reports whether the Wi-Fi radio is enabled, not whether a network is connected.
        return wifiManager.isWifiEnabled();
    }

    private static String getLocalIpAddress() {
        try {
            // Interfaces and addresses are walked in system order and the first non-loopback IPv4
            // address wins; the result is null if none is found or on SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("MSDK", ex.toString());
        }
        return null;
    }

    private static String intToIp(int i) {
        // Reads the low byte as the first octet, e.g. 0x0501A8C0 gives 192.168.1.5.
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    private static int ipToInt(String ipAddress) {
        if (ipAddress == null)
            return 0;

        String[] strs = ipAddress.split("\\.");
        int ip = (Integer.parseInt(strs[0]) << 24)
                + (Integer.parseInt(strs[1]) << 16)
                + (Integer.parseInt(strs[2]) << 8)
                + (Integer.parseInt(strs[3]));
        return ip;
    }


    public static boolean is64bitProcess() {
        // Below API 21 the process is treated as 32-bit without checking.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            return false;
        } else {
            try {
                // Calls VMRuntime.getRuntime().is64Bit() by reflection; any failure, such as a
                // missing method, returns false.
                Class<?> VMRuntime = Class.forName("dalvik.system.VMRuntime");
                if (VMRuntime != null) {
                    Method is64bit = VMRuntime.getDeclaredMethod("is64Bit");
                    Method getRuntime = VMRuntime.getDeclaredMethod("getRuntime");
                    Object vmRuntime = getRuntime.invoke(null);
                    if (vmRuntime != null) {
                        boolean invoke = (Boolean) (is64bit.invoke(vmRuntime));
                        return invoke;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static int getFreeMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs sf = new StatFs(path.getPath());
        // Available bytes on the data partition, converted to MiB by integer division; e.g.
        // 3,221,225,472 bytes gives 3072.
        long blocSize = sf.getAvailableBytes();
        int freeMemSize = (int) (blocSize / 1024 / 1024);
        return freeMemSize;
    }

    private static int IpBe2Le(int ip) {
        // Reverses all four bytes, e.g. 0xC0A80105 becomes 0x0501A8C0, putting the first octet
        // back in the low byte.
        return (ip & 0xFF) << 24 | (ip & 0xFF00) << 8 | (ip & 0xFF0000) >> 8 | (ip >> 24 & 0xFF);
    }
}
