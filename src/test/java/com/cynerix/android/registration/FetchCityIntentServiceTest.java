/*
 * Runs the city lookup service twice through one receiver. The first run has no location extra,
 * and the second has coordinates for which the geocoder returns no address. It checks that both
 * runs report a failure code and that their messages arrive in that order.
 */
package com.cynerix.android.registration;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.cynerix.android.TestGeocoder;
import com.cynerix.android.entity.LocationCoordinates;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FetchCityIntentServiceTest {

    @Test
    public void failsWithoutLocationAndWithoutAddress() {
        final List<String> answers = new ArrayList<>();
        // With a null handler, ResultReceiver calls onReceiveResult directly on the sending
        // thread, so answers is filled before handleIntent returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                answers.add(resultCode + " " + resultData.getString(FetchCityIntentService.KEY_RESULT));
            }
        };
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FetchCityIntentService.class)
                .putExtra(FetchCityIntentService.RECEIVER, receiver);
        // First run: the intent has no EXTRA_LOCATION, which gives the "cannot determine location"
        // failure.
        Robolectric.buildIntentService(FetchCityIntentService.class, intent).create().handleIntent();
        // Second run: the same intent now has coordinates, but the geocoder is set to find no
        // address, which is reported as the city not being served.
        TestGeocoder.answer(null);
        intent.putExtra(FetchCityIntentService.EXTRA_LOCATION, Parcels.wrap(new LocationCoordinates(54.19, 37.62)));
        Robolectric.buildIntentService(FetchCityIntentService.class, intent).create().handleIntent();
        // Order matters: the first answer comes from the run with no location, the second from the
        // run with no address.
        assertEquals(Arrays.asList(
                FetchCityIntentService.FAILURE_RESULT + " Не удалось определить местоположение",
                FetchCityIntentService.FAILURE_RESULT + " Сервис пока не работает в вашем городе"), answers);
    }
}
