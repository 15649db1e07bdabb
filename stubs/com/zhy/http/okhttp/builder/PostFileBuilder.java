// Stands in for com.zhy:okhttputils' PostFileBuilder: a POST whose body is a file's bytes.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFileBuilder extends OkHttpRequestBuilder<PostFileBuilder> {

    private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    private File mFile;

    public PostFileBuilder file(File file) {
        mFile = file;
        return this;
    }

    @Override
    public RequestCall build() {
        // The body type is fixed here, while the library's builder also offers mediaType to change
        // it.
        RequestBody body = RequestBody.create(MEDIA_TYPE_STREAM, mFile);
        return new RequestCall(new Request.Builder().url(mUrl).post(body).build());
    }
}
