/*
 * Decides where each launch goes. It first sets up tracking and starts refreshes of social user
 * info, tags and features. A registered user then goes to the main screen and a returning
 * unregistered user goes to registration. Only a first launch stays here and shows a pager of
 * guide pages with an indicator. Being registered needs an authorized main social controller and a
 * non-empty stored JWT, and first launch means the tutorial-shown flag is unset. Each pause sets
 * that flag and adds the time since the last resume to a stored viewing total.
 */
package com.cynerix.android.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cynerix.android.AppSettings;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MATHelper;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.model.TagsRepository;
import com.cynerix.android.registration.RegistrationActivity;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.utils.Log;
import com.mobileapptracker.MobileAppTracker;
import com.viewpagerindicator.CirclePageIndicator;

public class LauncherActivity extends AppCompatActivity implements UserGuideFragment.UserGuideCallbacks {

    private static final String TAG = Log.tag(LauncherActivity.class);

    /**
     * Page count given to the adapter, which has text and image ids only for positions 0 to 4.
     */
    private static final int ITEMS_COUNT = 5;

    @Bind(R.id.pager)
    ViewPager mViewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator mIndicator;

    private MobileAppTracker mMobileAppTracker;
    private MixpanelHelper mMixpanelHelper;

    /**
     * Set on every resume and read on pause to measure how long the screen was in front.
     */
    private long mViewStartTimeMs;

    public static void navigate(Activity activity) {
        Intent intent = new Intent(activity, LauncherActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity already in the task, so back
        // cannot return to the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the window and layout are
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        mMobileAppTracker = MATHelper.createAndSetup();

        updateFriends();

        TagsRepository.update(true);
        FeaturesRepository.update();

        // A registered user skips the guide even if it was never shown. trackLaunch runs only on
        // the two redirect branches, so mMixpanelHelper stays null on a first launch and onDestroy
        // sends nothing.
        if (isRegistered()) {
            trackLaunch();
            startActivity(MainActivity.buildIntent(this));
            finish();
        } else if (!isFirstLaunch()) {
            trackLaunch();
            startActivity(RegistrationActivity.buildIntent(this));
            finish();
        } else {
            // Views are bound only on this branch, which is why onDestroy checks mViewPager before
            // unbinding.
            setContentView(R.layout.activity_launcher);
            ButterKnife.bind(this);
            mViewPager.setAdapter(new UserGuidePagerAdapter(getSupportFragmentManager(), ITEMS_COUNT));
            mIndicator.setViewPager(mViewPager);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewStartTimeMs = System.currentTimeMillis();
        MATHelper.resume(mMobileAppTracker, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reaching pause counts the guide as shown, even if the user left before the last page.
        settings().setTutorialShown();
        // Example: resumed at 1000 ms and paused at 4000 ms with 2000 ms already saved stores 5000
        // ms.
        long viewingTime = System.currentTimeMillis() - mViewStartTimeMs;
        long saved = settings().getTutorialViewingTime();
        settings().setTutorialViewingTime(viewingTime + saved);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewPager != null) {
            ButterKnife.unbind(this);
        }
        if (mMixpanelHelper != null) {
            mMixpanelHelper.sendEvents();
        }
    }

    /**
     * Called by the guide fragment when the user leaves the guide; registration opens and this
     * screen finishes.
     */
    @Override
    public void onClose() {
        startActivity(RegistrationActivity.buildIntent(this));
        finish();
    }

    private boolean isRegistered() {
        BaseSocialController controller = IconnApp.get().getMainSocialController();
        return controller != null
                && controller.isAuthorized()
                && !IconnApp.get().settings().getJWT().isEmpty();
    }

    private void updateFriends() {
        for (BaseSocialController controller : IconnApp.get().socialControllers()) {
            controller.updateUserInfo(null);
        }
    }

    private AppSettings settings() {
        return IconnApp.get().settings();
    }

    private boolean isFirstLaunch() {
        return !settings().isTutorialShown();
    }

    private void trackLaunch() {
        mMixpanelHelper = new MixpanelHelper(this);
        mMixpanelHelper.setup();
        mMixpanelHelper.onRepeatedLaunch();
    }

}
