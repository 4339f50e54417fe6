// Stand-in for ZlwAudioRecorder (a device): written from this app's callers.
package com.zlw.main.recorderlib.recorder;

public class RecordHelper {
    public enum RecordState { IDLE, RECORDING, PAUSE, STOP, FINISH }
}
