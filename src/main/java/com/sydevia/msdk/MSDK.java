/*
 * Wraps a native library behind static methods. SetContext loads the library and runs a one-time
 * initialization: it picks the storage directories, creates the shared MSDKNComm and registers it
 * with Communication, then initializes the native side, CMD and the comm object. Almost every
 * other call first tests the static s_bInit flag and, when it is false, returns at once with a
 * fixed fallback value instead of reaching native code. Start and Stop bracket the native service
 * and switch notice checking in MSDKNComm on and off, and Start records the mode that isAuth later
 * tests. Listeners, the cached user name and the watermark policy live only in static fields here,
 * while policies, logs and file requests pass straight through to native methods.
 */
package com.sydevia.msdk;

import android.content.Context;

import com.sydevia.CMD.CMD;
import com.sydevia.CMD.LBXTransform;
import com.sydevia.communication.Communication;
import com.sydevia.msdk.comm.MSDKNComm;
import com.sydevia.msdk.common.FileUtil;
import com.sydevia.msdk.common.Info;

import java.io.File;

public class MSDK {

    /////////////////////////////////////////////////////////////////////////////////////
    // 常量

    // 初始化方式
    public static final int MODE_NONE        = 0x00;
    /**
     * The values are distinct bits, so a mode can combine them. isAuth checks only the MODE_FILE
     * bit: 0x03 and 0x01 both count, 0x02 does not.
     */
    public static final int MODE_FILE        = 0x01;
    public static final int MODE_NET         = 0x02;

    // 加解密策略
    public static final int WORKMODE_PASS         = 0x00;		// 直接通过
    public static final int WORKMODE_REFUSE       = 0x01;		// 拒绝
    public static final int WORKMODE_ENCRYPT      = 0x02;		// 透明加解密
    public static final int WORKMODE_ONLY_DECRYPT = 0x03;		// 解密并禁止打印、打包，需要授权才能解密

    // 文件类型
    public static final int FILE_TYPE_NONE  = 0x00;
    public static final int FILE_TYPE_LBX   = 0x01;

    // 网络类型
    public static final int NETTYPE_WIFI        = 0x01;
    public static final int NETTYPE_OTHER       = 0x02;

    // 错误码
    public static final int SUCCESS             = 0x0000;
    public static final int ERROR_ARG           = 0x0001;
    public static final int ERROR_SER           = 0x0002;
    public static final int ERROR_APPINFO       = 0x0003;
    public static final int ERROR_APIKEY_NO     = 0x0004;
    public static final int ERROR_APIKEY_ILLEGAL= 0x0005;
    public static final int ERROR_APIKEY_EXPIRE = 0x0006;
    public static final int ERROR_SD            = 0x0007;
    public static final int ERROR_AUTH          = 0x0008;
    /**
     * 0x03E7 equals 999. Start returns it when SetContext has not run, whereas SubmitApply,
     * EncryptFile and DecryptFile return the literal -999 in the same case.
     */
    public static final int ERROR_INIT          = 0x03E7;	// 未初始化

    // API KEY状态
    public static final int STATUS_APIKEY_ERROR	    = 12;	// apikey错误
    public static final int STATUS_AUTH_NOT         = 0;	// 初始化时用户未通过授权
    public static final int STATUS_AUTH_WAIT        = 1;	// 初始化时用户未审批
    public static final int STATUS_AUTH_OVER        = 2;	// 初始化时用户授权过期
    public static final int STATUS_AUTH_REFUSED     = 3;	// 初始化时用户拒绝
    public static final int STATUS_AUTH_CANCEL      = 4;	// 初始化时用户授权取消
    public static final int STATUS_AUTH_PAUSE       = 5;	// 初始化时用户授权暂停
    public static final int STATUS_AUTH_EXPIRED     = 6;	// 初始化时用户授权过期
    public static final int STATUS_AUTH_DELETED     = 7;	// 初始化时用户授权被删除
    public static final int STATUS_LOST             = 8;	// 初始化时用户授权遗失
    public static final int STATUS_ILLEGAL_DATE     = 9;	// 初始化时用户时间不合法
    public static final int STATUS_EXPIRED          = 10;	// 初始化时用户超过使用期限
    public static final int STATUS_LOW_VERSION      = 11;	// 初始化时用户版本过低

    // 通知键
    public static final String MSDKSubmitApplyNotitification = "MSDKSubmitApplyNotitification";
    public static final String MSDKSubmitApplyResultKey      = "MSDKSubmitApplyResult";

    public static final String MSDKStatusChangedNotification = "MSDKStatusChangedNotification";	// 状态发生变化通知
    public static final String MSDKRefreshNotification       = "MSDKRefreshNotification";	    // 请求刷新通知
    public static final String MSDKResultKey                 = "MSDKResult";

