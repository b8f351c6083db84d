package com.cynerix.android.rest.interceptors;

import com.cynerix.android.utils.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request (line, headers, JSON body) and its answer (status, time, body) through Log.
 * Other request bodies, such as the feedback photo upload, are logged by size only.
 */
public class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = Log.tag(HttpLoggingInterceptor.class);
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.debug(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers()
                + requestBodyText(request.body()));

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        Log.debug(TAG, "<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + tookMs + " ms)\n" + responseBodyText(response.body()));
        return response;
    }

    private String requestBodyText(RequestBody body) throws IOException {
        if (body == null) {
            return "";
        }
        MediaType type = body.contentType();
        if (type == null || !"json".equals(type.subtype())) {
            return "(" + body.contentLength() + "-byte body)";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readString(UTF8);
    }

    /**
     * Reads a copy of the whole body, so the caller still gets all of it.
     */
    private String responseBodyText(ResponseBody body) throws IOException {
        if (body == null) {
            return "";
        }
        BufferedSource source = body.source();
        source.request(Long.MAX_VALUE);
        return source.buffer().clone().readString(UTF8);
    }
}
