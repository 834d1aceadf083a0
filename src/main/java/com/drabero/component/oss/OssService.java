/*
 * Checks the file and the settings, gives the upload a random object name under the configured
 * folder, and sends the file as the body of one PUT that reports progress while it streams. When a
 * key id is set, the request carries an Authorization header: an HMAC-SHA1 over the method,
 * content type, date, optional token and bucket path. Each upload ends by calling onSuccess with
 * the readable address or onFailuer with a code and message.
 */
package com.drabero.component.oss;

import android.text.TextUtils;
import android.util.Base64;

import com.drabero.component.model.bean.OssFileEntity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads files to the object store with the credentials in {@link OssKeys}: one signed HTTP PUT
 * of the file to {@code <endpoint>/<bucket>/<dir>/<random name>}, reporting through
 * {@link OssCallBack}. Both upload methods block; callers run them off the main thread.
 */
public class OssService {
    /**
     * Local failure codes are negative, which keeps them apart from the HTTP status codes passed
     * on for rejected requests: -1 means a missing file, -2 means missing settings or a transport
     * error.
     */
    private static final int ERROR_FILE = -1;
    private static final int ERROR_NETWORK = -2;
    /**
     * A single client is shared by every instance, so its connection pool is reused across
     * uploads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final OssKeys mKeys;

    public OssService(OssKeys keys) {
        mKeys = keys;
    }

    /** Uploads one file and reports once. */
    public void syncUploadFile(String path, OssCallBack callBack) {
        upload(path, null, callBack);
    }

    /** Uploads the files one after the other; each reports through the same callback. */
    public void asyncUploadFile(List<OssFileEntity> files, OssCallBack callBack) {
        if (files == null) {
            return;
        }
        for (OssFileEntity entity : files) {
            // A failed file does not stop the loop; results arrive in list order, which is the
            // only way to tell which file a callback belongs to.
            upload(entity.getPath(), entity.getFileType(), callBack);
        }
    }

    private void upload(String path, String fileType, OssCallBack callBack) {
        // An empty path, a path that doesn't exist and a directory all end here with ERROR_FILE,
        // before any network use.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            callBack.onFailuer(ERROR_FILE, "文件不存在");
            return;
        }
        if (mKeys == null || TextUtils.isEmpty(mKeys.getEndpoint())) {
            callBack.onFailuer(ERROR_NETWORK, "上传配置为空");
            return;
        }
        String objectKey = objectKey(file, fileType);
        String contentType = contentType(file.getName());
        // Computed once, because the signed text has to contain exactly the value sent in the Date
        // header.
        String date = httpDate();
        Request.Builder builder = new Request.Builder()
                .url(objectUrl(objectKey))
                .put(progressBody(file, contentType, callBack))
                .header("Date", date);
        // The token header is added only when a token is set, and the signed text below includes
        // the same header line under the same condition.
        String token = mKeys.getSecurityToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("x-oss-security-token", token);
        }
        if (!TextUtils.isEmpty(mKeys.getAccessKeyId())) {
            // The lines are the verb, an empty line, the content type, the date, then the token
            // header if any and the resource; e.g. bucket b, key up/x.png and no token give PUT,
            // empty line, image/png, date, /b/up/x.png.
            String canonical = "PUT\n\n" + contentType + "\n" + date + "\n"
                    + (TextUtils.isEmpty(token) ? "" : "x-oss-security-token:" + token + "\n")
                    + "/" + mKeys.getBucketName() + "/" + objectKey;
            builder.header("Authorization", "OSS " + mKeys.getAccessKeyId() + ":" + sign(canonical));
        }
        // try-with-resources closes the response on every path.
        try (Response response = CLIENT.newCall(builder.build()).execute()) {
            if (response.isSuccessful()) {
                callBack.onSuccess(publicUrl(objectKey));
            } else {
                callBack.onFailuer(response.code(), response.message());
            }
        } catch (IOException e) {
            // Transport failures end up here, including a file read error thrown inside the
            // streaming body.
            callBack.onFailuer(ERROR_NETWORK, e.getMessage());
        }
    }

    private String objectKey(File file, String fileType) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // fileType takes priority over the name's extension, taken after the last dot: a.tar.gz
        // gives gz, a name with no dot gives none.
        String ext = !TextUtils.isEmpty(fileType) ? fileType : (dot >= 0 ? name.substring(dot + 1) : "");
        String dir = mKeys.getDir();
        // The folder ends up with exactly one trailing slash: up becomes up/, up/ stays as it is,
        // and an empty dir puts the object at the bucket root.
        String prefix = TextUtils.isEmpty(dir) ? "" : (dir.endsWith("/") ? dir : dir + "/");
        // The dashless UUID is 32 hex characters, so the local file name never appears in the key;
        // e.g. up/ plus 32 characters plus .png.
        return prefix + UUID.randomUUID().toString().replace("-", "") + (ext.isEmpty() ? "" : "." + ext);
    }

    /** The endpoint may be a bare host or a full address; the bucket goes in the path. */
    private String objectUrl(String objectKey) {
        String endpoint = mKeys.getEndpoint();
        if (!endpoint.startsWith("http://") && !endpoint.startsWith("https://")) {
            endpoint = "https://" + endpoint;
        }
        if (endpoint.endsWith("/")) {
            endpoint = endpoint.substring(0, endpoint.length() - 1);
        }
        String bucket = mKeys.getBucketName();
        return endpoint + (TextUtils.isEmpty(bucket) ? "" : "/" + bucket) + "/" + objectKey;
    }

    private String publicUrl(String objectKey) {
        String host = mKeys.getHost();
        if (TextUtils.isEmpty(host)) {
            return objectUrl(objectKey);
        }
        // The host only gets one slash before the key; no scheme is added to it.
        return (host.endsWith("/") ? host : host + "/") + objectKey;
    }

    private String sign(String canonical) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The secret from OssKeys is the HMAC key, and the Base64 result has no line breaks,
            // so it fits in a single header value.
            mac.init(new SecretKeySpec(mKeys.getAccessKeySecret().getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(canonical.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    private static String httpDate() {
        // Locale.US and GMT keep English day and month names and a fixed zone, the form an HTTP
        // Date header uses.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) return "image/png";
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) return "image/jpeg";
        if (lower.endsWith(".gif")) return "image/gif";
        if (lower.endsWith(".mp3")) return "audio/mpeg";
        if (lower.endsWith(".aac") || lower.endsWith(".m4a")) return "audio/aac";
        if (lower.endsWith(".mp4")) return "video/mp4";
        // Matching ignores case, so PHOTO.JPG is image/jpeg; any other ending is sent as generic
        // binary.
        return "application/octet-stream";
    }

    /** The file as the request body, reporting each whole percent sent. */
    private static RequestBody progressBody(File file, String contentType, OssCallBack callBack) {
        MediaType mediaType = MediaType.parse(contentType);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // Giving the file length lets the request carry a fixed Content-Length.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length();
                long sent = 0;
                int lastPercent = -1;
                try (Source source = Okio.source(file)) {
                    long read;
                    // Reads up to 8192 bytes straight into the sink's buffer and flushes each
                    // time, so sent counts bytes handed to the connection.
                    while ((read = source.read(sink.buffer(), 8192)) != -1) {
                        sink.flush();
                        sent += read;
                        // Integer percent, reported only on change: a 20000-byte file read as
                        // 8192, 8192 and 3616 bytes reports 40, 81, then 100. An empty file reads
                        // nothing and reports no progress.
                        int percent = total == 0 ? 100 : (int) (sent * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            callBack.onProgress(percent);
                        }
                    }
                }
            }
        };
    }
}
