/*
 * Connects the app's social-network layer to VK through the VK SDK. It logs the user in, stores
 * the access token and profile fields in the state kept by the base class, and posts check-ins to
 * the user's wall. Login is asynchronous: authorize starts the SDK login and keeps the listener,
 * and mAuthCallback later reports the result to it; getAuthCallback exposes that callback so it
 * can be handed to the SDK. makePost uploads the check-in image first, then posts the message with
 * the photo if the upload worked, or without it if the upload failed or there was no image. The
 * upload reads the user id from state, so updateUserInfo has to have stored it before a post with
 * an image.
 */
package com.cynerix.android.social.controller;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.PostResultListener;
import com.cynerix.android.social.SocialListener;
import com.cynerix.android.social.SocialNetworkState;
import com.cynerix.android.utils.Log;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiPhoto;
import com.vk.sdk.api.model.VKApiUserFull;
import com.vk.sdk.api.model.VKPhotoArray;
import com.vk.sdk.api.photo.VKImageParameters;
import com.vk.sdk.api.photo.VKUploadImage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VkController extends BaseSocialController {

    private static final String TAG = Log.tag(VkController.class);

    /**
     * Permissions requested at login: friend list, wall posting and photo upload.
     */
    private static String[] VkScope = new String[]{"friends", "wall", "photos"};

    /**
     * Receives the login outcome and reports it to the listener that authorize stored.
     */
    private VKCallback<VKAccessToken> mAuthCallback = new VKCallback<VKAccessToken>() {
        @Override
        public void onResult(VKAccessToken res) {
            // On success the access token is saved in the shared state before the listener is
            // told, so the listener can already read it.
            getState().setAuthToken(res.accessToken);
            reportSuccess(mAuthResultListener);
        }

        @Override
        public void onError(VKError error) {
            Log.error(TAG, error != null ? error.toString() : "Unknown error");
            // The detailed VK error is only logged; the listener always receives the same generic
            // text.
            reportError(mAuthResultListener, "Unknown error");
        }
    };

    public VKCallback<VKAccessToken> getAuthCallback() {
        return mAuthCallback;
    }

    @Override
    public SocialNetworkNames getNetworkName() {
        return SocialNetworkNames.VK;
    }

    /**
     * Restores the SDK session only when the stored state says the user is authorized but the SDK
     * is not logged in. Any exception is logged and swallowed.
     */
    public void wakeUpSession() {
        try {
            if (isAuthorized() && !VKSdk.isLoggedIn()) {
                VKSdk.wakeUpSession(IconnApp.get());
            }
        } catch (Exception e) {
            Log.error(TAG, "", e);
        }
    }

    @Override
    public void authorize(Activity currentActivity, @NonNull SocialListener listener) {
        // The login result arrives later through mAuthCallback, which reads this field to find the
        // listener.
        VKSdk.login(currentActivity, VkScope);
        mAuthResultListener = listener;
    }

    @Override
    public void updateUserInfo(final SocialListener listener) {
        try {
            // Asks for the current user with the max-size photo, the counters and the sex field,
            // and asks VK to localize the response in Russian.
            VKRequest userRequest = VKApi.users().get(VKParameters.from("fields", "photo_max,counters,sex"));
            userRequest.setPreferredLang("ru");
            userRequest.executeWithListener(new VKRequest.VKRequestListener() {
                @Override
                public void onComplete(VKResponse response) {
                    super.onComplete(response);
                    try {
                        // The users call returns a JSON array under "response", and its first
                        // element is the current user.
                        JSONObject object = response.json.getJSONArray("response").getJSONObject(0);

                        VKApiUserFull user = new VKApiUserFull(object);
                        getState().setUserId(String.valueOf(user.id));
                        getState().setFirstName(user.first_name);
                        getState().setLastName(user.last_name);

                        /**
                         * sex Возращаемое поле. Указанный пользователем пол. Возможные значения:
                         0 — пол не указан,
                         1 — женщина,
                         2 — мужчина.
                         */
                        final int sex = user.sex;
                        // Any value other than 1 or 2 stores null rather than a sex.
                        getState().setSex(sex == 1 ?
                                SocialNetworkState.Sex.female.toString() :
                                (sex == 2 ? SocialNetworkState.Sex.male.toString() : null));

                        getState().setPhotoUrl(user.photo_max);

                        // Followers and friends are summed: for example, 40 followers and 120
                        // friends store 160.
                        getState().setFriendsCount((user.counters.followers + user.counters.friends));
                        reportSuccess(listener);
                    } catch (JSONException e) {
                        Log.error(TAG, "", e);
                        // Only a JSON parse failure reaches this branch, and it reports a fixed
                        // message.
                        reportError(listener, "Failed to parse VK response");
                    }
                }

                @Override
                public void onError(VKError error) {
                    super.onError(error);
                    reportError(listener, error != null ? error.toString() : "Unknown error");
                }
            });
        } catch (Exception e) {
            Log.error(TAG, "", e);
            // Catches failures thrown while building or starting the request, before any callback
            // runs.
            reportError(listener, e.getMessage());
        }
    }

    @Override
    public void logout() {
        // Clears the base-class state first, then ends the VK SDK session.
        super.logout();
        VKSdk.logout();
    }

    @Override
    public int getIconResId() {
        return R.drawable.vk_checkin;
    }

    @Override
    public void makePost(Activity activity, final CheckInData data, final PostResultListener listener) {
        // Both outcomes lead to a wall post; a failed upload only drops the photo attachment.
        VKRequest.VKRequestListener imageUploadResultListener = new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                // Only the first photo of the upload result is attached.
                postMessage(((VKPhotoArray) response.parsedModel).get(0), data.getCheckInMsg(), data.getPlaceLocation(), listener);
            }

            @Override
            public void onError(VKError error) {
                postMessage(null, data.getCheckInMsg(), data.getPlaceLocation(), listener);
            }
        };
        uploadPhoto(data.getImageBitmap(), imageUploadResultListener);
    }

    /**
     * A null bitmap skips the network entirely: onError(null) is called at once, so the post goes
     * out without a photo.
     */
    private void uploadPhoto(Bitmap imageBitmap, VKRequest.VKRequestListener imageUploadResultListener) {
        if (imageBitmap == null) {
            imageUploadResultListener.onError(null);
        } else {
            // Encodes the bitmap as a JPEG at 0.9 quality and targets the wall of the user id in
            // state. That id must parse as a long.
            VKRequest request = VKApi.uploadWallPhotoRequest(new VKUploadImage(imageBitmap, VKImageParameters.jpgImage(0.9f)),
                    Long.valueOf(getState().getUserId()), 0);
            request.executeWithListener(imageUploadResultListener);
        }
    }

    private void postMessage(VKApiPhoto photo, String checkInMsg, LocationCoordinates placeLoc, final PostResultListener listener) {
        HashMap<String, Object> vkParamsMap = new HashMap<>();
        // The check-in text always gets the " #iConnApp" suffix.
        vkParamsMap.put("message", checkInMsg + " #iConnApp");
        vkParamsMap.put("lat", placeLoc.getLat());
        vkParamsMap.put("long", placeLoc.getLon());

        String photoUri = "";
        if (photo != null) {
            // Builds VK's attachment id from the photo's owner and id: owner 5 and photo 77 give
            // "photo5_77".
            photoUri = "photo" + photo.owner_id + "_" + photo.id;
        }

        // The network's landing URL is always attached. With a photo, the value is the photo id, a
        // comma, then the URL.
        vkParamsMap.put("attachments", TextUtils.isEmpty(photoUri) ? getNetworkName().getIconnLandingURL() : (photoUri + "," + getNetworkName().getIconnLandingURL()));

        VKParameters vkParameters = new VKParameters(vkParamsMap);
        VKRequest postWallRequest = VKApi.wall().post(vkParameters);
        postWallRequest.setPreferredLang("ru");
        // The listener is optional; when it is null the post result is ignored.
        postWallRequest.executeWithListener(new VKRequest.VKRequestListener() {
            @Override
            public void onComplete(VKResponse response) {
                if (listener != null) {
                    listener.onSuccess(getNetworkName());
                }
            }

            @Override
            public void onError(VKError error) {
                if (listener != null) {
                    listener.onError(getNetworkName(), error.toString());
                }
            }
        });
    }
}
