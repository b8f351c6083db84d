/*
 * Records app usage events in Mixpanel through one MixpanelAPI instance, choosing the project
 * token by build type. setup identifies the user by the stored JWT and copies the main social
 * account's name into the People profile. The on... methods map app actions to EventName values
 * and attach properties such as the source screen or venue id, all through the private trackEvent.
 * sendEvents flushes whatever is queued. Two screen events are timed: an open call starts the
 * timer and the matching close call reports it.
 */
package com.cynerix.android.analytics;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cynerix.android.Config;
import com.cynerix.android.R;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.utils.Log;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Class provides various mixpanel events to track
 */
public class MixpanelHelper {
    private static final String TAG = Log.tag(MixpanelHelper.class);

    private MixpanelAPI mMixpanel;

    /**
     * Screen, from which event is occurred
     */
    public enum ScreenName {
        /**
         * getName returns the value sent in the View property, which can differ from the constant
         * name; for example, CheckIn sends get_discount.
         */
        Profile("profile"),
        CheckIn("get_discount"),
        Map("map"),
        List("list"),
        Search("search"),
        Place("place"),
        FastCheckIn("fast_checkin");

        private String mScreenName;

        ScreenName(String screenName) {
            this.mScreenName = screenName;
        }

        public String getName() {
            return mScreenName;
        }
    }

    /**
     * Each constant carries the event name sent to Mixpanel; the constant names themselves are
     * used only in code.
     */
    public enum EventName {
        FirstAppLaunch("launch"),
        RepeatedAppLaunch("repeated_launch"),
        TutorialPassed("tutorialPassed"),
        FirstAuthorization("auth"),
        RepeatAuthorization("re_auth"),
        ConnectDisconnectFacebook("link_fb"),
        ConnectDisconnectVkontakte("link_vk"),
        ConnectDisconnectTwitter("link_tw"),
        ConnectDisconnectFoursquare("link_fs"),
        ConnectDisconnectOdnoklassniki("link_ok"),
        PlaceScreenShown("view_venue"),
        CheckInScreenShown("press_checkin"),
        PublishCheckInButtonPressed("make_post"),
        CheckInSuccessScreenShown("checkin_success"),
        FastCheckInButtonPressed("fast_checkin"),
        Search("search_venues"),
        SharePlaceInfoButtonPressed("share_friends"),
        NewsGroupsShown("news_group"),
        NewsFeedShown("news_feed");

        private String mEventName;

        EventName(String eventName) {
            mEventName = eventName;
        }

        public String getName() {
            return mEventName;
        }
    }

    public MixpanelHelper(Activity activity) {
        // Release builds use the release token string and all others use the debug one, so test
        // builds report to the debug project.
        mMixpanel = MixpanelAPI.getInstance(activity, mixpanelToken(app()));
    }

    public void setup() {
        Log.debug(TAG, "[setup]");

        final String jwt = app().settings().getJWT();

        // With no stored JWT the user stays anonymous and push handling is not initialized.
        if (!TextUtils.isEmpty(jwt)) {
            Log.debug(TAG, "JWT exists");
            mMixpanel.identify(jwt);
            mMixpanel.getPeople().identify(jwt);
            mMixpanel.getPeople().initPushHandling(app().getString(R.string.push_sender_id));
        }

        final BaseSocialController mainController = app().getMainSocialController();

        // Without a main social controller no profile properties are set.
        if (mainController != null) {
            Log.debug(TAG, "Main social controller exists");

            JSONObject user = new JSONObject();

            // A JSONException here is logged, and the object, possibly only partly filled, is
            // still sent.
            try {
                user.put("first_name", mainController.getState().getFirstName());
                user.put("last_name", mainController.getState().getLastName());
            } catch (JSONException e) {
                Log.error(TAG, "", e);
            }

            mMixpanel.getPeople().set(user);
        }
    }

    /**
     * Pushes queued events now instead of waiting for the library's own batching.
     */
    public void sendEvents() {
        Log.debug(TAG, "[sendEvents]");
        mMixpanel.flush();
    }

    public void onFirstLaunch() {
        Log.debug(TAG, "[onFirstLaunch]");

        trackEvent(EventName.FirstAppLaunch);

        Map<String, Object> tutorialInfo = new HashMap<>();

        long time = app().settings().getTutorialViewingTime();

        // Splits the stored milliseconds into whole minutes and the remaining whole seconds. For
        // example, 125000 ms gives minutes 2, then (125000 - 120000) / 1000 = 5, formatted as
        // 02:05. With no stored time both are 0 and 00:00 is sent.
        int minutes = (int) (time / 1000 / 60);
        int seconds = (int) ((time - minutes * 60 * 1000) / 1000);

        tutorialInfo.put("Duration", String.format("%02d:%02d", minutes, seconds));

        trackEvent(EventName.TutorialPassed, tutorialInfo);
    }

    public void onRepeatedLaunch() {
        Log.debug(TAG, "[onRepeatedLaunch]");
        trackEvent(EventName.RepeatedAppLaunch);
    }

