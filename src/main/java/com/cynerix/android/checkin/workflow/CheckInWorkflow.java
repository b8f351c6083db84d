/*
 * Runs one check-in at a place. It rejects a repeat within 30 minutes of the last successful one
 * at that place. Otherwise it loads the image, posts to each used social network not yet handled,
 * and, after the last one reports, sends the check-in to the server unless it is post-only or
 * already registered. Successful posts and the registered flag are saved as
 * CheckInPersistentState, so a later instance can resume an interrupted run. The constructor loads
 * that state, launch either resumes it or starts fresh, and finish clears it. cancel stops the
 * server send.
 */
package com.cynerix.android.checkin.workflow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.BaseSocialController.SocialNetworkNames;
import com.cynerix.android.social.PostResultListener;
import com.cynerix.android.utils.Log;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CheckInWorkflow {
    private static final String TAG = Log.tag(CheckInWorkflow.class);

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which fits in an int.
     */
    private static final int REPEATED_CHECKIN_MIN_DELAY_MS = 30 * 60 * 1000;
    private static final int MS_PER_MINUTE = 60 * 1000;

    /**
     * Held weakly so the workflow does not keep the Activity alive, so makePosts may pass a null
     * Activity if it has been collected.
     */
    private WeakReference<Activity> mWeakActivity;
    private CheckInData mData;
    private CheckInResultListener mResultListener;
    /**
     * Holds the networks posted in an earlier run plus every network that has reported either
     * outcome in this one. networksToProcess subtracts this list from the used networks.
     */
    private List<SocialNetworkNames> mCurrentlyProcessedNetworks;
    private CheckInPersistentState mPersistentState;
    private boolean mIsCancelled;
    private boolean mWasInterrupted;
    /**
     * Stored so that finish can cancel the pending image load through Picasso.cancelRequest.
     */
    private Target mBitmapLoadTarget;

    /**
     * One callback is shared by every network. A failure also goes to processPostResult, so a
     * failed network counts as processed and does not hold back the server check-in.
     */
    private final PostResultListener mPostResultCallback = new PostResultListener() {
        @Override
        public void onSuccess(SocialNetworkNames sender) {
            processPostResult(sender, true);
        }

        @Override
        public void onError(SocialNetworkNames sender, String msg) {
            Log.error(TAG, "Error while posting to " + sender + ". Message =  \"" + msg + "\"");
            processPostResult(sender, false);
        }
    };

    /**
     * Keeps the saved state only while isInterrupted reports unfinished work, meaning some used
     * network is not posted or the check-in is not registered. Otherwise it discards it, so
     * wasInterrupted tells the caller whether a resume is possible.
     */
    public CheckInWorkflow(CheckInResultListener resultListener) {
        mResultListener = resultListener;
        mPersistentState = app().settings().loadInterruptedCheckinState();
        if (mPersistentState == null || !mPersistentState.isInterrupted()) {
            mPersistentState = null;
        }
        mWasInterrupted = mPersistentState != null;
    }

    public boolean wasInterrupted() {
        return mWasInterrupted;
    }

    /**
     * Besides setting the flag that performIconnCheckIn checks, finish clears the saved state, so
     * a cancelled run cannot be resumed.
     */
    public void cancel() {
        Log.debug(TAG, "Cancelling workflow...");
        mIsCancelled = true;
        finish();
    }

    public void launch(final CheckInData data,
                       final Activity activity,
                       boolean shouldResumeInterruptedIfExists) {
        Log.debug(TAG, "Launch check-in workflow...");
        mData = data;

        // Example: the last check-in was 10 minutes ago, so the remaining time is (1,800,000 −
        // 600,000) / 60,000 = 20 minutes. The division truncates, and since the test is strictly
        // greater than, a check-in exactly 30 minutes later is rejected with 0 minutes left.
        if (!isCheckInEnabled(mData.getPlaceId())) {
            onRejectTooFastRepeatedCheckIn((int) (REPEATED_CHECKIN_MIN_DELAY_MS - msSinceLastCheckIn(mData.getPlaceId())) / MS_PER_MINUTE);
        } else {
            mWeakActivity = new WeakReference<>(activity);

            // A fresh run replaces any loaded state with one built from the data. The resume
            // branch reads the loaded state, so it needs wasInterrupted to have returned true.
            if (!shouldResumeInterruptedIfExists) {
                mPersistentState = new CheckInPersistentState(mData.getPlaceId(), mData.getTableNumber(), mData.isPostsOnly());
            } else {
                mData.setTableNumber(mPersistentState.getTableNumber());
            }

            // The processed list starts as a copy of the persistent posted list. Networks posted in
            // an earlier run are skipped, and only successes reach the stored state.
            mCurrentlyProcessedNetworks = new ArrayList<>(mPersistentState.getPostedNetworks());

            // The list comes from a HashSet, so the order of posting is unspecified.
            final List<SocialNetworkNames> networks = networksToProcess();
            // With no network left to post to and none posted, the workflow ends as a failure and
            // nothing is sent to the server; a resumed run with all posted goes on to the server.
            if (networks.isEmpty() && mCurrentlyProcessedNetworks.isEmpty()) {
                onCheckInError();
            } else if (networks.isEmpty()) {
                performIconnCheckIn();
            } else {
                // Both a loaded and a failed image lead to posting. The only difference is whether
                // the bitmap is set on the data.
                mBitmapLoadTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Log.debug(TAG, "Start posting with image");
                        mData.setImageBitmap(bitmap);
                        makePosts(networks);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        Log.debug(TAG, "Start posting without image");
                        makePosts(networks);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        //ignore
                    }
                };
                Picasso.with(app()).load(mData.getImageUrl()).into(mBitmapLoadTarget);
            }

        }
    }

    /**
     * Starts every post before any result is handled, and the results may arrive in any order.
     */
    private void makePosts(List<SocialNetworkNames> networksToPost) {
        for (SocialNetworkNames networkName : networksToPost) {
            Log.debug(TAG, "Start posting into " + networkName);
            BaseSocialController controller =
                    app().getSocialControllerByName(networkName);
            controller.makePost(
                    mWeakActivity.get(),
                    mData, mPostResultCallback);

        }
    }

    /**
     * The response is null on the post-only and already-registered paths. Only this path records
     * the last check-in time, so it alone starts the 30-minute block. After cancel, mData is null
     * and no time is recorded.
     */
    private void onCheckInComplete(CheckInResponse data) {
        Log.debug(TAG, "Check-in workflow is complete! Call external listener with SUCCESS result");
        if (mResultListener != null) {
            mResultListener.onSuccess(data);
        }
        if (mData != null) {
            app().settings().setPlaceLastCheckInTime(mData.getPlaceId(), System.currentTimeMillis());
        }
        finish();
    }

    /**
     * No check-in time is recorded here, so the user can retry at once. The saved state is still
     * cleared.
     */
    private void onCheckInError() {
        Log.debug(TAG, "Check-in workflow failed. Call external listener with FAILURE result");
        if (mResultListener != null) {
            mResultListener.onFailure();
        }
        finish();
    }

    private void onRejectTooFastRepeatedCheckIn(int minutesRemaining) {
        Log.debug(TAG, "Reject too fast repeated check-in.");
        if (mResultListener != null) {
            mResultListener.onTooFastRepeatedCheckIn(minutesRemaining);
        }
        finish();
    }

    /**
     * Example: the used networks are {A, B}. A succeeds and is saved, leaving {B}. B then fails
     * and is not saved, but it still counts as processed, so the server check-in starts. A later
     * resume would still see B as not posted.
     */
    private void processPostResult(SocialNetworkNames sender, boolean success) {
        Log.debug(TAG, "Sent post into " + sender + ". Result = " + (success ? "SUCCESS" : "FAILURE"));
        mCurrentlyProcessedNetworks.add(sender);
        if (success) {
            mPersistentState.addPostedNetwork(sender);
            saveState();
        }
        if (allNetworksProcessed()) {
            performIconnCheckIn();
        }
    }

    private void performIconnCheckIn() {
        // Cancellation is checked only here, after all posts have reported, so posts that were
        // already started are not stopped.
        if (mIsCancelled) {
            Log.debug(TAG, "Check-in was cancelled. Check-in will NOT be sent to Iconn server");
            finish();
        } else {
            // Post-only is checked before the registered flag, so a post-only run never contacts
            // the server even if it was not registered.
            if (mPersistentState.isPostOnly()) {
                Log.debug(TAG, "Don't need to send check-in, finishing");
                onCheckInComplete(null);
            } else if (mPersistentState.isCheckInRegistered()) {
                Log.debug(TAG, "Already posted this check-in");
                onCheckInComplete(null);
            } else {
                Log.debug(TAG, "Sending check-in to Iconn server");
                app().restAPI().postCheckIn(checkInRequestBody()).enqueue(
                        new BaseCallback<CheckInResponse>() {
                            @Override
                            public void onSuccess(CheckInResponse data) {
                                // The registered flag is saved before completion, so a resume will
                                // not send the same check-in to the server twice.
                                mPersistentState.setIsCheckInRegistered(true);
                                saveState();
                                onCheckInComplete(data);
                            }

                            @Override
                            public void onError() {
                                onCheckInError();
                            }
                        }
                );
            }
        }
    }

    /**
     * Builds the JSON-like request body. "socials" maps each used network's name to its friend
     * count, including networks whose post failed, and the same map is reused as the gift's
     * "count". The location is sent as [longitude, latitude].
     */
    private Map<String, Object> checkInRequestBody() {
        Map<String, Object> result = new HashMap<>();

        Map<String, Object> socials = new HashMap<>();
        for (BaseSocialController controller : app().usedControllers()) {
            socials.put(
                    controller.getNetworkName().toString(),
                    controller.getState().getFriendsCount());
        }
        result.put("socials", socials);

        Map<String, Object> gift = new HashMap<>();
        gift.put("value", mData.getBonusValue());
        gift.put("type", mData.getBonusType());
        gift.put("count", socials);
        gift.put("pinMapView", mData.getPinMapViewString());
        result.put("gift", gift);

        ArrayList<Double> coords = new ArrayList<>();
        //get place location
        coords.add(mData.getPlaceLocation().getLon());
        coords.add(mData.getPlaceLocation().getLat());
        result.put("location", coords);

        result.put("tableNumber", mData.getTableNumber());
        result.put("checkinDate", System.currentTimeMillis());
        result.put("placeId", mData.getPlaceId());
        result.put("specialOfferId",mData.getSpecialOfferId());

        return result;
    }

    /**
     * Returns the used networks minus those already processed. An empty result means nothing is
     * left to post.
     */
    private List<SocialNetworkNames> networksToProcess() {
        Set<SocialNetworkNames> authorizedNotPostedNetworksSet = new HashSet<>();
        for (BaseSocialController controller : app().usedControllers()) {
            authorizedNotPostedNetworksSet.add(controller.getNetworkName());
        }
        authorizedNotPostedNetworksSet.removeAll(mCurrentlyProcessedNetworks);
        Log.debug(TAG, "Networks to process : " + authorizedNotPostedNetworksSet.toString());
        return new ArrayList<>(authorizedNotPostedNetworksSet);
    }

    private boolean allNetworksProcessed() {
        return networksToProcess().isEmpty();
    }

    /**
     * Clears the saved state and drops the data. It also cancels the image load, so a late load
     * result does not start posts.
     */
    private void finish() {
        Log.debug(TAG, "Finishing check-in process...");
        app().settings().clearInterruptedCheckInState();
        mData = null;
        Picasso.with(app()).cancelRequest(mBitmapLoadTarget);
        mBitmapLoadTarget = null;
    }

    private void saveState() {
        Log.debug(TAG, "Saving state...");
        app().settings().saveInterruptedCheckInState(mPersistentState);
    }

    private long msSinceLastCheckIn(String place) {
        return System.currentTimeMillis() - app().settings().getPlaceLastCheckInTime(place);
    }

    private boolean isCheckInEnabled(String place) {
        return msSinceLastCheckIn(place) > REPEATED_CHECKIN_MIN_DELAY_MS;
    }

    private IconnApp app() {
        return IconnApp.get();
    }

}
