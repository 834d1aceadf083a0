package io.agora.base.network;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One HTTP client for the rooms' REST host: the headers added here go on every later request of
 * every service it made, and each service answers in {@link ResponseBody}'s envelope.
 */
public class RetrofitManager {
    private static RetrofitManager instance;

    private final Map<String, String> headers = new ConcurrentHashMap<>();
    private final OkHttpClient client;

    private RetrofitManager() {
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            return chain.proceed(request.build());
        }).build();
    }

    public static synchronized RetrofitManager instance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /** Replaces a header of the same name. */
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public <T> T getService(String baseUrl, Class<T> tClass) {
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(tClass);
    }

    /**
     * Hands an answer whose envelope carries the success code to onSuccess; an HTTP error, a
     * missing body or another code reaches onFailure, the last as a {@link BusinessException}.
     */
    public static class Callback<T> implements retrofit2.Callback<T> {
        private final int successCode;
        private final io.agora.base.Callback<T> callback;

        public Callback(int successCode, @NonNull io.agora.base.Callback<T> callback) {
            this.successCode = successCode;
            this.callback = callback;
        }

        @Override
        public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
            T body = response.body();
            if (!response.isSuccessful() || body == null) {
                callback.onFailure(new BusinessException(response.code(), response.message()));
            } else if (body instanceof ResponseBody && ((ResponseBody) body).code != successCode) {
                callback.onFailure(new BusinessException(((ResponseBody) body).code, ((ResponseBody) body).msg));
            } else {
                callback.onSuccess(body);
            }
        }

        @Override
        public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
            callback.onFailure(t);
        }
    }
}
