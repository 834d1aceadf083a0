package com.drabero.component.oss;

/**
 * Result of one upload by {@link OssService}. Called on the thread that runs the upload.
 */
public interface OssCallBack {
    /** The file is stored; {@code url} is the address it can be read from. */
    void onSuccess(String url);

    void onFailuer(int errCode, String errMessage);

    /** Percent sent, 0 to 100. */
    void onProgress(int progress);
}
