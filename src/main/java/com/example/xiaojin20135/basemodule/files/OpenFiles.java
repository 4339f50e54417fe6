/*
 * Opens an existing local file in another app through an ACTION_VIEW intent, typed by the MIME
 * type of its extension; on Android N and later the file is shared as a FileProvider content uri
 * with read permission, earlier as a file uri.
 */
package com.example.xiaojin20135.basemodule.files;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;

/**
 * Opens a local file in another app, chosen by the MIME type of its extension.
 */
public class OpenFiles {

    public static void openFile(Context context, String path) {
        // A null path or a file that does not exist only shows a short toast; no intent is sent.
        if (path == null || !new File(path).exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent start from a non-Activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Same authority as the app's own provider (UpdateChecker, CheckUpdateDialog).
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".providertopscomm", file);
            // Without this grant the receiving app could not read the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, getMimeType(file.getName()));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this type, so a toast is shown instead of crashing.
            Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
        }
    }

    private static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }
}
