package com.drabero.network.request;

import io.reactivex.disposables.Disposable;

/**
 * The callbacks of RxNet's requests; all of them are called on the main thread.
 */
public interface IRequest {

    /**
     * Result of one request: start, then success or failed, then complete.
     */
    interface CallBack<T> {
        void start(Disposable d);

        void success(T data);

        /**
         * @param code the server's code, or "" when the request failed without one (network, HTTP status, bad JSON)
         */
        void failed(String code, String msg);

        void complete();
    }

    /**
     * Result of a file download; success gets the saved file's path.
     */
    interface DownloadCallback<T> extends CallBack<T> {
        /**
         * @param total   the file's size in bytes
         * @param current the bytes saved so far; equals total once, when the whole file is saved
         */
        void onProgress(long total, long current);
    }
}
