/*
 * Shows the registration screen: the user's city and what it offers, buttons to sign in with a
 * social network, and a way to pick another city. The activity only draws states and starts other
 * screens; RegistrationPresenter decides which state to show and calls back through
 * RegistrationView. Lifecycle calls are passed on to the presenter, which starts location updates
 * in onStart and stops them in onStop. Results from the city picker and from the Play Services
 * error dialog come back through onActivityResult. On success, proceedToPlaces records the
 * sign-up, opens the main screen and closes this one.
 */
package com.cynerix.android.registration;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MATHelper;
import com.cynerix.android.entity.City;
import com.cynerix.android.location.GeoAskerActivity;
import com.cynerix.android.location.LocationWrapper;
import com.cynerix.android.main.MainActivity;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.SocialActivity;
import com.cynerix.android.utils.Log;
import com.mobileapptracker.MobileAppTracker;

import java.util.List;

import org.parceler.Parcels;

public class RegistrationActivity extends SocialActivity implements RegistrationView {

    private final static String TAG = Log.tag(RegistrationActivity.class);
    /**
     * Request code for the city picker, matched again in onActivityResult.
     */
    private static final int REQUEST_CITY_SELECTION = 10003;

    /**
     * These views are filled by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, so they may only be used between those calls.
     */
    @Bind(R.id.content) protected View mMainContainer;
    @Bind(R.id.citySupported) protected View mCitySupportedContainer;
    @Bind(R.id.cityNotSupported) protected View mCityNotSupportedContainer;
    @Bind(R.id.yourCityHeader) protected View mCityHeader;
    @Bind(R.id.cityName) protected TextView mCityName;
    @Bind(R.id.placeCount) protected TextView mPlaceCount;
    @Bind(R.id.giftsCount) protected TextView mGiftCount;
    @Bind(R.id.discountCount) protected TextView mDiscountCount;
    @Bind(R.id.btnRegFB) protected View mBtnFB;
    @Bind(R.id.btnRegVK) protected View mBtnVK;
    @Bind(R.id.btnRegTW) protected View mBtnTw;
    @Bind(R.id.btnSelectCity) protected Button mBtnSelectCity;
    @Bind(R.id.progress) protected View mProgress;
    @Bind(R.id.errorView) protected TextView mErrorView;

    /**
     * Created in onCreate and reused by onResume and by processRegistration to report the sign-up.
     */
    private MobileAppTracker mMobileAppTracker;

