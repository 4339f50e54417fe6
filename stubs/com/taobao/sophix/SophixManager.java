// Stand-in for Aliyun Sophix (hot-fix): there is no patch server, so no patch is ever found or loaded.
package com.taobao.sophix;

import android.os.Process;
import android.util.Log;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() { return INSTANCE; }

    public void queryAndLoadNewPatch() { Log.d("Sophix", "stand-in: no patch available"); }

    public void killProcessSafely() { Process.killProcess(Process.myPid()); }
}
