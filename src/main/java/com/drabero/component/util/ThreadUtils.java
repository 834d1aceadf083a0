/*
 * Moves work between the Android main thread and background threads. A Handler bound to the main
 * looper posts UI work, a cached thread pool runs doOnBackThread jobs, and RxJava's io and
 * main-thread schedulers back the Observable helpers. doOnBackThread passes its outcome to a
 * UiAction through changeToUiThread, so that callback always runs on the main thread.
 */
package com.drabero.component.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    public static final String TAG = "ThreadUtils";
    private static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool reuses idle threads and starts new ones when all are busy, with no upper
     * bound.
     */
    private static ExecutorService executorService = Executors.newCachedThreadPool();

    public static void runOnUiThread(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void doOnIOThread(Action action) {
        // Fire-and-forget: nothing is emitted and no consumer is attached, so the caller gets no
        // signal when the action ends.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                action.run();
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 异步请求
     *
     * @param action
     */
    public static void doAsyncTask(Action action, Consumer consumer) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                action.run();
                // This single true emission is what makes the consumer run on the main thread.
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }

    /**
     * 逻辑写在uiAction里面
     *
     * @param action
     * @param uiAction
     */
    public static void doOnBackThread(final IoAction action, final UiAction uiAction) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    Object run = action.run();
                    // On success err is null; in the catch below result is null, so the callback
                    // tells the two apart by checking err.
                    changeToUiThread(uiAction, run, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "ThreadUtils run: " + e.getMessage());
                    changeToUiThread(uiAction, null, e);
                }
            }
        });
    }

    static void changeToUiThread(final UiAction action, final Object result, final Throwable err) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                action.getResult(result, err);
            }
        });
    }

    // method to transform a normal Java call into an Observable that can be subscribed on a background thread.
    public static <T, R> Observable<R> opDb(Function<T, R> function, T t) {
        // The function runs only when something subscribes, on whatever scheduler the caller
        // picks, and emits its one result.
        return Observable.create(new ObservableOnSubscribe<R>() {
            @Override
            public void subscribe(ObservableEmitter<R> emitter) throws Exception {
                R apply = function.apply(t);
                emitter.onNext(apply);
            }
        });
    }
}
