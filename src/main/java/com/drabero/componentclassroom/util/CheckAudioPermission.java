/*
 * Builds a 44100 Hz mono 16-bit microphone recorder, starts it and reports whether it really
 * entered the recording state, releasing it on every path.
 */
package com.drabero.componentclassroom.util;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Whether recording works, found by trying to record (old systems grant the permission at
 * install but may still refuse the microphone).
 */
public class CheckAudioPermission {

    @SuppressLint("MissingPermission")
    public static boolean isHasPermission() {
        int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // A size of zero or less is an error result of getMinBufferSize, so no recorder is built.
        if (size <= 0) {
            return false;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // A refused microphone can leave the state not recording without throwing, so the
            // state is checked rather than assumed.
            boolean recording = record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
            record.stop();
            return recording;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Runs after the return value is set, so the microphone is released on success, on
            // false and on an exception.
            if (record != null) {
                record.release();
            }
        }
    }
}