    // 操作类型
    public static final int LOG_SUBTYPE_DOC_ACCESS           = 0x0007;
    public static final int LOG_SUBTYPE_DOC_DELETE           = 0x0006;
    public static final int LOG_SUBTYPE_DOC_DOWNLOAD         = 0x000A;
    public static final int LOG_SUBTYPE_DOC_UPLOAD           = 0x0009;
    public static final int LOG_SUBTYPE_DOC_SCREENSHOT       = 0x0011;
    public static final int LOG_SUBTYPE_DOC_MB_SHARE         = 0x0013;
    public static final int LOG_SUBTYPE_DOC_MB_ENCRYPT       = 0x0014;	// 加密
    public static final int LOG_SUBTYPE_DOC_MB_DECRYPT       = 0x0015;	// 解密

    // 文档路径
    public static final int DOC_DRIVE_FIXED                  = 0x0001;
    public static final int DOC_DRIVE_NETWORK                = 0x0005;

    /////////////////////////////////////////////////////////////////////////////////////
    // 变量

    static Context s_context;           // 全局context
    /**
     * Raised by CheckLoadLib before the load is attempted and never reset, so the library is
     * loaded at most once per process.
     */
    static boolean s_bLoadLib;          // 是否加载库
    /**
     * True from the start of _Initialize until _Finalize. It is the guard that makes most public
     * methods return early with a fallback value.
     */
    static boolean s_bInit;             // 是否已经初始化
    static boolean s_bInitPrivate;
    /**
     * Read only by _Initialize, so SetBasePath must be called before the first SetContext for it
     * to decide the base directory.
     */
    static String s_basePath;           // 基本路径
    /**
     * Created lazily under a lock on MSDKNComm.class. _Finalize does not clear it, so a later
     * initialization reuses the same instance.
     */
    static MSDKNComm s_comm;            // communication
    /**
     * Read from the context during initialization and sent along with every SetAPIKey call.
     */
    static String s_appIden;            // 应用标识
    /**
     * Written only when Start succeeds. Stop leaves it unchanged, so isAuth keeps reporting the
     * last successful mode, and before any Start it is 0.
     */
    static int s_initMode;              // 初始化模式:MSDK_MODE_NONE
    static LoginListener s_loginListener;           // 登陆监听器
    static RefreshListenner s_refreshListenner;     // 刷新监听器
    /**
     * Holds whatever SetUserInfo last stored, independent of the native login state that
     * GetUserName reports.
     */
    static String s_userName;           // 用户名
    /**
     * Kept only in Java; nothing in this class forwards it to native code.
     */
    static String s_strWatermarkPolicy; // 水印策略

    // 授权操作

    // 检查是否加载库
    private static void CheckLoadLib() {
        // Chooses the library by process bitness: msdk64 for a 64-bit process, msdk otherwise. The
        // flag is raised before System.loadLibrary, so later calls skip the load whatever its
        // outcome.
        if (!s_bLoadLib) {
            s_bLoadLib = true;
            if (Info.is64bitProcess())
                System.loadLibrary("msdk64");
            else
                System.loadLibrary("msdk");
        }
    }

    // 返回版本信息
    public static String SDKVersion() {
        // There is no initialization check and no library load here. SetContext, SetLogOn,
        // SetLogConfigPath or OpenTransmitPort must have loaded the library first for the native
        // call to bind.
        return nativeVersion();
    }

    // 初始化
    private static void _Initialize(Context context) {

        // The library is loaded before the s_bInit test. A repeated call returns at the next test,
        // so s_context, s_appIden and the directories keep the values from the call that
        // initialized.
        CheckLoadLib();
        if (s_bInit)
            return;

        // Raised before any setup work, so a second call arriving while or after this one runs
        // returns early.
        s_bInit = true;

        MSDK.s_context = context;

        // Double-checked creation. The outer test skips the lock once the instance exists; the
        // inner test stops two threads that both saw null from each creating one.
        if (null == MSDK.s_comm) {
            synchronized (MSDKNComm.class) {
                if (null == MSDK.s_comm) {
                    MSDK.s_comm = new MSDKNComm();
                }
            }
        }
        // The comm object gets the context before it is registered as Communication's callback on
        // the next line.
        MSDK.s_comm.SetContext(context);

        // Registered before nativeInitialize, so the callback is already in place when native
        // setup runs.
        Communication.SetCallBack(MSDK.s_comm);

        s_appIden = Info.getAppIden(context);

        File baseFile;
        // Base directory choice. An explicit non-empty SetBasePath value wins. Otherwise, with
        // device ID sharing, .OCular under the app files directory is used. Without sharing, that
        // folder is deleted and .OCular is placed under FileUtil.getBaseDir instead.
        if (MSDK.s_basePath != null && !MSDK.s_basePath.isEmpty()) {
            baseFile = new File(MSDK.s_basePath);
        } else {

            if (FileUtil.sShareDeviceID) { // 共享设备ID
                baseFile = new File(context.getFilesDir(), ".OCular");
            } else {

                // Runs each time initialization proceeds without sharing, so anything under
                // files/.OCular from an earlier sharing run is removed before the other location
                // is used.
                FileUtil.deleteDir(new File(context.getFilesDir(), ".OCular")); // 删除旧目录

                baseFile = new File(FileUtil.getBaseDir(context), ".OCular");
            }
        }


        // The second directory, OCular without the dot, always sits under the app files directory
        // regardless of SetBasePath or sharing. It is passed as the native cache path.
        File bashFile2 = new File(context.getFilesDir(), "OCular");
        // Both directories, including any missing parents, are created before native code is given
        // their absolute paths.
        if (!baseFile.exists()) baseFile.mkdirs();
        if (!bashFile2.exists()) bashFile2.mkdirs();

        // 调用本地初始化
        nativeInitialize(baseFile.getAbsolutePath(),bashFile2.getAbsolutePath());
        // CMD and then the comm object are initialized only after the native side has received its
        // paths.
        CMD.Initialize();

        // 初始化 MSDKNComm
        if (MSDK.s_comm != null) {
            MSDK.s_comm.Initialize();
        }

    }

