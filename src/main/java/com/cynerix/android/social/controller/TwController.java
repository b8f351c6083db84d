/*
 * Connects the app's social layer to Twitter through Twitter Kit. authorize starts a
 * TwitterAuthClient login whose mAuthCallback writes the token and user id into the shared state,
 * and updateUserInfo reads the active session's account for name, image URL and follower count.
 * makePost tweets the check-in message, first uploading a downscaled JPEG of the check-in bitmap
 * when one exists. Every call after login uses the session manager's active session, and each
 * image failure falls back to a text-only tweet. getAuthClient lets the hosting activity reach the
 * auth client.
 */
package com.cynerix.android.social.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.cynerix.android.R;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.PostResultListener;
import com.cynerix.android.social.SocialListener;
import com.cynerix.android.utils.AppUtils;
import com.cynerix.android.utils.Log;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.MediaService;
import com.twitter.sdk.android.core.services.StatusesService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit.mime.TypedFile;

public class TwController extends BaseSocialController {
    
    private static final String TAG = Log.tag(TwController.class);
    
    /**
     * 3 * 1024 * 1024; compared with a raw four-bytes-per-pixel estimate, not with the size of the
     * compressed file.
     */
    private static final int MAX_TWEET_IMAGE_SIZE_BYTES = 3145728; // 3MB
    
    /**
     * Appended after a hashtag to every tweet text built in postTweet.
     */
    private static final String LANDING_SHORTENED_URL = "bit.ly/icnntw";
    
    private TwitterAuthClient mTwitterAuthClient;
    
    public TwController()  {
        super();
        mTwitterAuthClient = new TwitterAuthClient();
    }
    
    /**
     * Unlike the other outcomes, this callback calls mAuthResultListener directly instead of the
     * base class report helpers.
     */
    private Callback<TwitterSession> mAuthCallback = new Callback<TwitterSession>() {
        
        @Override
        public void success(Result<TwitterSession> result) {
            if (result == null || result.data == null) {
                mAuthResultListener.onError("Twitter session is NULL");
            } else {
                // The numeric Twitter user id is stored as its decimal string form.
                getState().setAuthToken(result.data.getAuthToken().token);
                getState().setUserId(String.valueOf(result.data.getUserId()));
                mAuthResultListener.onSuccess();
            }
        }
        
        @Override
        public void failure(TwitterException e) {
            mAuthResultListener.onError("Twitter authentication failed. Message: " + e.getMessage());
        }
    };
    
    @Override
    public void authorize(Activity currentActivity, @NonNull SocialListener listener) {
        mTwitterAuthClient.authorize(currentActivity, mAuthCallback);
        mAuthResultListener = listener;
    }
    
    public TwitterAuthClient getAuthClient() {
        return mTwitterAuthClient;
    }
    
    @Override
    public void logout() {
        super.logout();
        // Once the active session is cleared, updateUserInfo reports "Not authorized" until the
        // user logs in again.
        Twitter.getSessionManager().clearActiveSession();
        Twitter.logOut();
    }
    
    @Override
    public void updateUserInfo(@NonNull final SocialListener listener) {
        if (Twitter.getSessionManager() == null || Twitter.getSessionManager().getActiveSession() == null) {
            reportError(listener, "Not authorized");
        } else {
            TwitterApiClient twitterApiClient = Twitter.getApiClient(Twitter.getSessionManager()
                    .getActiveSession());
            // The follower count is stored as the friends count; if the reply carries no user,
            // neither success nor error is reported.
            twitterApiClient.getAccountService().verifyCredentials(true, false,
                    new Callback<User>() {
                @Override
                public void success(Result<User> result) {
                    User user = result.data;
                    if (user != null) {
                        getState().setFirstName(user.name);
                        getState().setPhotoUrl(user.profileImageUrl);
                        getState().setFriendsCount(user.followersCount);
                        reportSuccess(listener);
                    }
                }
                
                @Override
                public void failure(TwitterException e) {
                    String failMessage = e != null ? e.getMessage() : "Unknown error";
                    reportError(listener, failMessage);
                }
            });
        }
    }
    
    @Override
    public SocialNetworkNames getNetworkName() {
        return SocialNetworkNames.TW;
    }
    
