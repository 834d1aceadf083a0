package com.drabero.network.response;

import com.drabero.network.excepiton.ApiExeption;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * Turns the raw answers of RxNet.getReqeustService() into beans, on io, delivered on the main thread;
 * every error arrives as an ApiExeption.
 */
public final class RxResponse {

    private RxResponse() {
    }

    /**
     * The envelope with its data parsed into clazz; a code other than "0" is an ApiExeption with that code.
     */
    public static <T> ObservableTransformer<ResponseBody, IResponse<T>> handleResultObservable(Class<T> clazz) {
        return upstream -> upstream
                .map(body -> ResponseParser.<T>parseResult(body.string(), clazz))
                .onErrorResumeNext((Throwable e) -> Observable.error(ResponseParser.toApiExeption(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The whole body (no envelope) parsed into clazz.
     */
    public static <T> ObservableTransformer<ResponseBody, T> handleCustomObservable(Class<T> clazz) {
        return upstream -> upstream
                .map(body -> {
                    T value = ResponseParser.parseBody(body.string(), clazz);
                    if (value == null) {
                        throw new ApiExeption("", "Empty response");
                    }
                    return value;
                })
                .onErrorResumeNext((Throwable e) -> Observable.error(ResponseParser.toApiExeption(e)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