    // 获得context
    public static Context GetGlobalContext() {
        // Returns the context from the most recent initialization, or null before SetContext;
        // _Finalize does not clear it.
        return s_context;
    }

    public static void SetBasePath(String paramString) {
        // Takes effect only if called before _Initialize proceeds. An empty string behaves like
        // null and falls back to the default location.
        MSDK.s_basePath = paramString;
    }

    // 反初始化
    private static void _Finalize() {

        // Teardown order: s_bInit is lowered first, so other public methods start returning their
        // fallbacks. Then the callback is unregistered before native teardown, and the comm object
        // is finalized last. s_comm, s_context and s_initMode are left as they were.
        if (!s_bInit)
            return;

        s_bInit = false;

        Communication.SetCallBack(null);

        nativeFinalize();

        // 中断 MSDKNComm
        if (MSDK.s_comm != null)
            MSDK.s_comm.Finalize();
    }

    // 设置 context
    public static void SetContext(Context context) {
        _Initialize(context);
    }

    // 设置 context
    public static void SetContext(Context context,boolean shareDeviceID) {
        // Stored before initializing because _Initialize reads it to pick the base directory. If
        // initialization already happened, the flag still changes in FileUtil, but the directory
        // is not chosen again.
        FileUtil.sShareDeviceID = shareDeviceID;
        _Initialize(context);
    }

