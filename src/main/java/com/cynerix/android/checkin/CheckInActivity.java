/*
 * Shows the check-in screen for one place and acts as the view of CheckInPresenter. onCreate
 * inflates and binds the layout, createPresenter unwraps the Place from the launching intent, and
 * onStart has the presenter render the reward, as either a discount diagram or a gift, plus the
 * table number field. The publish button passes the typed table number to the presenter, which
 * later calls back with loading, success, failure or too-early results. The back key and the
 * toolbar arrow ask for confirmation while a check-in runs. Social network buttons toggle each
 * controller's used flag, authorizing first when needed, and recompute the shown discount from the
 * app-wide friend count.
 */
package com.cynerix.android.checkin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.launcher.LauncherActivity;
import com.cynerix.android.social.BaseSocialController;
import com.cynerix.android.social.SocialActivity;
import com.cynerix.android.social.SocialListener;
import com.cynerix.android.utils.Log;
import com.cynerix.android.utils.UIUtils;
import com.cynerix.android.view.DiscountDiagramView;

import org.parceler.Parcels;

public class CheckInActivity
        extends SocialActivity
        implements CheckInView {

    /**
     * One key serves both to read the place in createPresenter and to forward it unchanged to the
     * result screen.
     */
    public static final String EXTRA_PLACE = "place";

    private static final String TAG = Log.tag(CheckInActivity.class);

    @Bind(R.id.toolbar) protected Toolbar mToolbar;
    @Bind(R.id.content) protected ViewGroup mContainer;

    @Bind(R.id.giftContainer) protected ViewGroup mGiftContainer;
    @Bind(R.id.giftImage) protected ImageView mGiftImage;
    @Bind(R.id.giftName) protected TextView mGiftName;

    @Bind(R.id.discountContainer) protected ViewGroup mDiscountContainer;
    @Bind(R.id.discountView) protected DiscountDiagramView mDiscountDiagramView;

    @Bind(R.id.fbIcon) protected ImageButton mFBIcon;
    @Bind(R.id.vkIcon) protected ImageButton mVKIcon;
    @Bind(R.id.okIcon) protected ImageButton mOkIcon;
    @Bind(R.id.twIcon) protected ImageButton mTWIcon;
    @Bind(R.id.fsIcon) protected ImageButton mFsIcon;

    @Bind(R.id.editTableNumber) protected EditText mTableNumberView;

    @Bind(R.id.actualDiscount) protected TextView mActualDiscount;
    @Bind(R.id.maxDiscount) protected TextView mMaxDiscount;

    /**
     * Set in createPresenter and read by the toolbar title, the success analytics and the discount
     * recalculation in SocialButtonHandler.
     */
    private Place mPlace;

    /**
     * place must be a Parcels-wrapped Place. createPresenter unwraps it as a Place, and
     * showCheckInSuccess forwards the same Parcelable unchanged.
     */
    public static void navigate(Activity activity, Parcelable place) {
        Intent intent = new Intent(activity, CheckInActivity.class);
        intent.putExtra(EXTRA_PLACE, place);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and the two setup calls below use the bound fields.
        ButterKnife.bind(this);
        setupToolbar();
        setupNavBarPadding();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the superclass has finished its own teardown.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the reward view is rebuilt each time the screen returns, for
        // example after an authorization screen.
        getPresenter().onStart();
    }

    @Override
    public void onBackPressed() {
        // While the presenter reports a check-in in flight, back opens a confirmation dialog
        // instead of leaving.
        if (getPresenter().isCheckingIn()) {
            showCancelCheckInDialog();
        } else {
            super.onBackPressed();
        }
    }

    @NonNull @Override public MvpPresenter<? extends MvpView> createPresenter() {
        // Unwraps the Parcels-wrapped extra back into a Place; the activity and the presenter
        // share this one instance.
        mPlace = Parcels.unwrap(getIntent().getParcelableExtra(EXTRA_PLACE));
        return new CheckInPresenter(mPlace);
    }

    @NonNull @Override public CheckInPresenter getPresenter() {
        // The cast holds because createPresenter always builds a CheckInPresenter.
        return (CheckInPresenter) super.getPresenter();
    }

    @OnClick(R.id.btnPublishCheckin)
    public void onPublishCheckin() {
        getMixpanel().onPublishCheckIn();
        // The raw text goes to the presenter, which turns an empty or non-numeric entry into its
        // placeholder table number.
        getPresenter().performNewCheckIn(mTableNumberView.getText().toString());
    }

    @Override
    public void showDiscountView(int discountValue, int maxDiscountValue) {
        // The discount and gift containers never show together: each show method makes its own
        // container visible and hides the other.
        mDiscountContainer.setVisibility(View.VISIBLE);
        mDiscountDiagramView.update(discountValue, maxDiscountValue);
        mGiftContainer.setVisibility(View.GONE);

        // For example, 15 becomes "15%"; %% writes a literal percent sign.
        mActualDiscount.setText(String.format("%d%%", discountValue));
        mMaxDiscount.setText(getString(R.string.max_discount, maxDiscountValue));
        // Social buttons are refreshed whenever either reward view is shown, so their icons follow
        // the controllers' current state.
        setupSocialButtons();
    }

    @Override
    public void showGiftView(int drawableResourceId, String text) {
        mDiscountContainer.setVisibility(View.GONE);
        mGiftContainer.setVisibility(View.VISIBLE);

        mGiftImage.setImageResource(drawableResourceId);
        mGiftName.setText(text);
        setupSocialButtons();
    }

    private void setupSocialButtons() {
        setupSocialButton(mVKIcon, app().getVKController(),
                R.drawable.vk_checkin_connected, R.drawable.vk_checkin_not_connected,
                BaseSocialController.SocialNetworkNames.VK);
        setupSocialButton(mFBIcon, app().getFBController(),
                R.drawable.fb_checkin_connected, R.drawable.fb_checkin_not_connected,
                BaseSocialController.SocialNetworkNames.FB);
        setupSocialButton(mOkIcon, app().getOKController(),
                R.drawable.ok_checkin_connected, R.drawable.ok_checkin_not_connected,
                BaseSocialController.SocialNetworkNames.OK);
        setupSocialButton(mTWIcon, app().getTWController(),
                R.drawable.tw_checkin_connected, R.drawable.tw_checkin_not_connected,
                BaseSocialController.SocialNetworkNames.TW);
        setupSocialButton(mFsIcon, app().getFsController(),
                R.drawable.fs_checkin_connected, R.drawable.fs_checkin_not_connected,
                BaseSocialController.SocialNetworkNames.FS);
    }

    private void setupSocialButton(ImageButton btn, BaseSocialController controller,
                                   int activeIconId, int inactiveIconId, BaseSocialController.SocialNetworkNames name) {

        // A button shows as active only when its network is both authorized and marked used;
        // authorized but unused shows the inactive icon.
        boolean isActive = (controller.isAuthorized()) && controller.getState().isUsed();
        btn.setImageResource(isActive ? activeIconId : inactiveIconId);

        // Each call installs a new handler, replacing the listener set by any earlier refresh.
        btn.setOnClickListener(new SocialButtonHandler(activeIconId, inactiveIconId, name));
    }

    @Override
    public void setupTableNumberViewVisibility(boolean visibility) {
        mTableNumberView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTableNumber(int tableNumber) {
        mTableNumberView.setText(String.valueOf(tableNumber));
    }

    @Override
    public void showLoading(boolean isLoading) {
        // While loading, the progress indicator takes the place of the publish label, and the two
        // swap back when loading ends.
        findViewById(R.id.textPublish).setVisibility(isLoading ? View.GONE : View.VISIBLE);
        findViewById(R.id.progress).setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCheckInFailure() {
        Log.debug(TAG, "[showCheckInFailure]");
        Snackbar.make(mContainer, getString(R.string.checkin_error), Snackbar.LENGTH_LONG)
                .show();
    }

    @Override
    public void showCheckInSuccess(CheckInResponse data) {
        Log.debug(TAG, "[showCheckInSuccess]");
        // Stays 0 when the field is empty or not a number; for example "" gives 0 and "12" gives
        // 12.
        int tableNumber = 0;
        try {
            tableNumber = Integer.parseInt(mTableNumberView.getText().toString());
        } catch (NumberFormatException ignored) {
        }
        getMixpanel().onCheckInSuccess(mPlace.getId());
        // Forwards the original Parcelable extra rather than re-wrapping mPlace, together with the
        // response and the parsed table number.
        CheckInResultActivity.navigate(this, getIntent().getParcelableExtra(EXTRA_PLACE), data, tableNumber);
    }

    @Override
    public void showCheckInNotReady(int minutesRemaining) {
        Log.error(TAG, "showCheckInNotReady");
        Snackbar.make(mContainer, getString(R.string.repeated_checkin_too_fast, minutesRemaining),
                Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showResumeInterruptedCheckInDialog() {
        Log.debug(TAG, "[showResumeInterruptedCheckInDialog]");
        // The cancel button is given no listener, so declining just closes the dialog and nothing
        // is resumed.
        showOKCancelDialog(getString(R.string.checkin_resume_title), getString(R.string.checkin_resume_msg),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The resumed check-in takes its table number from the saved state.
                        getPresenter().performResumeCheckIn();
                    }
                }, null);
    }

    private void showCancelCheckInDialog() {
        Log.debug(TAG, "[showCancelCheckInDialog]");
        showOKCancelDialog(getString(R.string.checkin_interruption_title), getString(R.string.checkin_interruption_msg),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancels the workflow first, then calls the superclass back handling
                        // directly, bypassing this class's onBackPressed override and its
                        // confirmation check.
                        getPresenter().onCancel();
                        CheckInActivity.super.onBackPressed();
                    }
                }, null);
    }

    @Override
    public void backToRegistration() {
        // Opens the launcher and finishes this screen so that back does not return here.
        LauncherActivity.navigate(this);
        finish();
    }

    private void setupToolbar() {
        // Reads mPlace, so createPresenter must already have run by the time onCreate reaches this
        // call.
        mToolbar.setTitle(mPlace.getName());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The toolbar arrow goes through the same back logic, including the confirmation
                // during a check-in.
                onBackPressed();
            }
        });
    }

    private void setupNavBarPadding() {
        // The bottom padding equals the navigation bar height, keeping the content's lower edge
        // clear of that bar.
        mContainer.setPadding(
                0,
                0,
                0,
                UIUtils.getNavigationBarHeight(this));
    }

    /**
     * Click handler for one social network button. Each click moves it one of three ways: from
     * used to unused, from authorized but unused to used, or, when not authorized, through
     * authorization and a user info update before it becomes used.
     */
    private class SocialButtonHandler implements View.OnClickListener {

        private int mActiveIconId, mInactiveIconId;
        private BaseSocialController.SocialNetworkNames mNetworkName;

        public SocialButtonHandler(int activeIconId, int inactiveIconId, BaseSocialController.SocialNetworkNames networkName) {
            this.mActiveIconId = activeIconId;
            this.mInactiveIconId = inactiveIconId;
            this.mNetworkName = networkName;
        }

        @Override
        public void onClick(final View v) {
            // The controller is fetched by name at click time rather than kept from
            // setupSocialButton.
            final BaseSocialController controller = app().getSocialControllerByName(mNetworkName);
            // The used flag is checked first, so a network marked used is switched off whatever
            // its authorization state.
            if (controller.getState().isUsed()) {
                controller.getState().setIsUsed(false);
                getMixpanel().onLinkUnlinkSocial(controller.getNetworkName(), MixpanelHelper.ScreenName.CheckIn);
                ((ImageButton) v).setImageResource(mInactiveIconId);
                updateDiscount();
            } else if (controller.isAuthorized()) {
                controller.getState().setIsUsed(true);
                getMixpanel().onLinkUnlinkSocial(controller.getNetworkName(), MixpanelHelper.ScreenName.CheckIn);
                ((ImageButton) v).setImageResource(mActiveIconId);
                updateDiscount();
            } else {
                Log.debug(TAG, "Authorize " + mNetworkName.getFullName());
                controller.authorize(CheckInActivity.this, new SocialListener() {
                    @Override
                    public void onSuccess() {
                        Log.debug(TAG, "Getting friends for " + mNetworkName.getFullName());
                        // After authorization succeeds, the user info update ("Getting friends" in
                        // the log) must also succeed before the network is marked used and
                        // reported through sendAuthorizedNetworks.
                        controller.updateUserInfo(new SocialListener() {
                            @Override
                            public void onSuccess() {
                                controller.getState().setIsUsed(true);
                                sendAuthorizedNetworks(controller);
                                getMixpanel().onLinkUnlinkSocial(controller.getNetworkName(), MixpanelHelper.ScreenName.CheckIn);
                                ((ImageButton) v).setImageResource(mActiveIconId);
                                updateDiscount();
                            }

                            @Override
                            public void onError(String msg) {
                                // On failure the button shows the inactive icon and the discount
                                // is recomputed without marking the network used.
                                Log.error(TAG, "Cannot update friends. Error : \"" + msg + "\"");
                                ((ImageButton) v).setImageResource(mInactiveIconId);
                                updateDiscount();
                            }
                        });
                    }

                    @Override
                    public void onError(String msg) {
                        // A failed authorization leaves the used flag untouched, shows the
                        // inactive icon and recomputes the discount.
                        Log.error(TAG, "Cannot authorize network. Error : \"" + msg + "\"");
                        ((ImageButton) v).setImageResource(mInactiveIconId);
                        updateDiscount();
                    }
                });
            }
        }

        /**
         * Returns 0 when the place has no maximum discount option; otherwise the option's value is
         * parsed as an int.
         */
        private int maxDiscountValue() {
            Option maxDiscountOption = mPlace.getHelper().getMaxDiscountOption();
            return maxDiscountOption != null ? Integer.parseInt(maxDiscountOption.getValue()) : 0;
        }

        private void updateDiscount() {
            // Picks the reward option for the current friend count across all networks; when that
            // option is a gift, the discount display is left as it was.
            Option option = mPlace.getHelper().getActualOption(app().totalSocialFriendsCount());
            if (!option.isGift()) {
                int discount = Integer.parseInt(option.getValue());
                // Only the diagram and the actual percentage change here; the maximum discount
                // label keeps the value from showDiscountView.
                mDiscountDiagramView.update(discount, maxDiscountValue());
                mActualDiscount.setText(String.format("%d%%", discount));
            }
        }
    }
}
