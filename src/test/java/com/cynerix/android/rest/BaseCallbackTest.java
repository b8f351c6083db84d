/*
 * Checks that BaseCallback turns Retrofit outcomes into onSuccess or onError. A 2xx response goes
 * to onSuccess with its body. A 401 response, a null response and a transport failure all go to
 * onError.
 */
package com.cynerix.android.rest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {

    @Test
    public void successOnlyFor2xxElseErrorAlsoOnTransportFailure() {
        final List<String> calls = new ArrayList<>();
        BaseCallback<String> callback = new BaseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                calls.add("success " + response);
            }

            @Override
            public void onError() {
                calls.add("error");
            }
        };
        // Response.success builds a 200, the only case here that reaches onSuccess.
        callback.onResponse(Response.success("body"));
        callback.onResponse(Response.<String>error(401, ResponseBody.create(MediaType.parse("application/json"), "{}")));
        // A null response is treated as an error.
        callback.onResponse(null);
        // A transport failure goes to onError as well.
        callback.onFailure(new IOException("connection refused"));
        assertEquals(Arrays.asList("success body", "error", "error", "error"), calls);
    }
}