    // 设置Suspend
    public static void SetSuspendStatus(int iType, boolean bSuspend) {

        if (!s_bInit)
            return;

        nativeSetSuspendStatus(iType, bSuspend);
    }
    // 获得Suspend
    public static boolean GetSuspendStatus(int iType) {

        if (!s_bInit)
            return false;

        return nativeGetSuspendStatus(iType);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 启动/停止

    // 启动
    public static int Start(int iMode) {

        if (!s_bInit)
            return ERROR_INIT;

        // iMode reaches native code as given. Only on SUCCESS does the Java side record it and
        // start notice checking in the comm object; any other return leaves s_initMode untouched.
        int iRet = nativeStart(iMode);

        if (iRet == SUCCESS)	{
            s_initMode = iMode;
            MSDK.s_comm.checkNotice();
        }

        return iRet;
    }

    // 停止
    public static void Stop() {

        if (!s_bInit)
            return;

        // Notice checking is reset before the native service stops. s_initMode is not cleared, so
        // isAuth still reflects the last successful Start.
        MSDK.s_comm.resetCheckNotice();

        nativeStop();
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 网络API密钥设置

    // 设置应用密钥
    public static  void SetAPIKey(String strKey) {

        if (!s_bInit)
            return;

        // Sends the key together with s_appIden captured at initialization; before SetContext the
        // key is dropped silently.
        nativeSetAPIKey(strKey, s_appIden);
    }
    // 检查密钥的合法性
    public static  int CheckAPIKey(String key, String localizedName, boolean installGroups) {

        // Returns -1 before initialization, a value distinct from SUCCESS; otherwise the native
        // result is returned unchanged.
        if (!s_bInit)
            return -1;

        return nativeCheckAPIKey(key, localizedName, installGroups);
    }

    // 设置服务器IP
    public static void SetServerIP(String strIP) {

        if (!s_bInit)
            return;

        nativeSetServerIP(strIP);
    }

    // 设置服务器多IP
    public static  void  SetServerIPs(String []strIPs) {

        if (!s_bInit)
            return;

        // The array reaches native code as given, with no null or length check on the Java side.
        nativeSetServerIPs(strIPs);
    }

    // 设置服务器端口
    public static void  SetServerPort(int iPort) {

        if (!s_bInit)
            return;

        nativeSetServerPort(iPort);
    }

    // 取得ip列表
    public static String[]  GetServerIPs() {

        // Returns null rather than an empty array before initialization, so callers must check for
        // null.
        if (!s_bInit)
            return null;

        return nativeGetServerIPs();
    }

    // 获得当前连接的IP
    public static String GetCurServerIP() {

        if (!s_bInit)
            return "";

        return nativeGetCurServer();
    }

    // 获得登陆历史
    public static String[] GetLoginHistory() {
        // Like SDKVersion, the three history calls skip the s_bInit check and go straight to
        // native code, so they need only the library to be loaded.
        return nativeGetLoginHistory();
    }

    // 删除登陆历史
    public static void DeleteHistory() {
        nativeDeleteHistory();
    }

    public static void SetEnableHistory(boolean enable) {
        nativeSetEnableHistory(enable);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 用户登陆

    // 存储应用信息
    public static void SetAppInfo(String strInfo) {

        if (!s_bInit)
            return;

        nativeSetAppInfo(strInfo);
    }

    // 临时存储用户名
    public static void SetUserInfo(String strUserInfo) {

        if (!s_bInit)
            return;

        // 检查是否和上次登陆的用户一致
        if (!nativeCheckUser(strUserInfo)) {
            MSDK.s_comm.resetCheckNotice();
        }
        MSDK.s_userName = strUserInfo;
    }

    // 获得登陆的用户名
    public static String GetUserInfo() {
        // Returns the value cached by SetUserInfo without any initialization check, or null if it
        // was never set; GetUserName asks the native side instead.
        return s_userName;
    }

    // 设置登陆回调函数
    public static void SetLoginListener(LoginListener loginListener) {
        // Only one listener is held, and a later call replaces the earlier one. This class only
        // stores it for GetLoginListener.
        MSDK.s_loginListener = loginListener;
    }

    // 获得登陆回调函数
    public static LoginListener GetLoginListener() {
        return MSDK.s_loginListener;
    }

    // 设置刷新回调函数
    public static void SetRefreshListener(RefreshListenner refreshListener) {
        // Single slot like the login listener; a later call replaces the stored listener.
        MSDK.s_refreshListenner = refreshListener;
    }

    // 获得刷新回调函数
    public static RefreshListenner GetRefreshListener() {
        return MSDK.s_refreshListenner;
    }

    // 登陆
    public static void UserLogin(String strUserName, String strPwd) {

        if (!s_bInit)
            return;

        // Both login calls return nothing, so no result comes back through this method. Before
        // initialization the request is dropped without notice.
        nativeUserLogin(strUserName, strPwd);
    }

    // 登陆
    public static void UserLoginEx(String strPwd) {

        if (!s_bInit)
            return;

        // Only the password is sent here; unlike UserLogin, no user name is passed.
        nativeUserLoginEx(strPwd);
    }

    // 登出
    public static void UserLogout() {

        if (!s_bInit)
            return;

        nativeUserLogout();
    }

    // 判断用户是否已登陆
    public static boolean IsUserLogined() {

        if (!s_bInit)
            return false;

        return nativeIsUserLogined();
    }

    // 判读是否需要登陆
    public static boolean NeedUserLogin() {

        if (!s_bInit)
            return false;

        return nativeNeedUserLogin();
    }

    // 获得用户名
    public static String GetUserName() {

        if (!s_bInit)
            return "";

        return nativeGetUserName();
    }

    // 获得用户显示名
    public static String GetUserDisplayName() {

        if (!s_bInit)
            return "";

        return nativeGetUserDisplayName();
    }

    // 设置是否允许用户离线登陆
    public static void  SetOfflineLoginEnable(boolean bEnable) {

        if (!s_bInit)
            return;

        nativeSetOfflineLoginEnable(bEnable);
    }

    // 申请
    public static int SubmitApply(String strAppList, String strMsg)
    {
        // Returns -999 before initialization; any other value comes from native code.
        if (!s_bInit)
            return -999;

        return nativeSubmitApply(strAppList,strMsg);
    }

    // 获得申请失败信息
    public static String GetApplyFailedMsg()
    {
        if (!s_bInit)
            return "";

        return nativeGetApplyFailedMsg();
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 其他

    // 设置只允许连接WIFI
    public static void  SetOnlyConnWifi(boolean bOnlyWifi) {

        if (!s_bInit)
            return;

        nativeSetOnlyConnWifi(bOnlyWifi);
    }
    // 判断是否只允许连接WIFI
    public static boolean  IsOnlyConnWifi() {

        if (!s_bInit)
            return false;

        return nativeIsOnlyConnWifi();
    }

    // 设置连接时间
    public static void  SetPerConnTime(int iTime, int totalTime) {

        if (!s_bInit)
            return;

        nativeSetPerConnTime(iTime, totalTime);
    }
    // 获得连接时间
    public static int  GetPerConnTime(int type) {

        if (!s_bInit)
            return 0;

        return nativeGetPerConnTime(type);
    }

    /////////////////////////////////////////////////////////////////////////////////////

    // 哪些程序用哪种模式打开文件
    // include: 包含的文件列表(*.doc|*.xls)
    // exclude: 排除的文件列表(*.doc|*.xls)
    public static class FilePolicy {
        /**
         * The public fields are the whole contract. Instances go to native code as plain Object[]
         * entries, with no conversion in Java.
         */
        public String 				includes;				// 路径名(包含)
        public String 				excludes;				// 路径名(排除掉includes中包含的路径)
        public int  				includeWorkmode;		// 工作模式

        public FilePolicy() {
        }

        /**
         * excludes is left null, so no exclusion list is supplied.
         */
        public FilePolicy(String _includes, int _includeWorkmode) {
            includes = _includes;
            includeWorkmode = _includeWorkmode;
            excludes = null;
        }

        public FilePolicy(String _includes, int _includeWorkmode, String _excludes) {
            includes = _includes;
            includeWorkmode = _includeWorkmode;
            excludes = _excludes;
        }
    }

    // 设置文件策略
    public static void  SetFilePolicy(FilePolicy[] objs) {

        if (!s_bInit)
            return;

        // The array is forwarded as is. A null array or null elements are not checked on the Java
        // side.
        nativeSetFilePolicy(objs);
    }

    // 网络策略
    // include: 包含的应用列表(com.kdweibo.client | com.tencent.mm)
    // exclude: 排除的应用列表(com.kdweibo.client | com.tencent.mm)
    public static class NetPolicy {
        public String 				includes;			// 包含的应用
        public String               excludes;			// 排除includes中包含的应用
        public int 				    includeWorkmode;	// 工作模式
        public NetPolicy() {
        }

        /**
         * As in FilePolicy, the two-argument form leaves excludes null.
         */
        public NetPolicy(String _includes, int _includeWorkmode) {
            includeWorkmode = _includeWorkmode;
            includes = _includes;
            excludes = null;
        }

        public NetPolicy(String _includes, int _includeWorkmode, String _excludes) {
            includeWorkmode = _includeWorkmode;
            includes = _includes;
            excludes = _excludes;
        }
    }

    // 设置网络策略
    public static void  SetNetPolicy(NetPolicy[] objs) {

        if (!s_bInit)
            return;

        nativeSetNetPolicy(objs);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 获得状态

    // 获得状态
    public static int  GetStatus() {

        // Returns 0 before initialization, the same value as STATUS_AUTH_NOT, so 0 alone does not
        // show whether the SDK was initialized.
        if (!s_bInit)
            return 0;

        return nativeGetStatus();
    }

    // 请求刷新服务器状态
    public static void  RefreshStatus() {

        if (!s_bInit)
            return;

        nativeRefreshStatus();
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 加解密相关接口

    // 加密
    public static int EncryptFile(String strSrc, String strDst) {

        // Returns -999 before initialization; otherwise the native result is returned unchanged.
        if (!s_bInit)
            return -999;

        return nativeEncryptFile(strSrc, strDst);
    }

    // 解密
    public static int    DecryptFile(String strSrc, String strDst) {

        if (!s_bInit)
            return -999;
        return nativeDecryptFile(strSrc, strDst);
    }

    // 是否是加密文件
    public static boolean IsEncryptedFile(String strPath) {

        // Returns false before initialization, so an uninitialized SDK reports every file as not
        // encrypted.
        if (!s_bInit)
            return false;

        return nativeIsEncryptedFile(strPath);
    }

    // 是否可以访问文件
    public static boolean CanAccessFile(String strPath) {

        // Returns false before initialization, so no file is reported accessible until SetContext
        // has run.
        if (!s_bInit)
            return false;
        return nativeCanAccessFile(strPath);
    }

    // 是否可以解密文件
    public static boolean CanDecryptFile(String strSrc) {

        if (!s_bInit)
            return false;
        return nativeCanDecryptFile(strSrc);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 附加功能接口

    // 打开传输端口
    public static int OpenTransmitPort() {
        // Needs only the loaded library, not initialization, so it can be called before
        // SetContext.
        CheckLoadLib();
        return nativeStartTransmit();
    }

    /*///////////////////////////////////////////////////////////////////////////////////
    // 日志功能接口
    */

    // 设置日志接口，日志目录不存在时自动创建
    public static void  SetLogOn(boolean isOn, String sPath) {
        // 加载库
        CheckLoadLib();
        // The directory, with any missing parents, is created only for a non-empty path. A null or
        // empty path is still passed to native code.
        if (sPath != null && !sPath.isEmpty()) {
            File logFile = new File(sPath);
            if (!logFile.exists()) {
                logFile.mkdirs();
            }
        }
        nativeSetLogOn(isOn, sPath);
    }


    public static void SetLogConfigPath(String sConfigPath, String sLogDir)
    {
        CheckLoadLib();
        // Proceeds only when the config path is null or empty, or names an existing file. A
        // non-empty path that does not exist makes the whole call do nothing, including creating
        // the log directory.
        if ((sConfigPath == null || sConfigPath.isEmpty()) ||
                new File(sConfigPath).exists()) {
            if (sLogDir != null && !sLogDir.isEmpty()) {
                File logFile = new File(sLogDir);
                if (!logFile.exists()) {
                    logFile.mkdirs();
                }
            }
            nativeSetLogConfigPath(sConfigPath, sLogDir);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 格式转换相关接口(文件相关的转换)

    // 设置转换功能是否有效
    public static void SetTransformEnable(boolean bEnabled) {
        if (!s_bInit)
            return;
        // The transform switches go to CMD, which _Initialize set up after native initialization.
        CMD.SetTransformEnable(bEnabled);
    }
    // 转换功能是否有效
    public static boolean IsTransformEnable() {
        if (!s_bInit)
            return false;
        return CMD.IsTransformEnable();
    }

    // 设置自动转换功能是否有效
    public static void SetAutoTransformEnable(boolean bEnabled) {
        if (!s_bInit)
            return;
        CMD.SetAutoTransformEnable(bEnabled);
    }
    // 自动转换功能是否有效
    public static boolean IsAutoTransformEnable() {
        if (!s_bInit)
            return false;
        return CMD.IsAutoTransformEnable();
    }

    // 设置转换参数
    public static void SetLBXTransformConfig(String outExt, String soPath, String password, String commandLine) {
        if (!s_bInit)
            return;
        // The four values are handed to LBXTransform with no checks here.
        LBXTransform.SetTransformInfo(outExt, soPath, password, commandLine);
    }

    // 获得文件转换类型
    public static int GetTransformFileType(String fullName) {
        // Returns FILE_TYPE_NONE before initialization.
        if (!s_bInit)
            return MSDK.FILE_TYPE_NONE;
        CheckLoadLib();
        return nativeGetTransformFileType(fullName);
    }

    // 进行文件转换
    public static int TransformFile(String fullName) {
        // Returns -1 before initialization.
        if (!s_bInit)
            return -1;
        CheckLoadLib();
        return nativeTransformFile(fullName);
    }
    // End: 格式转换相关接口

    /////////////////////////////////////////////////////////////////////////////////////
    // 应用信息接口

    // 获得上次审批应用名
    public static String GetLastApplyName() {
        if (!s_bInit)
            return "";
        return nativeGetLastApplyName();
    }

    // 获得上次审批原因
    public static String GetLastApplyReason() {
        if (!s_bInit)
            return "";
        return nativeGetLastApplyReason();
    }

    // 获得服务器时间
    public static double    GetServerTime() {
        // Returns 0.0 before initialization.
        if (!s_bInit)
            return 0.0;
        return nativeGetServerTime();
    }
    // 获得服务器时间偏差
    public static int GetServerBias() {
        if (!s_bInit)
            return 0;
        return nativeGetServerBias();
    }
    public static boolean isAuth() {
        if (!s_bInit)
            return false;
        // True only when the last successful Start included MODE_FILE. With s_initMode 0x03, 0x03
        // & 0x01 is 1, giving true; with 0x02 the AND is 0, giving false. Before any Start the
        // field is 0, so the result is false.
        return ((s_initMode & MODE_FILE) != 0);
    }
    // 是否允许解密
    public static boolean IsAllowDecrypt()
    {
        if (!s_bInit)
            return false;
        return nativeIsAllowDecrypt();
    }
    //////////////////////////////////////////////////////////////////////////////////////
    // 其他

    //  获得Agent配置
    public static String GetAgentConfig(String sServer) {
        if (!s_bInit)
            return null;
        // Returns the raw native string, possibly null; the overloads below apply defaults on top
        // of it.
        return nativeGetAgentConfig(sServer);
    }

    // 获得Agent配置字串
    public static String GetAgentConfig(String strString, String def) {
        // Before initialization this returns null rather than def. Otherwise def replaces only a
        // null result; an empty string is returned as it is.
        if (!s_bInit)
            return null;
        String result = nativeGetAgentConfig(strString);
        if (result == null)
            result = def;
        return result;
    }
    // 获得Agent配置int
    public static int GetAgentConfig(String strString, int def) {
        // Returns 0 before initialization, not def. A null, empty or non-numeric value gives def:
        // "42" gives 42, while "4x" gives def because the parse error is swallowed.
        if (!s_bInit)
            return 0;
        String result = nativeGetAgentConfig(strString);
        if (result != null && !result.isEmpty()) {
            try {
                return Integer.parseInt(result);
            } catch (Throwable ex) {
            }
        }
        return def;
    }

    // 获得Agent配置bool
    public static boolean GetAgentConfig(String strString, boolean def) {
        // Returns false before initialization, not def. "true" and "false" match in any letter
        // case; anything else is read as an integer, where nonzero means true. So "TRUE" gives
        // true, "0" false, "7" true, and "yes" or an empty string gives def.
        if (!s_bInit)
            return false;
        String result = nativeGetAgentConfig(strString);
        if (result != null && !result.isEmpty()) {
            if (result.equalsIgnoreCase("true"))
                return true;
            else if (result.equalsIgnoreCase("false"))
                return false;
            else {
                try {
                    int v = Integer.parseInt(result);
                    return (v != 0);
                } catch (Throwable ex) {
                }
            }
        }
        return def;
    }

    // 透传
    public static void BeginPassthru(int iPassType) {

        if (!s_bInit)
            return;
        // Begin and End take the same type value; nothing here checks that calls are paired.
        nativeBeginPassthru(iPassType);
    }

    public static void EndPassthru(int iPassType) {

        if (!s_bInit)
            return;
        nativeEndPassthru(iPassType);
    }

    // 设置屏幕状态
    public static void  SetIsScreenOn(boolean bIsOn) {
        // This and the following setters do nothing before initialization, and the getters report
        // false until then.
        if (s_bInit)
            nativeSetIsScreenOn(bIsOn);
    }

    public static void  SetIsForground(boolean bIsForground) {
        if (s_bInit)
            nativeSetIsForground(bIsForground);
    }

    // 设置当前应用信息
    public static void  SetCurAppInfo(String strApp, String strPackage, int iType) {
        if (s_bInit)
            nativeSetCurAppInfo(strApp, strPackage, iType);
    }

    // 是否需要强制截屏
    public static void  SetNeedForceScreenShot(boolean bNeed) {
        if (s_bInit)
            nativeSetNeedForceScreenShot(bNeed);
    }

    public static boolean  GetNeedForceScreenShot() {
        if (s_bInit)
            return nativeGetNeedForceScreenShot();
        return false;
    }

    // 是否允许安装
    public static  boolean IsAllowInstall(String app) {
        // Returns false before initialization, so installs are reported as not allowed until
        // SetContext has run.
        if (s_bInit)
            return nativeIsAllowInstall(app);
        return false;
    }

    // 是否允许卸载
    public static boolean  IsAllowUninstall(String app) {
        if (s_bInit)
            return nativeIsAllowUninstall(app);
        return false;
    }

    // 获得水印信息
    public static String GetWatermarkPolicy() {
        // No initialization check; returns null until SetWatermarkPolicy is called.
        return s_strWatermarkPolicy;
    }
    // 设置水印信息
    public static void SetWatermarkPolicy(String strWP) {
        s_strWatermarkPolicy = strWP;
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // 日志信息
    public static void AddDocLog(int subtype
            , String filename
            , String fileid
            , long docsize
            , int drivetype
            , String owner
            , int docLevel
            , String docSecrecy
            , String extend) {
        // Same as the longer overload, with bSuccess fixed to true.
        if (!s_bInit) return;
        nativeAddDocLog(subtype,
                filename,
                fileid,
                docsize,
                true,
                drivetype,
                owner,
                docLevel,
                docSecrecy,
                extend);
    }

    public static void AddDocLog(int subtype
            , String filename
            , String fileid
            , long docsize
            , boolean bSuccess
            , int drivetype
            , String owner
            , int docLevel
            , String docSecrecy
            , String extend) {
        if (!s_bInit) return;
        nativeAddDocLog(subtype,
                filename,
                fileid,
                docsize,
                bSuccess,
                drivetype,
                owner,
                docLevel,
                docSecrecy,
                extend);
    }

    public static void AddShareDocLog(String filename, String fileid , long docsize, String sharor, String recver, String sharetype, String shareid) {
        // Share entries go to a separate native call; like the document logs, they are dropped
        // before initialization.
        if (!s_bInit) return;
        nativeAddShareDocLog(filename, fileid, docsize, sharor, recver, sharetype, shareid);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // 运行库接口

    private static native String nativeVersion();												// 获得版本
    /**
     * JNI binds each native method by name to the loaded library, so any call made before
     * CheckLoadLib has loaded it throws UnsatisfiedLinkError.
     */
    private static native void   nativeInitialize(String strPath, String strCachePath);			// 初始化
    private static native void   nativeSetEncryptAlg(int alg, int size);                       // 设置加密算法
    private static native void   nativeSetLogOn(boolean bIsLogOn, String strLogPath);        // 是否开启日志
    private static native void   nativeSetLogConfigPath(String strConfigPath, String strLogPath);   // 日志管理设置
    private static native void   nativeFinalize();												// 反初始化
    private static native void   nativeSetAPIKey(String strKey, String strAppName);				// 设置密钥
    private static native int    nativeCheckAPIKey(String key, String localizedName, boolean bExists);
    private static native void   nativeSetServerIP(String strIP);								// 设置服务器ip
    private static native void   nativeSetServerIPs(String[] strIPs);							// 设置服务器获得ip
    private static native void   nativeSetServerPort(int port);									// 设置端口
    private static native String[] nativeGetServerIPs();										// 获得服务器ip
    private static native String nativeGetCurServer();											// 获得当前服务器
    private static native String[] nativeGetLoginHistory();										// 获得历史登陆名
    private static native void   nativeDeleteHistory();											// 删除历史
    private static native void   nativeSetEnableHistory(boolean bEnable);						// 历史信息是否有效
    private static native void   nativeSetSuspendStatus(int type, boolean bSuspend);            // 设置SUSPEND
    private static native boolean nativeGetSuspendStatus(int type);                             // 获得SUSPEND
    private static native int    nativeStart(int startType);									// 开始
    private static native int    nativeStartTransmit();											// 开启端口
    private static native void   nativeStop();													// 停止
    private static native void   nativeSetAppInfo(String oldStr);								// 存储应用信息
    private static native boolean nativeCheckUser(String oldStr);								// 检查用户是否改变
    private static native void   nativeUserLogout();											// 用户登出
    private static native void   nativeUserLogin(String name, String pwd);						// 用户登陆
    private static native void   nativeUserLoginEx(String name);                         // 用户登陆
    private static native boolean nativeIsUserLogined();                                         // 用户是否登陆
    private static native boolean nativeNeedUserLogin();                                        // 是否需要用户登陆
    private static native String nativeGetUserName();                                           // 用户名
    private static native String nativeGetUserDisplayName();                                    //用户显示名
    private static native void   nativeSetOfflineLoginEnable(boolean bEnable);					// 离线登陆设置
    private static native int    nativeSubmitApply(String apply, String reason);
    private static native String nativeGetApplyFailedMsg();
    private static native void   nativeSetOnlyConnWifi(boolean bOnly);							// 只允许wifi连接
    private static native boolean nativeIsOnlyConnWifi();										// 是否只允许wifi连接
    private static native void   nativeSetPerConnTime(int type, int iTime);				        // 设置连接时间间隔
    private static native int    nativeGetPerConnTime(int type);								// 获得连接时间间隔
    private static native void   nativeSetFilePolicy(Object[] policy);						// 设置文件策略
    private static native void   nativeSetNetPolicy(Object[] policy);						// 设置网络策略
    private static native int    nativeGetStatus();												// 获得状态
    private static native void   nativeRefreshStatus();											// 刷新状态
    private static native int    nativeEncryptFile(String path_in, String path_out);			// 加密文件
    private static native int    nativeDecryptFile(String path_in, String path_out);			// 解密文件
    private static native boolean nativeIsEncryptedFile(String path);							// 是否是加密文件
    private static native boolean nativeCanAccessFile(String path);								// 判断程序是否可以打开文件
    private static native boolean nativeCanDecryptFile(String path_in);							// 是否可以解密文件
    private static native int nativeGetTransformFileType(String path);							// 获得文件转换类型
    private static native int    nativeTransformFile(String path);								// 转换文件
    private static native String nativeGetLastApplyName();										// 获取上次审批的应用包名
    private static native String nativeGetLastApplyReason(); 									// 获取上次审批的申请原因
    private static native double nativeGetServerTime();											// 获得服务器时间
    private static native int nativeGetServerBias();                                                    // 服务器时间偏移
    private static native boolean nativeIsAllowDecrypt();										// 是否允许解密

    private static native String nativeGetAgentConfig(String strString);						// 获得agent配置
    private static native void   nativeBeginPassthru(int type);									// 开始透传
    private static native void   nativeEndPassthru(int type);									// 结束透传
    private static native void   nativeSetIsScreenOn(boolean bIsOn);                            // 设置屏幕状态
    private static native void   nativeSetIsForground(boolean bIsForground);                    // 设置ForGround状态
    private static native void   nativeSetCurAppInfo(String szAppName,
                                                     String szPackageName,
                                                     int iFlag);                                // 设置当前应用信息
    private static native void   nativeSetNeedForceScreenShot(boolean bNeed);                   // 设置需要强制截屏
    private static native boolean nativeGetNeedForceScreenShot();                               // 获得是否需要强制截屏
    private static native boolean nativeIsAllowInstall(String app);                             // 是否允许安装
    private static native boolean nativeIsAllowUninstall(String app);                           // 是否允许卸载

    /**
     * Both AddDocLog overloads end here; the shorter one supplies true for bSuccess.
     */
    private static native void   nativeAddDocLog(int subtype
            , String filename
            , String fileid
            , long docsize
            , boolean bSuccess
            , int drivetype
            , String owner
            , int docLevel
            , String docSecrecy
            , String extend);		// 文档日志
    private static native void   nativeAddShareDocLog(String filename, String fileid, long docsize, String sharor, String recver, String sharetype, String shareid);
}