    @Override
    public void makePost(Activity currentActivity, final CheckInData data, final PostResultListener listener) {
        // Three cases give a text-only tweet: no bitmap, a bitmap that could not be written to a
        // file, and an upload that fails or returns no media.
        if (data.getImageBitmap() == null) {
            Log.debug(TAG, "Image bitmap not available");
            postTweet(data, null, listener);
        } else {
            TypedFile typedFile = makeImageTypedFile(data.getImageBitmap());
            if (typedFile == null) {
                Log.error(TAG, "Failed to save image, post without it");
                postTweet(data, null, listener);
            } else {
                TwitterApiClient apiClient = Twitter.getApiClient(Twitter.getSessionManager()
                        .getActiveSession());
                MediaService mediaService = apiClient.getMediaService();
                
                // The uploaded media's id string links the image to the tweet sent afterwards.
                mediaService.upload(typedFile, null, null, new Callback<Media>() {
                    @Override
                    public void success(Result<Media> result) {
                        if (result.data != null) {
                            Log.debug(TAG, "Post tweet with image");
                            postTweet(data, result.data.mediaIdString, listener);
                        } else {
                            Log.error(TAG, "Media info is NULL");
                            postTweet(data, null, listener);
                        }
                    }
                    
                    @Override
                    public void failure(TwitterException e) {
                        Log.error(TAG, "Cannot post image, post without it");
                        postTweet(data, null, listener);
                    }
                });
            }
        }
    }
    
    @Override
    public int getIconResId() {
        return R.drawable.tw_checkin;
    }
    
    /**
     * The tweet text is the check-in message plus the hashtag and short link, geotagged with the
     * place's latitude and longitude; a null mediaId sends it without an image.
     */
    private void postTweet(CheckInData data, String mediaId, final PostResultListener listener) {
        StatusesService statusesService = Twitter.getApiClient(Twitter.getSessionManager()
                        .getActiveSession()).getStatusesService();
        
        statusesService.update(data.getCheckInMsg()
                        + " #iConnApp " + LANDING_SHORTENED_URL, null,
                null, data.getPlaceLocation().getLat(), data.getPlaceLocation().getLon(),
                null, true, null, mediaId,
                new Callback<Tweet>() {

            @Override
            public void success(Result<Tweet> result) {
                listener.onSuccess(getNetworkName());
            }

            @Override
            public void failure(TwitterException e) {
                listener.onError(getNetworkName(), e.getMessage());
            }
        });
    }
    
    /**
     * Halves both sides until the estimated size fits, writes a JPEG to a temp file and wraps it;
     * any exception while doing so makes it return null.
     */
    private TypedFile makeImageTypedFile(Bitmap image) {
        FileOutputStream fileOutStream = null;
        File imageFile = null;
        TypedFile typedFile = null;
        try {
            int targetWidth = image.getWidth();
            int targetHeight = image.getHeight();
            int imageSize = targetWidth * targetHeight * 4;
            // For a 4000x3000 bitmap: 48,000,000 bytes, then 2000x1500 at 12,000,000, then
            // 1000x750 at 3,000,000, which fits, so the loop stops there.
            while (imageSize > MAX_TWEET_IMAGE_SIZE_BYTES) {
                targetWidth /= 2;
                targetHeight /= 2;
                imageSize = targetWidth * targetHeight * 4;
            }
            imageFile = AppUtils.createTempImageFile();
            Bitmap scaledImage = Bitmap.createScaledBitmap(image, targetWidth, targetHeight, false);
            ByteArrayOutputStream outByteStream = new ByteArrayOutputStream();
            // Compressed into memory first at JPEG quality 90, then the bytes are written to the
            // temp file, overwriting it.
            scaledImage.compress(Bitmap.CompressFormat.JPEG, 90, outByteStream);
            fileOutStream = new FileOutputStream(imageFile, false);
            fileOutStream.write(outByteStream.toByteArray());
        } catch(Exception e) {
            // twitter will post without image
            imageFile = null;
        } finally {
            // A failure to close is only logged; the file is still wrapped and returned.
            try {
                if (fileOutStream != null) {
                    fileOutStream.close();
                }
            } catch (IOException e) {
                Log.error(TAG, "", e);
            }
        }
        if (imageFile != null) {
            // The file is sent with the generic binary MIME type rather than an image type.
            typedFile = new TypedFile("application/octet-stream", imageFile);
        }
        return typedFile;
    }
}
