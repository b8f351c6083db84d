/*
 * Supplies shared behavior for the app's Mosby MVP activities, and each subclass must provide its
 * presenter. Each activity lazily creates one analytics helper, sets it up in onCreate and sends
 * its events in onDestroy. A cancelled result for the location-access request closes the activity,
 * while other request codes go to the superclass. Subclasses also get a typed application
 * accessor, an OK/Cancel alert helper and a Google Play services error dialog hosted in a
 * DialogFragment.
 */
package com.cynerix.android.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.google.android.gms.common.GoogleApiAvailability;
import com.hannesdorfmann.mosby.mvp.MvpActivity;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.location.LocationWrapper;
import com.cynerix.android.utils.Log;

public abstract class BaseActivity extends MvpActivity {

    private static final String TAG = Log.tag(BaseActivity.class);

    /**
     * Request code checked in onActivityResult, where a RESULT_CANCELED result for it finishes the
     * activity.
     */
    protected static final int REQUEST_LOCATION_ACCESS = 10002;

    protected MixpanelHelper mMixpanelHelper;

    @Override
    @NonNull
    public abstract MvpPresenter<? extends MvpView> createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getMixpanel creates the helper on first use, so onDestroy later works with the same
        // instance that was set up here.
        getMixpanel().setup();
    }

    @Override
    protected void onDestroy() {
        // The helper's events are sent before the superclass teardown runs.
        getMixpanel().sendEvents();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_LOCATION_ACCESS:
                // Any other result code, including RESULT_OK, leaves the activity open, and this
                // request code is never forwarded to super.
                if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lazily creates one helper per activity instance and returns that same object on later calls.
     */
    public MixpanelHelper getMixpanel() {
        if (mMixpanelHelper == null) {
            mMixpanelHelper = new MixpanelHelper(this);
        }
        return mMixpanelHelper;
    }

    protected IconnApp app() {
        // The cast works only when IconnApp is the application class declared for the app;
        // otherwise it throws ClassCastException.
        return (IconnApp) getApplication();
    }

    protected void showOKCancelDialog(String title, String message, DialogInterface.OnClickListener onOKClickListener,
                                      DialogInterface.OnClickListener onCancelClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getString(android.R.string.ok), onOKClickListener)
                .setNegativeButton(getString(android.R.string.cancel), onCancelClickListener);
        builder.show();
    }

    public void showPlayServicesErrorDialog(int errorCode, final DialogInterface.OnCancelListener onCancelListener) {
        PlayServicesErrorDialogFragment dialogFragment = new PlayServicesErrorDialogFragment();
        // The listener is set on the field directly because it cannot go into a Bundle, so it is
        // lost when the fragment manager recreates the fragment.
        dialogFragment.mOnCancelListener = onCancelListener;
        Bundle args = new Bundle();
        // The error code goes into the arguments so it survives recreation, and the key must match
        // the one read in onCreateDialog.
        args.putInt("dialog_error", errorCode);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), LocationWrapper.DIALOG_ERROR_TAG);
    }

    /**
     * A named static class, so the fragment manager can recreate it. A recreated one has no cancel
     * listener.
     */
    public static class PlayServicesErrorDialogFragment extends DialogFragment {

        private DialogInterface.OnCancelListener mOnCancelListener;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            int errorCode = getArguments().getInt("dialog_error");
            // The resolution flow's result arrives in onActivityResult and takes the default
            // branch.
            return GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), errorCode,
                    LocationWrapper.REQUEST_RESOLVE_ERROR);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            Log.debug(TAG, "[onDismiss]");
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            Log.debug(TAG, "[onCancel]");
            // The listener is null after recreation, and cancellation is then only logged.
            if (mOnCancelListener != null) mOnCancelListener.onCancel(dialog);
        }
    }

}
