package com.drabero.network;

import com.drabero.component.constants.Constants;
import com.drabero.component.util.MMKVUtil;
import com.drabero.network.excepiton.ApiExeption;
import com.drabero.network.request.IRequest;
import com.drabero.network.response.ResponseParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The app's HTTP client: requests to the server (paths relative to the stored base address) with callbacks on the main thread.
 */
public class RxNet {
    private static final String DEFAULT_BASE_URL = "https://api.app.example/api/";
    /** Retrofit's fixed base; replaced on every request by the base address stored at that moment. */
    private static final String PLACEHOLDER_BASE = "http://rxnet.base/";
    private static final String TOKEN_KEY = "TOKEN_KEY";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final RxNet INSTANCE = new RxNet();

    private static volatile RequestService service;

    /**
     * The server's calls as Retrofit makes them; relative urls are joined to the stored base address.
     */
    public interface RequestService {
        @GET
        Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, String> params);

        @POST
        Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

        @Streaming
        @GET
        Observable<Response<ResponseBody>> download(@Url String url, @Header("Range") String range);
    }

    private RxNet() {
    }

    public static RxNet getInstance() {
        return INSTANCE;
    }

    public static RequestService getReqeustService() {
        if (service == null) {
            synchronized (RxNet.class) {
                if (service == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(RxNet::intercept)
                            .build();
                    service = new Retrofit.Builder()
                            .baseUrl(PLACEHOLDER_BASE)
                            .client(client)
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(RequestService.class);
                }
            }
        }
        return service;
    }

    public <T> void get(String url, Class<T> clazz, IRequest.CallBack<T> callBack) {
        get(url, null, clazz, callBack);
    }

    /** GET with the params as query string; success gets the envelope's data parsed into clazz. */
    public <T> void get(String url, Map<String, ?> params, Class<T> clazz, IRequest.CallBack<T> callBack) {
        execute(getReqeustService().get(url, query(params)), body -> ResponseParser.<T>parseResult(body, clazz).getData(), callBack);
    }

    /** POST with the params as a JSON object body; success gets the envelope's data parsed into clazz. */
    public <T> void post(String url, Map<String, ?> params, Class<T> clazz, IRequest.CallBack<T> callBack) {
        postJson(url, toJson(params), clazz, callBack);
    }

    public <T> void postJson(String url, Map<String, ?> params, Class<T> clazz, IRequest.CallBack<T> callBack) {
        postJson(url, toJson(params), clazz, callBack);
    }

    /** POST with the given JSON as body; success gets the envelope's data parsed into clazz. */
    public <T> void postJson(String url, String json, Class<T> clazz, IRequest.CallBack<T> callBack) {
        execute(getReqeustService().post(url, jsonBody(json)), body -> ResponseParser.<T>parseResult(body, clazz).getData(), callBack);
    }

    public <T> void getForList(String url, Map<String, ?> params, Class<T> clazz, IRequest.CallBack<List<T>> callBack) {
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        execute(getReqeustService().get(url, query(params)), body -> ResponseParser.<List<T>>parseResult(body, type).getData(), callBack);
    }

    public <T> void postForList(String url, Map<String, ?> params, Class<T> clazz, IRequest.CallBack<List<T>> callBack) {
        Type type = TypeToken.getParameterized(List.class, clazz).getType();
        execute(getReqeustService().post(url, jsonBody(toJson(params))), body -> ResponseParser.<List<T>>parseResult(body, type).getData(), callBack);
    }

    /** POST with a JSON body; success gets the whole body (no envelope) parsed into clazz, or as it is when clazz is null. */
    public <T> void postForCustomBean(String url, Map<String, ?> params, Class<T> clazz, IRequest.CallBack<T> callBack) {
        execute(getReqeustService().post(url, jsonBody(toJson(params))), body -> ResponseParser.<T>parseBody(body, clazz), callBack);
    }

    public void downloadFile(String url, String savePath, IRequest.DownloadCallback<String> callBack) {
        downloadFile(url, savePath, 0L, callBack);
    }

    /**
     * Saves the file at url to savePath; with startPosition above 0 asks for the rest from there and appends
     * when the server sends a part. Success gets savePath.
     */
    public void downloadFile(String url, String savePath, long startPosition, IRequest.DownloadCallback<String> callBack) {
        String range = startPosition > 0 ? "bytes=" + startPosition + "-" : null;
        getReqeustService().download(url, range)
                .flatMap(response -> Observable.<long[]>create(emitter -> save(response, savePath, startPosition, emitter)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<long[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.start(d);
                    }

                    @Override
                    public void onNext(long[] progress) {
                        callBack.onProgress(progress[0], progress[1]);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiExeption error = ResponseParser.toApiExeption(e);
                        callBack.failed(error.getCode(), error.getDisplayMessage());
                        callBack.complete();
                    }

                    @Override
                    public void onComplete() {
                        callBack.success(savePath);
                        callBack.complete();
                    }
                });
    }

    /** Runs the call on io, parses the body there, and reports on the main thread (a list holds the result, which may be null). */
    private static <T> void execute(Observable<ResponseBody> call, Function<String, T> parser, IRequest.CallBack<T> callBack) {
        call.map(body -> Collections.singletonList(parser.apply(body.string())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        callBack.start(d);
                    }

                    @Override
                    public void onNext(List<T> result) {
                        callBack.success(result.get(0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ApiExeption error = ResponseParser.toApiExeption(e);
                        callBack.failed(error.getCode(), error.getDisplayMessage());
                        callBack.complete();
                    }

                    @Override
                    public void onComplete() {
                        callBack.complete();
                    }
                });
    }

    /** Writes the body to savePath, emitting {total, current} as the percentage grows and once more at the end. */
    private static void save(Response<ResponseBody> response, String savePath, long startPosition,
                             ObservableEmitter<long[]> emitter) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            if (response.errorBody() != null) {
                response.errorBody().close();
            }
            throw new IOException("HTTP " + response.code() + " " + response.message());
        }
        boolean append = startPosition > 0 && response.code() == 206;
        long current = append ? startPosition : 0;
        long total = body.contentLength() < 0 ? -1 : current + body.contentLength();
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream fileOut = new FileOutputStream(file, append);
        boolean saved = false;
        try (InputStream in = body.byteStream(); OutputStream out = fileOut) {
            byte[] buffer = new byte[8192];
            long lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (emitter.isDisposed()) {
                    return;
                }
                out.write(buffer, 0, read);
                current += read;
                long percent = total > 0 ? current * 100 / total : -1;
                if (total > 0 && current < total && percent != lastPercent) {
                    lastPercent = percent;
                    emitter.onNext(new long[]{total, current});
                }
            }
            saved = true;
        } finally {
            if (!saved && !append) {
                file.delete();
            }
        }
        if (current > 0) {
            emitter.onNext(new long[]{current, current});
        }
        emitter.onComplete();
    }

    /**
     * Joins relative urls to the stored base address and adds the stored token to requests for the
     * base address's host; other hosts (file servers and the like) do not get the token.
     */
    private static okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String url = request.url().toString();
        boolean relative = url.startsWith(PLACEHOLDER_BASE);
        if (relative) {
            builder.url(baseUrl() + url.substring(PLACEHOLDER_BASE.length()));
        }
        HttpUrl base = HttpUrl.parse(baseUrl());
        boolean ownHost = relative || (base != null && base.host().equals(request.url().host()));
        String token = MMKVUtil.getInstance().getString(TOKEN_KEY);
        if (ownHost && token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        return chain.proceed(builder.build());
    }

    /** The stored base address when an environment was chosen (as URLConstants.initH5Url() does), else the default. */
    private static String baseUrl() {
        MMKVUtil settings = MMKVUtil.getInstance();
        String type = settings.getString(Constants.BASE_TYPE);
        String base = type == null || type.isEmpty() ? null : settings.getString(Constants.BASE_URL);
        if (base == null || base.isEmpty()) {
            base = DEFAULT_BASE_URL;
        }
        return base.endsWith("/") ? base : base + "/";
    }

    private static Map<String, String> query(Map<String, ?> params) {
        Map<String, String> query = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    query.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return query;
    }

    private static String toJson(Map<String, ?> params) {
        return GSON.toJson(params == null ? Collections.emptyMap() : params);
    }

    private static RequestBody jsonBody(String json) {
        return RequestBody.create(JSON, json == null ? "" : json);
    }
}
