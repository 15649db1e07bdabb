// Stands in for com.zhy:okhttputils' request builder base: the URL shared by every builder.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String mUrl;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        mUrl = url;
        return (T) this;
    }

    public abstract RequestCall build();
}
