/*
 * Finds the city name for a pair of coordinates on the IntentService worker thread and reports it
 * to the caller's ResultReceiver. The caller puts a ResultReceiver under RECEIVER and
 * Parceler-wrapped LocationCoordinates under EXTRA_LOCATION. onHandleIntent reverse-geocodes one
 * address and sends its locality with SUCCESS_RESULT, or an error message with FAILURE_RESULT.
 * Once a receiver is found, each path sends exactly one result through deliverResultToReceiver,
 * which stores the text under KEY_RESULT.
 */
package com.cynerix.android.registration;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.utils.Log;

import java.io.IOException;
import java.util.List;

import org.parceler.Parcels;

public class FetchCityIntentService extends IntentService {

	private static final String TAG = Log.tag(FetchCityIntentService.class);

	/**
	 * The keys are prefixed with the app's package name and are computed when the class loads.
	 */
	private static final String PACKAGE_NAME = IconnApp.get().getPackageName();

	public final static String RECEIVER = PACKAGE_NAME + ".RECEIVER";
	public static final String KEY_RESULT = PACKAGE_NAME + ".KEY_RESULT";
	public static final String EXTRA_LOCATION = PACKAGE_NAME + ".EXTRA_LOCATION";
	public static final int SUCCESS_RESULT = 0;
	public static final int FAILURE_RESULT = 1;

	/**
	 * Set from each intent before any result is sent; IntentService handles one intent at a time,
	 * so one request cannot replace another's receiver while it is being handled.
	 */
	protected ResultReceiver mReceiver;

	public FetchCityIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			Log.error(TAG, "Intent is null");
			return;
		}

		String errorMessage = null;

		mReceiver = intent.getParcelableExtra(RECEIVER);

		if (mReceiver == null) {
			Log.error(TAG, "No receiver received. There is nowhere to send the results.");
			return;
		}

		LocationCoordinates location = Parcels.unwrap(intent.getParcelableExtra(EXTRA_LOCATION));

		if (location == null) {
			errorMessage = getString(R.string.location_not_available);
			Log.error(TAG, errorMessage);
			deliverResultToReceiver(FAILURE_RESULT, errorMessage);
			return;
		}

		// Uses the app's current locale, so the locality comes back in that language.
		Geocoder geocoder = new Geocoder(this, IconnApp.get().currentLocale());

		List<Address> addresses = null;

		try {
			addresses = geocoder.getFromLocation(
					location.getLat(),
					location.getLon(),
					1); // 1 - means return 1 result
		} catch (IOException ioException) {
			errorMessage = getString(R.string.location_not_available);
			Log.error(TAG, errorMessage, ioException);
		} catch (IllegalArgumentException illegalArgumentException) {
			Log.error(TAG, "Invalid location: Latitude = " + location.getLat() + ", " +
					"Longitude = " + location.getLon(), illegalArgumentException);
		}

		// On success the first address's locality is sent; Address.getLocality can return null,
		// and the receiver then gets a null string.
		if (addresses != null && !addresses.isEmpty()) {
			Log.info(TAG, "Found address by geo coordinates");
			deliverResultToReceiver(SUCCESS_RESULT, addresses.get(0).getLocality());
		} else {
			// An IOException keeps the location-not-available text, while an empty result or
			// invalid coordinates fall back to the service-not-available-in-your-city text.
			if (TextUtils.isEmpty(errorMessage)) {
				errorMessage = getString(R.string.service_not_available_in_your_city);
				Log.error(TAG, errorMessage);
			}

			deliverResultToReceiver(FAILURE_RESULT, errorMessage);
		}
	}

	private void deliverResultToReceiver(int resultCode, String message) {

		Bundle bundle = new Bundle();
		bundle.putString(KEY_RESULT, message);
		mReceiver.send(resultCode, bundle);
	}
}
