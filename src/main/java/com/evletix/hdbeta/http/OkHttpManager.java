/*
 * Wraps one shared OkHttp client. get, postForm and uploading build their request through
 * request(), which applies the url() rewrite and rejects null or malformed URLs. enqueue then
 * posts the outcome to the main thread as onFailed, or analyseResult plus onSuccess, followed by
 * onCompleted; cancelled calls are the exception. download streams the body to a file and reports
 * progress on the network thread. Each call carries the caller's tag, which cancel matches against
 * the dispatcher's queued and running calls.
 */
package com.evletix.hdbeta.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The app's one HTTP client. Callbacks run on the main thread.
 * <p>
 * When the JVM's http proxy is set (http.proxyHost / http.proxyPort, as the plain OkHttpClient
 * posts of some screens also use it), https URLs are sent as http, so that every request of the
 * app reaches that proxy; those screens pass their https URL through {@link #url(String)}.
 */
public class OkHttpManager {
    /**
     * A single client, so cancel(tag) sees every call of the app in its dispatcher; connects give
     * up after 15 s and reads after 30 s.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void get(String url, Object tag, OnResponse<String> callback) {
        enqueue(url, null, tag, callback);
    }

    public static void postForm(String url, Map<String, String> params, Object tag, OnResponse<String> callback) {
        FormBody.Builder body = new FormBody.Builder();
        // Entries with a null value are left out of the form.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(url, body.build(), tag, callback);
    }

    /**
     * Multipart post; the "file" param holds the path of a local file, which is sent as the file part.
     */
    public static void uploading(String url, Map<String, String> params, Object tag, OnResponse<String> callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The "file" entry is read from disk and sent as image/jpeg under the file's own name,
            // whatever its real type.
            if ("file".equals(entry.getKey())) {
                File file = new File(entry.getValue());
                body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
            } else if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        enqueue(url, body.build(), tag, callback);
    }

    public static void download(String url, Object tag, final String dir, final String fileName, final DownloaderListener listener) {
        // A null or malformed URL reports onFail at once on the calling thread, not through the
        // handler.
        Request request = request(url, null, tag);
        if (request == null) {
            listener.onFail(new IOException("bad url: " + url));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length.
                    long total = response.body().contentLength();
                    File folder = new File(dir);
                    folder.mkdirs();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(new File(folder, fileName));
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        current += n;
                        // Math.max keeps the percentage at or under 100 and copes with an unknown
                        // length: with total 20000 and 8192 bytes read, this gives 40.96; with
                        // total -1, it gives 100.
                        listener.update(total, current, 100.0 * current / Math.max(total, current), false);
                    }
                    out.close();
                    // Progress and the completed report come on this download thread.
                    listener.update(Math.max(total, current), current, 100.0, true);
                } catch (final IOException e) {
                    // Read or write errors and non-2xx codes reach the listener's onFail on the
                    // main thread, through onFailure.
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Cancels the requests made with this tag; null cancels all.
     */
    public static void cancel(Object tag) {
        if (tag == null) {
            client.dispatcher().cancelAll();
            return;
        }
        // A call is either still queued or already running, so both lists are searched.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * The URL a request for this one is sent to: as written, or as http when the JVM's http proxy is set.
     */
    public static String url(String url) {
        if (System.getProperty("http.proxyHost") != null && url.startsWith("https://")) {
            return "http://" + url.substring("https://".length());
        }
        return url;
    }

    private static Request request(String url, RequestBody body, Object tag) {
        if (url == null) {
            return null;
        }
        // Every request and download passes here, so the proxy rewrite applies to all of them.
        url = url(url);
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).tag(tag);
        } catch (IllegalArgumentException e) {
            return null;
        }
        return (body == null ? builder : builder.post(body)).build();
    }

    private static void enqueue(final String url, RequestBody body, Object tag, final OnResponse<String> callback) {
        Request request = request(url, body, tag);
        if (request == null) {
            // Even a bad URL is reported through the handler, so these callbacks arrive later on
            // the main thread: onFailed, then onCompleted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(-1, "请求地址错误", url);
                    callback.onCompleted();
                }
            });
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A cancelled call produces no callback at all, not even onCompleted, so cleanup
                // placed in onCompleted does not run for it.
                if (call.isCanceled()) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(-1, "网络连接失败", String.valueOf(e.getMessage()));
                        callback.onCompleted();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read fully on the network thread, so only strings reach the main
                // thread.
                final String text = response.body().string();
                response.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // analyseResult also runs on the main thread, right before onSuccess; only
                        // 2xx codes count as success, and any other code hands the raw body to
                        // onFailed as detail.
                        if (code >= 200 && code < 300) {
                            callback.onSuccess(callback.analyseResult(text));
                        } else {
                            callback.onFailed(code, "服务器错误", text);
                        }
                        callback.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * The default onFailed shows message as a toast; subclasses that override it and still want
     * the toast call super.
     */
    public static abstract class OnResponse<T> {

        public abstract T analyseResult(String result);

        public abstract void onSuccess(T result);

        public void onFailed(int code, String message, String detail) {
            com.evletix.hdbeta.utils.UIUtils.showT(message);
        }

        public void onCompleted() {
        }
    }

    public interface DownloaderListener {
        /**
         * progress is a percentage from 0 to 100; completed is true only on the final call.
         */
        void update(long total, long current, double progress, boolean completed);

        void onFail(Exception e);
    }
}
