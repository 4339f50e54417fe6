// Stand-in for ZlwAudioRecorder (a device): the recording settings, only kept.
package com.zlw.main.recorderlib.recorder;

import java.io.Serializable;

public class RecordConfig implements Serializable {
    public enum RecordFormat { MP3 }

    private int sampleRate = 16000, encodingConfig = 2; // AudioFormat.ENCODING_PCM_16BIT

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }
}
