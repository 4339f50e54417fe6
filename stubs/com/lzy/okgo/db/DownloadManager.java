// Stand-in for OkGo 3 DownloadManager (com.lzy.okgo): written from this app's callers; the saved downloads, kept in a file in the app's files dir (memory only before OkGo.init).
package com.lzy.okgo.db;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DownloadManager {
    private static DownloadManager instance;
    private final LinkedHashMap<String, Progress> saved = new LinkedHashMap<>();
    private final File file;

    @SuppressWarnings("unchecked")
    private DownloadManager() {
        Context context = OkGo.getInstance().getContext();
        // This stub saves to a serialized file instead of OkGo's SQLite database, and before
        // OkGo.init the downloads stay in memory only, where OkGo needs init first.
        file = context == null ? null : new File(context.getFilesDir(), "okgo_download.ser");
        if (file != null && file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                saved.putAll((LinkedHashMap<String, Progress>) in.readObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static synchronized DownloadManager getInstance() {
        if (instance == null) instance = new DownloadManager();
        return instance;
    }

    public synchronized Progress get(String tag) {
        return saved.get(tag);
    }

    /** Downloads that have not finished. */
    public synchronized List<Progress> getDownloading() {
        List<Progress> list = new ArrayList<>();
        for (Progress p : saved.values()) if (p.status != Progress.FINISH) list.add(p);
        return list;
    }

    public synchronized void replace(Progress progress) {
        saved.put(progress.tag, progress);
        write();
    }

    public synchronized void delete(String tag) {
        if (saved.remove(tag) != null) write();
    }

    private void write() {
        if (file == null) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(saved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
