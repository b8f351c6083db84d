/*
 * Asks the user to turn on location and reports the outcome to the caller. It returns RESULT_OK
 * only when location is enabled after a visit to the system location settings, and RESULT_CANCELED
 * on back or close. On return from settings, onActivityResult checks the actual setting rather
 * than the result code, and the screen stays open if location is still off. The message shows the
 * app name in bold.
 */
package com.cynerix.android.location;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynerix.android.R;
import com.cynerix.android.utils.AppUtils;

public class GeoAskerActivity extends AppCompatActivity {

    /**
     * Compared only in onActivityResult, to recognize the return from the location settings
     * screen.
     */
    private static final int REQUEST_LOCATION_SETTINGS = 10003;

    @Bind(R.id.enableGeolocationMsg)
    TextView mMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geo_asker);
        ButterKnife.bind(this);
        mMsg.setText(messageWithBoldAppName(getString(R.string.enable_geolocation, getString(R.string.app_name))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_LOCATION_SETTINGS) {
            if (AppUtils.isLocationEnabled()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @OnClick(R.id.btnLocationSettings)
    protected void onSettingsBtnClick() {
        Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(viewIntent, REQUEST_LOCATION_SETTINGS);
    }

    @OnClick(R.id.btnClose)
    protected void onCloseBtnClick() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private Spannable messageWithBoldAppName(String message) {
        String appName = getString(R.string.app_name);
        // Precondition: the formatted message must contain the app name, since pos is used
        // directly as the span start. Example: with message "Let App find you" and name "App", pos
        // is 4 and bold covers indices 4 to 7.
        int pos = message.indexOf(appName);
        SpannableString result = new SpannableString(message);
        result.setSpan(new StyleSpan(Typeface.BOLD), pos, appName.length() + pos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return result;
    }
}
