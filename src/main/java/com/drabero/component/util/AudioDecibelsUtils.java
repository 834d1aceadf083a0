/*
 * Both entry points share a volatile running flag and listener with a daemon thread.
 * initNoiseLevel opens a 16-bit mono recorder at 8 kHz, then starts that thread to read buffers
 * and hand each level to whatever listener is set at that moment. setAudioDecibelsData may be
 * called before or after starting. onDestory clears the flag, so the loop ends after its current
 * read, then stops and releases the recorder.
 */
package com.drabero.component.util;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records from the microphone and reports the loudness of each buffer in decibels (10 log10 of
 * the mean square of the samples; silence gives -Infinity) until it is destroyed.
 */
public class AudioDecibelsUtils {
    private static final int SAMPLE_RATE = 8000;

    public interface AudioDecibelsListener {
        void onDecibels(double value);
    }

    private volatile AudioDecibelsListener mListener;
    private volatile boolean mRunning;
    private AudioRecord mAudioRecord;

    @SuppressLint("MissingPermission")
    public void initNoiseLevel() {
        // A second call while running is ignored, so only one recorder and one reading thread
        // exist at a time.
        if (mRunning) {
            return;
        }
        // The minimum size is in bytes. Zero or an error code below zero means this format cannot
        // be recorded, so nothing starts.
        int size = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (size <= 0) {
            return;
        }
        try {
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            mAudioRecord.startRecording();
        } catch (RuntimeException e) {
            LoggerUtil.e("recording not available: " + e.getMessage());
            return;
        }
        mRunning = true;
        // The array is sized in shorts from a byte count, so it holds twice the minimum buffer's
        // bytes.
        short[] buffer = new short[size];
        // The thread keeps its own reference, so it still reads the recorder it was started with
        // after onDestory nulls the field.
        AudioRecord record = mAudioRecord;
        Thread thread = new Thread(() -> {
            while (mRunning) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    break;
                }
                long sum = 0;
                for (int i = 0; i < read; i++) {
                    // Each square fits in an int (at most 32768² ≈ 1.07e9), and the long sum takes
                    // many of them. For example, every sample at 100 gives a mean square of 10000,
                    // which is 40 dB.
                    sum += buffer[i] * buffer[i];
                }
                // The listener is read once, so a listener swapped on another thread cannot turn
                // null between the check and the call.
                AudioDecibelsListener listener = mListener;
                if (listener != null) {
                    // The callback runs on the recording thread, not the main thread.
                    listener.onDecibels(10 * Math.log10(sum / (double) read));
                }
            }
        }, "audio-decibels");
        // As a daemon, the thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public void setAudioDecibelsData(AudioDecibelsListener listener) {
        mListener = listener;
    }

    public void onDestory() {
        mRunning = false;
        if (mAudioRecord != null) {
            try {
                // stop throws IllegalStateException when the recorder is not in a state to stop,
                // and release still follows.
                mAudioRecord.stop();
            } catch (IllegalStateException e) {
                LoggerUtil.e("recording already stopped");
            }
            mAudioRecord.release();
            mAudioRecord = null;
        }
    }
}
