/*
 * Adapts RetrofitManager's callback for replies wrapped in ResponseBody. On success it passes only
 * `res.data` to an optional SuccessCallback. On failure it first shows a toast through checkError.
 * The two-argument constructor then also forwards the throwable to an optional FailureCallback.
 * checkError picks a localized text for a BusinessException code from the application's
 * multi-language table, falling back to the exception message and then to a formatted string
 * resource.
 */
package io.agora.education.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import io.agora.base.Callback;
import io.agora.base.ToastManager;
import io.agora.base.network.BusinessException;
import io.agora.base.network.RetrofitManager;
import io.agora.education.EduApplication;
import io.agora.education.R;
import io.agora.education.service.bean.ResponseBody;

import java.util.Locale;
import java.util.Map;

public class BaseCallback<T> extends RetrofitManager.Callback<ResponseBody<T>> {

    public interface SuccessCallback<T> {
        void onSuccess(T t);
    }

    public interface FailureCallback {
        void onFailure(Throwable throwable);
    }

    /**
     * With this constructor a failure is only toasted; the caller is never told about it.
     */
    public BaseCallback(@Nullable SuccessCallback<T> callback) {
        super(0, new Callback<ResponseBody<T>>() {

            @Override
            public void onSuccess(ResponseBody<T> res) {
                if (callback != null) {
                    // A null callback is allowed, and the response is then dropped; every other
                    // ResponseBody field is discarded.
                    callback.onSuccess(res.data);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                checkError(throwable);
            }
        });
    }

    public BaseCallback(@Nullable SuccessCallback<T> callback, @Nullable FailureCallback failureCallback) {
        super(0, new Callback<ResponseBody<T>>() {

            @Override
            public void onSuccess(ResponseBody<T> res) {
                if (callback != null) {
                    callback.onSuccess(res.data);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The toast is shown before the caller's failure handler runs.
                checkError(throwable);
                if (failureCallback != null) {
                    failureCallback.onFailure(throwable);
                }
            }
        });
    }

    /**
     * Shows nothing when no non-empty message results, such as a non-business throwable whose
     * message is null.
     */
    private static void checkError(Throwable throwable) {
        String errorString = throwable.getMessage();
        if (throwable instanceof BusinessException) {
            int code = ((BusinessException) throwable).getCode();
            Map<String, Map<Integer, String>> multiLanguage = EduApplication.getMultiLanguage();
            if (multiLanguage != null) {
                // Only simplified Chinese has its own messages; every other locale falls back to en-us
                Locale locale = Locale.getDefault();
                if (!Locale.SIMPLIFIED_CHINESE.toString().equals(locale.toString())) {
                    locale = Locale.US;
                }
                // Keys are a lowercase language-country pair, so zh_CN looks up "zh-cn" and every
                // other locale looks up "en-us".
                Map<Integer, String> integerStringMap = multiLanguage.get(String.format("%s-%s", locale.getLanguage(),
                        locale.getCountry()).toLowerCase());
                if (integerStringMap != null) {
                    String tmpError = integerStringMap.get(code);
                    if (!TextUtils.isEmpty(tmpError)) {
                        errorString = tmpError;
                    }
                }
            }
            // Reached when neither a translation nor an exception message exists; for example,
            // code 404 is put into the live_request_error format.
            if (TextUtils.isEmpty(errorString)) {
                errorString = new EduApplication().getInstance().getString(R.string.live_request_error, code);
            }
        }
        if (!TextUtils.isEmpty(errorString)) {
            ToastManager.showShort(errorString);
        }
    }
}
