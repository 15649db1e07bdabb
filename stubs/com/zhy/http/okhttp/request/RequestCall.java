// Stands in for com.zhy:okhttputils' RequestCall: runs a built request through OkHttpUtils' client,
// synchronously or with a callback answered on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request mRequest;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public Request getRequest() {
        return mRequest;
    }

    /** Runs the request on the calling thread; the caller closes the response. */
    public Response execute() throws IOException {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).execute();
    }

    /** Runs the request in the background; exactly one of onResponse / onError follows on the main thread. */
    public <T> void execute(final Callback<T> callback) {
        final int id = 0;
        final Handler handler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(() -> callback.onError(call, e, id));
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is: " + response.code());
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    handler.post(() -> callback.onResponse(result, id));
                } catch (final Exception e) {
                    handler.post(() -> callback.onError(call, e, id));
                } finally {
                    response.close();
                }
            }
        });
    }
}
