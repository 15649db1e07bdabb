/*
 * asyncGet only adapts HttpUtil's listener to the update library's Callback. download calls
 * onBefore on the calling thread and runs the request on OkHttp's worker thread. It writes the
 * body to path/fileName, then posts progress, the finished file or an error back through a
 * main-looper Handler.
 */
package com.welvolio.gsekt.util;

import android.os.Handler;
import android.os.Looper;

import com.welvolio.gsekt.listen.OnRequestListen;
import com.orhanobut.logger.Logger;
import com.vector.update_app.HttpManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The network side of UpdateAppManager: the version check through HttpUtil, the apk download
 * through OkHttpUtils' client; every answer comes on the main thread.
 */
public class UpdateAppHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, final Callback callBack) {
        HttpUtil.getRequestCall(new OnRequestListen() {
            @Override
            public void onSucceed(String s) {
                callBack.onResponse(s);
            }

            @Override
            public void onError(String s) {
                callBack.onError(s);
            }
        }, url);
    }

    @Override
    public void download(String url, final String path, final String fileName, final FileCallback callback) {
        // Built on the main looper, so callbacks land on the UI thread whichever thread download
        // is called from.
        final Handler handler = new Handler(Looper.getMainLooper());
        callback.onBefore();
        Request request = new Request.Builder().url(url).build();
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(handler, callback, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx answer is closed unread and reported as, for example, "HTTP 404".
                if (!response.isSuccessful()) {
                    response.close();
                    postError(handler, callback, "HTTP " + response.code());
                    return;
                }
                ResponseBody body = response.body();
                // contentLength is -1 when the length is unknown, and progress then stays at 0.
                final long total = body.contentLength();
                File dir = new File(path);
                // The result of mkdirs is not checked; a directory that cannot be made shows up as
                // an IOException when the file is opened.
                dir.mkdirs();
                final File file = new File(dir, fileName);
                InputStream in = body.byteStream();
                try {
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            sum += len;
                            // The fraction done: 250 of 1000 bytes gives 0.25. One Runnable is
                            // posted for each buffer read.
                            final float progress = total > 0 ? (float) sum / total : 0f;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(progress, total);
                                }
                            });
                        }
                    } finally {
                        // The output stream is closed before onResponse is posted, so the file is
                        // complete when the callback sees it.
                        out.close();
                    }
                } catch (IOException e) {
                    // A read or write failure is reported once and returns before the success
                    // post, and the outer finally still closes the response.
                    postError(handler, callback, e.toString());
                    return;
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(file);
                    }
                });
            }
        });
    }

    /**
     * Logs on the caller's thread, then delivers the error on the handler's thread.
     */
    private static void postError(Handler handler, final FileCallback callback, final String msg) {
        Logger.e("下载失败: " + msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
            }
        });
    }
}
