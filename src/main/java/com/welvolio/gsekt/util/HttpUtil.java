/*
 * Builds GET, JSON-string POST and file POST requests with OkHttpUtils and adapts their
 * StringCallback to OnRequestListen through ListenCallback, which logs each request's URL with its
 * outcome. The request id that OkHttpUtils passes to the callback is ignored.
 */
package com.welvolio.gsekt.util;

import com.welvolio.gsekt.listen.OnRequestListen;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * All requests of the app go through OkHttpUtils; each answers its listener once, on the main
 * thread: onSucceed with the body or onError with the error text.
 */
public class HttpUtil {

    /**
     * The content type for postStringCall, so the body is sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void getRequestCall(OnRequestListen listen, String url) {
        Logger.d("GET " + url);
        OkHttpUtils.get().url(url).build().execute(new ListenCallback(listen, url));
    }

    public static void postStringCall(OnRequestListen listen, String url, String content) {
        Logger.d("POST " + url + " " + content);
        OkHttpUtils.postString().url(url).content(content).mediaType(JSON).build()
                .execute(new ListenCallback(listen, url));
    }

    /**
     * Unlike the other two methods, this one takes the listener last.
     */
    public static void postFile(String url, File file, OnRequestListen listen) {
        Logger.d("POST " + url + " file " + file);
        OkHttpUtils.postFile().url(url).file(file).build().execute(new ListenCallback(listen, url));
    }

    private static class ListenCallback extends StringCallback {
        private final OnRequestListen mListen;
        private final String mUrl;

        ListenCallback(OnRequestListen listen, String url) {
            mListen = listen;
            mUrl = url;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Some exceptions carry no message, and toString then gives at least the exception
            // class, so the listener never receives a null text.
            String text = e.getMessage() != null ? e.getMessage() : e.toString();
            Logger.e(mUrl + " 请求失败: " + text);
            mListen.onError(text);
        }

        @Override
        public void onResponse(String response, int id) {
            Logger.d(mUrl + " 返回: " + response);
            mListen.onSucceed(response);
        }
    }
}
