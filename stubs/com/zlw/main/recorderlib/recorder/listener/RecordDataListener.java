// Stand-in for ZlwAudioRecorder (a device): written from this app's callers.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordDataListener {
    void onData(byte[] data);
}
