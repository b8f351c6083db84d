/*
 * Checks the OkHttp client and Retrofit service built by RestProvider. One test records the
 * headers the app's interceptors put on an ordinary request and on a recalls request. The other
 * checks that a server time ending in Z is read as UTC under a Moscow default time zone.
 */
package com.cynerix.android.rest;

import com.cynerix.android.Config;
import com.cynerix.android.TestHost;
import com.cynerix.android.base.IconnApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RestProviderTest {

    @Test
    public void jsonHeadersWithTheTokenButOnlyTheTokenForRecalls() throws Exception {
        // The token saved in settings is what the interceptors should attach.
        IconnApp.get().settings().setJWT("token-1");
        final List<Request> sent = new ArrayList<>();
        // Answers in place of the network, so it sees each request as the app's interceptors left it.
        OkHttpClient client = new RestProvider().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }).build();
        // An ordinary endpoint, recorded as sent.get(0).
        client.newCall(new Request.Builder().url(Config.ENDPOINT + "places/search").build()).execute();
        // The recalls endpoint, recorded as sent.get(1).
        client.newCall(new Request.Builder().url(Config.ENDPOINT + RestAPIService.METHOD_RECALLS).build()).execute();

        assertEquals("application/json", sent.get(0).header("Content-Type"));
        assertEquals("application/json", sent.get(0).header("Accept"));
        assertEquals("token-1", sent.get(0).header("x-iconn-auth-token"));
        // Recalls requests still carry the auth token, but get neither JSON header.
        assertEquals("token-1", sent.get(1).header("x-iconn-auth-token"));
        assertNull(sent.get(1).header("Content-Type"));
        assertNull(sent.get(1).header("Accept"));
    }

    @Test
    public void serverTimesEndingInZAreUtcOnADeviceInAnotherZone() throws Exception {
        TestHost.api();
        TimeZone zone = TimeZone.getDefault();
        // A default zone other than UTC makes a wrong parse show up as an hours offset.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"));
        try {
            // the stand-in's first city was created at 2015-06-01T10:00:00.000Z
            assertEquals(1433152800000L, new RestProvider().getRestAPIService().getCitiesList(10).execute()
                    .body().getCities().get(0).getCreatedDate().getTime());
        } finally {
            // Restoring the default zone in finally keeps it from leaking into other tests, even
            // when the assertion fails.
            TimeZone.setDefault(zone);
        }
    }
}
