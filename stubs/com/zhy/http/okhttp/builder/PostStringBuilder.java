// Stands in for com.zhy:okhttputils' PostStringBuilder: a POST whose body is a string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String mContent;
    private MediaType mMediaType = MEDIA_TYPE_PLAIN;

    public PostStringBuilder content(String content) {
        mContent = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content reaches RequestBody.create here, whereas the library's request rejects it
        // with IllegalArgumentException.
        RequestBody body = RequestBody.create(mMediaType, mContent);
        return new RequestCall(new Request.Builder().url(mUrl).post(body).build());
    }
}
