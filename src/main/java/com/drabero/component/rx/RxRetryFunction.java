/*
 * Supplies retry timing for retryWhen: each error within the limit becomes a timer that triggers a
 * resubscription after the delay, and the first error past the limit is passed downstream.
 */
package com.drabero.component.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RxRetryFunction implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetryCount;
    private final int retryDelayMillis;
    /**
     * Counts errors over the instance's whole life and is never reset, so with maxRetryCount 3 the
     * fourth error fails, and a reused instance keeps its count.
     */
    private int retryCount;

    public RxRetryFunction(int maxRetryCount, int retryDelayMillis) {
        this.maxRetryCount = maxRetryCount;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> throwableObservable) {
        //未超过最大重试次数时延迟后重试，否则把错误传递下去
        return throwableObservable.flatMap(throwable -> {
            if (++retryCount <= maxRetryCount) {
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            } else {
                return Observable.error(throwable);
            }
        });
    }
}
