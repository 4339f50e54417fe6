// Stand-in for HMS ScanKit (a device): a scan answers with the code handed in through handIn(), nothing by default; it cannot draw codes.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

import java.lang.reflect.Method;

public class ScanUtil {
    /** Intent extra that holds the HmsScan of a scan. */
    public static final String RESULT = "SCAN_RESULT";
    private static String handedCode;

    /** Hand-in point: the next scan reads this code. */
    public static void handIn(String code) { handedCode = code; }

    /** Like the scanner screen: the Activity gets onActivityResult(requestCode, RESULT_OK, data with RESULT) for a handed-in code; without one, no answer. */
    public static int startScan(final Activity activity, final int requestCode, HmsScanAnalyzerOptions options) {
        final String code = handedCode;
        handedCode = null;
        if (code == null) return 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra(RESULT, new HmsScan(code));
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
        return 0;
    }

    public static Bitmap buildBitmap(String content, int type, int width, int height, HmsBuildBitmapOption option) throws WriterException {
        throw new WriterException("stand-in scanner: no code writer");
    }
}
