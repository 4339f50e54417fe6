// Stand-in for ZlwAudioRecorder (a device): there is no microphone, so a recording holds the sound handed in through handIn() by a test or a try (none by default); it keeps the recorder's states, tells the listeners, and a stop hands over the file.
package com.zlw.main.recorderlib;

import android.app.Application;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper.RecordState;
import com.zlw.main.recorderlib.recorder.listener.RecordDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps one shared recorder whose state goes IDLE → RECORDING ⇄ PAUSE → STOP → FINISH, and tells
 * the state listener on every change. start() is ignored while recording or paused, and it needs
 * init() or changeRecordDir() first because the file is made under dir. stop() writes the
 * handed-in sound once and then clears it, or writes an empty file when none was handed in. On an
 * I/O error, stop() reports onError and falls back to IDLE without a result.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private RecordConfig config = new RecordConfig();
    private RecordConfig.RecordFormat format = RecordConfig.RecordFormat.MP3;
    private String dir;
    private RecordState state = RecordState.IDLE;
    private File file;
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordDataListener dataListener;
    private static byte[] handedSound;

    /** The sound that the next recording holds (what the microphone would have heard). */
    public static synchronized void handIn(byte[] sound) { handedSound = sound; }

    public static RecordManager getInstance() { return INSTANCE; }

    public void init(Application application, boolean showLog) {
        if (dir == null) dir = new File(application.getFilesDir(), "Record").getAbsolutePath();
    }

    public void changeFormat(RecordConfig.RecordFormat format) { this.format = format; }

    public RecordConfig getRecordConfig() { return config; }

    public void changeRecordConfig(RecordConfig config) { this.config = config; }

    public void changeRecordDir(String dir) { this.dir = dir; }

    public RecordState getState() { return state; }

    public void setRecordStateListener(RecordStateListener l) { stateListener = l; }

    public void setRecordResultListener(RecordResultListener l) { resultListener = l; }

    /** Never called: the stand-in has no sound to hand over. */
    public void setRecordDataListener(RecordDataListener l) { dataListener = l; }

    public void start() {
        if (state == RecordState.RECORDING || state == RecordState.PAUSE) return;
        new File(dir).mkdirs();
        file = new File(dir, "record_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + "." + format.name().toLowerCase(Locale.US));
        setState(RecordState.RECORDING);
    }

    public void pause() { if (state == RecordState.RECORDING) setState(RecordState.PAUSE); }

    public void resume() { if (state == RecordState.PAUSE) setState(RecordState.RECORDING); }

    public void stop() {
        if (state != RecordState.RECORDING && state != RecordState.PAUSE) return;
        setState(RecordState.STOP);
        try {
            if (handedSound != null) java.nio.file.Files.write(file.toPath(), handedSound);
            else file.createNewFile();
            handedSound = null;
        } catch (IOException e) {
            if (stateListener != null) stateListener.onError(e.getMessage());
            setState(RecordState.IDLE);
            return;
        }
        if (resultListener != null) resultListener.onResult(file);
        setState(RecordState.FINISH);
    }

    private void setState(RecordState s) {
        state = s;
        if (stateListener != null) stateListener.onStateChange(s);
    }
}
