// Stand-in for ZlwAudioRecorder (a device): the recorder's EventBus event (state and elapsed time); nothing in the app or the stand-in posts it.
package com.zlw.main.recorderlib.utils;

public class RecordModel {
    private final String state, time;

    public RecordModel(String state, String time) {
        this.state = state;
        this.time = time;
    }

    public String getState() { return state; }

    public String getTime() { return time; }
}