    /**
     * The intent carries no extras; the screen loads its data itself when it is created.
     */
    public static final Intent buildIntent (AppCompatActivity callingActivity) {
        return new Intent(callingActivity, RegistrationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // Binding has to follow setContentView, because the views are looked up in the layout it
        // inflates; until then every bound field is null.
        ButterKnife.bind(this);
        // Starts the city list request before the buttons are set up; the presenter shows the
        // loading state only if this view is attached.
        getPresenter().getAvailableCities();
        // Each button stores its network name as a tag, so the single mSocialBtnClickListener can
        // tell which network was tapped.
        setupRegBtn(mBtnFB, R.drawable.btn_reg_fb, R.drawable.ic_fb, BaseSocialController.SocialNetworkNames.FB);
        setupRegBtn(mBtnVK, R.drawable.btn_reg_vk, R.drawable.ic_vk, BaseSocialController.SocialNetworkNames.VK);
        setupRegBtn(mBtnTw, R.drawable.btn_reg_tw, R.drawable.ic_tw, BaseSocialController.SocialNetworkNames.TW);
        mBtnSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().onSelectOtherCity();
            }
        });
        mMobileAppTracker = MATHelper.createAndSetup();
    }

    /**
     * Отлавливаем результат запроса Intent'ов (в частности - проблема авторизации в google-play-services)
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sorts results by request code: the Play Services error and the city picker are handled
        // here, and everything else goes to the superclass.
        switch (requestCode) {
            case LocationWrapper.REQUEST_RESOLVE_ERROR:
                // The presenter is told that resolving has ended whatever the result; only
                // RESULT_OK also reports the error as resolved, so the location wrapper can carry
                // on.
                getPresenter().stopResolvingPlayServicesError();
                if (resultCode == RESULT_OK) {
                    getPresenter().onPlayServicesErrorResolved();
                }
                break;
            case REQUEST_CITY_SELECTION:
                if (resultCode == RESULT_OK && data != null) {
                    // The chosen City comes back wrapped by Parceler under KEY_SELECTED_CITY and
                    // is unwrapped here. A cancelled picker or an empty result keeps the current
                    // city.
                    getPresenter().onCitySelected(Parcels.unwrap(data.getParcelableExtra(CitySelectionActivity.KEY_SELECTED_CITY)));
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The presenter creates and connects a new location wrapper on each start.
        getPresenter().onStart();
    }

    @Override
    protected void onStop() {
        // Location updates are stopped before the superclass stops the activity.
        getPresenter().onStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the tracker know that the app has come to the foreground.
        MATHelper.resume(mMobileAppTracker, this);
    }

    /**
     * Each button's layout must contain an ImageView with id socialLogo; if it does not,
     * findViewById returns null and the setImageResource call throws.
     */
    private void setupRegBtn (View btnView, int backgroundResId, int logoResId, BaseSocialController.SocialNetworkNames name) {
        btnView.setTag(name);
        btnView.setOnClickListener(mSocialBtnClickListener);
        btnView.setBackgroundResource(backgroundResId);
        ((ImageView)btnView.findViewById(R.id.socialLogo)).setImageResource(logoResId);
    }

    @NonNull
    @Override
    public MvpPresenter<? extends MvpView> createPresenter() {
        // A new RegistrationPresenter is created here; getPresenter below relies on this type.
        return new RegistrationPresenter();
    }

    @NonNull
    @Override
    public RegistrationPresenter getPresenter() {
        // The cast holds because createPresenter always returns a RegistrationPresenter.
        return (RegistrationPresenter)super.getPresenter();
    }

    @Override
    public void showLoading() {
        // Loading, error and content are shown one at a time: each show method makes one of the
        // three visible and hides the other two.
        mErrorView.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        mMainContainer.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        mProgress.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setText(msg);
    }

    @Override
    public void showYourCityHeader(String cityName) {
        // Only fills the header; which container shows the city's counts is decided separately by
        // showCitySupported or showCityNotSupported.
        mCityName.setText(cityName);
        mCityHeader.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlayServicesError(int errorCode) {
        showPlayServicesErrorDialog(errorCode, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Log.debug(TAG, "[onCancel] GooglePlayServices error dialog");
                // The dialog can be cancelled when no presenter is set; the null check skips the
                // call in that case.
                if (presenter != null) {
                    getPresenter().stopResolvingPlayServicesError();
                }
            }
        });
    }

    @Override
    public void showCitySupported(int placeCount, int giftCount, int discountCount) {
        mErrorView.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);
        mCitySupportedContainer.setVisibility(View.VISIBLE);
        mCityNotSupportedContainer.setVisibility(View.GONE);
        // The counts go through String.valueOf because setText with an int would be read as a
        // string resource id.
        mPlaceCount.setText(String.valueOf(placeCount));
        mGiftCount.setText(String.valueOf(giftCount));
        mDiscountCount.setText(String.valueOf(discountCount));
    }

    @Override
    public void showCityNotSupported() {
        mErrorView.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        mMainContainer.setVisibility(View.VISIBLE);
        // The supported and not-supported containers are always switched together, so only one of
        // them is visible.
        mCityNotSupportedContainer.setVisibility(View.VISIBLE);
        mCitySupportedContainer.setVisibility(View.GONE);
    }

    @Override
    public void showGeoAsker() {
        Intent i = new Intent(this, GeoAskerActivity.class);
        // Opens the screen that asks the user to turn on location when the presenter reports that
        // location is disabled.
        this.startActivityForResult(i, REQUEST_LOCATION_ACCESS);
    }

    @Override
    public void proceedToCitySelection(List<City> cities) {
        // The cities the presenter already has are passed to the picker, and the choice comes back
        // under REQUEST_CITY_SELECTION.
        this.startActivityForResult(CitySelectionActivity.buildIntent(this, cities), REQUEST_CITY_SELECTION);
    }

    @Override
    public void proceedToPlaces() {
        // The sign-up is recorded before the main screen opens, while this activity and its
        // tracker are still alive.
        processRegistration();
        this.startActivity(MainActivity.buildIntent(this));
        this.finish();//Завершаем RegistrationActivity, чтобы при переходе назад, не открыть окно регистрации
    }

    /**
     * A single listener serves all three social buttons; it reads the network name that
     * setupRegBtn stored in each button's tag.
     */
    private View.OnClickListener mSocialBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getPresenter().onRegisterViaSocialNetwork((BaseSocialController.SocialNetworkNames)v.getTag());
        }
    };

    private void processRegistration () {
        // The first-launch analytics run only while the settings flag is unset, and setting the
        // flag at the end stops them from running on later sign-ins.
        if (!app().settings().isFirstLaunchProcessed()) {
            getMixpanel().setup();
            getMixpanel().onFirstLaunch();
            app().settings().setFirstLaunchProcessed();
        }

        // Runs on every successful sign-in, first launch or not.
        getMixpanel().onSuccessfulAuthorization();

        BaseSocialController mainController = app().getMainSocialController();
        // Without a main social controller there is no user id or name to report, so the tracker
        // call is skipped.
        if (mainController != null) {
            MATHelper.trackRegistration(
                    mMobileAppTracker,
                    mainController.getState().getUserId(),
                    mainController.getState().getFullName()
            );
        }
    }
}