    /**
     * The flag is set by AppSettings.saveLogout, so a user who has never logged out counts as a
     * first authorization.
     */
    public void onSuccessfulAuthorization() {
        boolean wasLoggedOut = app().settings().wasLoggedOut();

        Log.debug(TAG, "Track auth, First = " + !wasLoggedOut);

        trackEvent(!wasLoggedOut ? EventName.FirstAuthorization : EventName.RepeatAuthorization);
    }

    public void onLinkUnlinkSocial(BaseSocialController.SocialNetworkNames socialName, ScreenName screenName) {
        // Connected reports the network's used state at the moment of the call, so it reflects a
        // link or unlink only if called after the change.
        boolean isConnected = app().getSocialControllerByName(socialName).getState().isUsed();

        EventName event;

        switch (socialName) {
            case FB:
                event = EventName.ConnectDisconnectFacebook;
                break;

            case VK:
                event = EventName.ConnectDisconnectVkontakte;
                break;

            case TW:
                event = EventName.ConnectDisconnectTwitter;
                break;

            case OK:
                event = EventName.ConnectDisconnectOdnoklassniki;
                break;

            case FS:
                event = EventName.ConnectDisconnectFoursquare;
                break;

            // Networks without an event mapping are not tracked.
            default:
                // unknown social network
                return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("View", screenName.getName());
        params.put("Connected", isConnected);

        trackEvent(event, params);

        Log.debug(TAG, "Track social link/unlink. View = " + screenName.getName() + ", connected = " + isConnected);
    }

    public void onShowPlaceCard(ScreenName fromScreen, String placeId) {
        Log.debug(TAG, "[onShowPlaceCard] from = " + fromScreen.getName() + ", placeId = " + placeId);

        Map<String, Object> params = new HashMap<>();
        params.put("View", fromScreen.getName());
        params.put("VenueID", placeId);

        trackEvent(EventName.PlaceScreenShown, params);
    }

    public void onShowCheckInScreen(ScreenName fromScreen, String placeId) {
        Log.debug(TAG, "[onShowCheckInScreen] from = " + fromScreen.getName() + ", placeId = " + placeId);

        Map<String, Object> params = new HashMap<>();
        params.put("View", fromScreen.getName());
        params.put("VenueID", placeId);

        trackEvent(EventName.CheckInScreenShown, params);
    }

    public void onPublishCheckIn() {
        Log.debug(TAG, "[onPublishCheckIn]");
        trackEvent(EventName.PublishCheckInButtonPressed);
    }

    public void onCheckInSuccess(String placeId) {
        Log.debug(TAG, "[onCheckInSuccess] placeId = " + placeId);

        Map<String, Object> params = new HashMap<>();

        // Each network in use adds a property named after it with the value true; networks not in
        // use are left out rather than sent as false.
        for (BaseSocialController controller : app().usedControllers()) {
            params.put(controller.getNetworkName().toString(), true);
        }

        params.put("VenueID", placeId);

        trackEvent(EventName.CheckInSuccessScreenShown, params);
    }

    public void onFastCheckIn(String placeId) {
        Log.debug(TAG, "[onFastCheckIn] placeId = " + placeId);

        Map<String, Object> params = new HashMap<>();
        params.put("VenueID", placeId);

        trackEvent(EventName.FastCheckInButtonPressed, params);
    }

    public void onPerformSearch() {
        Log.debug(TAG, "[onPerformSearch]");
        trackEvent(EventName.Search);
    }

    public void onSharePlaceInfo(String placeId) {
        Log.debug(TAG, "[onSharePlaceInfo] placeId = " + placeId);

        Map<String, Object> params = new HashMap<>();
        params.put("VenueID", placeId);

        trackEvent(EventName.SharePlaceInfoButtonPressed, params);
    }

    /**
     * timeEvent starts a timer for this event name. The next track of the same name, sent by
     * onCloseNewsGroups, carries the elapsed duration.
     */
    public void onOpenNewsGroups() {
        Log.debug(TAG, "[onOpenNewsGroups]");
        mMixpanel.timeEvent(EventName.NewsGroupsShown.getName());
    }

    public void onCloseNewsGroups() {
        Log.debug(TAG, "[onCloseNewsGroups]");
        trackEvent(EventName.NewsGroupsShown);
    }

    /**
     * Uses the same pairing as news groups: opening starts the timer and onCloseNewsFeed reports
     * it.
     */
    public void onOpenNewsFeed() {
        Log.debug(TAG, "[onOpenNewsFeed]");
        mMixpanel.timeEvent(EventName.NewsFeedShown.getName());
    }

    public void onCloseNewsFeed() {
        Log.debug(TAG, "[onCloseNewsFeed]");
        trackEvent(EventName.NewsFeedShown);
    }

    private String mixpanelToken(Context appContext) {
        return appContext.getString(Config.IS_RELEASE_BUILD ? R.string.mixpanel_release_token : R.string.mixpanel_debug_token);
    }

    private IconnApp app() {
        return IconnApp.get();
    }

    private void trackEvent(EventName eventName) {
        trackEvent(eventName, null);
    }

    /**
     * Null properties send a bare event; otherwise the map becomes a JSONObject of event
     * properties.
     */
    private void trackEvent(EventName eventName, Map<String, Object> properties) {
        if (properties != null) {
            mMixpanel.track(eventName.getName(), new JSONObject(properties));
        } else {
            mMixpanel.track(eventName.getName());
        }
    }
}
