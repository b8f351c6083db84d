// Stand-in for Google Play services (common): the error dialog for a Play services error code.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * A plain dialog naming the error; there is no Play services app to resolve it with, so
     * requestCode is not used.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Ошибка сервисов Google Play, код " + errorCode)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
