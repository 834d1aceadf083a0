/*
 * Records microphone audio into a new AAC file under the cache's record folder, using one shared
 * instance. Each start first stops and releases any running recorder, so at most one recorder is
 * held at a time. getAudioPath returns the file of the last start, or null if that start failed.
 * showTimeCount turns a count of seconds into mm:ss text.
 */
package com.drabero.component.util;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Records the voice that goes with a work into an AAC file in the cache folder.
 */
public class MediaRecorderUtil {
    /**
     * Shared by every caller, so the recorder and path fields below belong to the whole app, not
     * to one screen.
     */
    private static final MediaRecorderUtil INSTANCE = new MediaRecorderUtil();
    /**
     * Set only after start succeeds, so stopRecord never calls stop on a recorder that failed to
     * start.
     */
    private MediaRecorder mRecorder;
    /**
     * Still holds the last file after stopRecord, so the recording can be read once it is
     * finished.
     */
    private String mAudioPath;

    public static MediaRecorderUtil getInstance() {
        return INSTANCE;
    }

    /** Starts recording into a new file. */
    public void initMediaRecorder(Context context) {
        // Finishes and releases any running recording before its path is replaced.
        stopRecord();
        File dir = new File(context.getCacheDir(), "record");
        dir.mkdirs();
        // The name is the current time in milliseconds, so each start gets a new file unless two
        // starts fall in the same millisecond.
        mAudioPath = new File(dir, System.currentTimeMillis() + ".aac").getPath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(mAudioPath);
            recorder.prepare();
            recorder.start();
            mRecorder = recorder;
        } catch (IOException | RuntimeException e) {
            LoggerUtil.e("recording failed: " + e.getMessage());
            recorder.release();
            // Cleared so callers get no path for a file that was never recorded.
            mAudioPath = null;
        }
    }

    public void stopRecord() {
        if (mRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // when stop comes right after start; the recorder is still released below.
                mRecorder.stop();
            } catch (RuntimeException e) {
                LoggerUtil.e("recording too short: " + e.getMessage());
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    /** Seconds recorded as mm:ss. */
    public String showTimeCount(long seconds) {
        // Example: 125 seconds gives 125 / 60 = 2 and 125 % 60 = 5, shown as 02:05; from 6000
        // seconds on, the minutes take three digits.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
