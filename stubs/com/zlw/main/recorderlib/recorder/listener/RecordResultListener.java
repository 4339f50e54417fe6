// Stand-in for ZlwAudioRecorder (a device): written from this app's callers.
package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

public interface RecordResultListener {
    void onResult(File result);
}
