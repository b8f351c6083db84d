/*
 * Builds the app's HTTP client and Retrofit service, creating each once on first request and
 * caching it. getRestAPIService builds the service through getOkHttpClient, so both share one
 * client with its timeouts, disk cache and two interceptors. Each request passes first through the
 * header interceptor, which reads the stored auth token anew on every call. It then passes through
 * the logging interceptor. Dates in responses are parsed by a custom Gson deserializer as UTC
 * timestamps.
 */
package com.cynerix.android.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.cynerix.android.Config;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.Place;
import com.cynerix.android.rest.interceptors.HttpLoggingInterceptor;
import com.cynerix.android.utils.AppUtils;
import com.cynerix.android.utils.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;

public class RestProvider {

    private static final String TAG = Log.tag(RestProvider.class);

    private OkHttpClient mOkHttpClient;
    private RestAPIService mRestAPIService;

    /**
     * Lazy creation: the field stays null until the first call, and later calls return the same
     * client.
     */
    public OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = buildOkHttpClient();
        }
        return mOkHttpClient;
    }

    /**
     * The first call also builds the OkHttp client if it does not exist yet.
     */
    public RestAPIService getRestAPIService() {
        if (mRestAPIService == null) {
            mRestAPIService = buildRestAPIService();
        }
        return mRestAPIService;
    }

    private OkHttpClient buildOkHttpClient() {
        File cacheDir = new File(app().getCacheDir().getAbsolutePath(), "HttpCache");
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.readTimeout(Config.READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        okHttpBuilder.connectTimeout(Config.CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        // The cache size is one thirty-second of the figure AppUtils reports as available memory,
        // so 256 MiB gives an 8 MiB cache. If creating the cache throws, the error is logged and
        // the client is built with no cache.
        try {
            okHttpBuilder.cache(new Cache(cacheDir, AppUtils.getAppAvailableMemoryBytes(app()) / 32));
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }

        okHttpBuilder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The token is read per request, so a token stored after login takes effect
                // without rebuilding the client.
                String authToken = app().settings().getJWT();
                // A feedback URL keeps the content type set by its own RequestBody and gets only
                // the token header. Every other request gets JSON headers, plus the token header
                // when a token is stored.
                return chain.request().url().toString().contains(RestAPIService.METHOD_RECALLS)
                        ? chain.proceed(uploadImageRequest(chain.request(), authToken))
                        : chain.proceed((authToken == null)
                                   ? noAuthTokenJSONRequest(chain.request())
                                   : authTokenJSONRequest(chain.request(), authToken));
            }

            private Request noAuthTokenJSONRequest(Request oldRequest) {
                return oldRequest
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .build();
            }

            private Request authTokenJSONRequest(Request oldRequest, String authToken) {
                return oldRequest
                        .newBuilder()
                        .addHeader("Content-Type", "application/json")
                        .addHeader("Accept", "application/json")
                        .addHeader("x-iconn-auth-token", authToken)
                        .build();
            }

            private Request uploadImageRequest(Request oldRequest, String authToken) {
                Log.debug(TAG, "Using uploadImageRequest");
                return oldRequest
                        .newBuilder()
                        .addHeader("x-iconn-auth-token", authToken)
                        .build();
            }
        });
        // Application interceptors run in the order added, so logging sees the request after the
        // headers above are attached.
        okHttpBuilder.interceptors().add(new HttpLoggingInterceptor());
        return okHttpBuilder.build();
    }

    private RestAPIService buildRestAPIService() {
        // The 'Z' is a quoted literal, not a zone pattern, so dates are read by a deserializer
        // whose format is set to UTC, the zone of the server's timestamps.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                        // A new formatter is made on each call instead of being shared. The quoted
                        // 'Z' is matched as plain text, and the UTC zone is what places the parsed
                        // time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                        format.setTimeZone(TimeZone.getTimeZone("UTC"));
                        try {
                            return format.parse(json.getAsString());
                        } catch (ParseException e) {
                            // An unparseable date aborts deserialization of the whole response,
                            // with the raw string as the message.
                            throw new JsonParseException(json.getAsString(), e);
                        }
                    }
                })
                .registerTypeAdapter(Place.WorkDayInfo.class, new Place.WorkDayInfo.Deserializer())
                .create();

        // validateEagerly checks every RestAPIService method when create runs, so a malformed
        // declaration fails at build time rather than on first use.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getOkHttpClient())
                .validateEagerly(true)
                .build();

        return retrofit.create(RestAPIService.class);
    }

    private IconnApp app() {
        return IconnApp.get();
    }
}
