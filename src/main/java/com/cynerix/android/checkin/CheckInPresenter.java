/*
 * Runs the check-in logic for one place behind a CheckInView. Each onStart picks the reward option
 * for the user's current social friend count, tells the view to show a discount or a gift, and
 * hides the table number field when the place does not require it. Unless a check-in is running,
 * it then builds a new CheckInWorkflow whose listener clears mIsCheckingIn and reports the outcome
 * to the view if one is attached. performNewCheckIn and performResumeCheckIn build CheckInData
 * from the place, its active special offer and the chosen option, set mIsCheckingIn and launch the
 * workflow. Both need onStart to have run first, because it creates the workflow.
 */
package com.cynerix.android.checkin;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.Config;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.checkin.workflow.CheckInResultListener;
import com.cynerix.android.checkin.workflow.CheckInWorkflow;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.SpecialOffer;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.utils.Log;

public class CheckInPresenter extends MvpBasePresenter<CheckInView> {

    private static final String TAG = Log.tag(CheckInPresenter.class);

    private Place mPlace;
    private CheckInWorkflow mCheckInWorkflow;
    /**
     * True from a launch until a workflow callback or onCancel; it keeps the workflow across
     * restarts and makes the activity's back key ask for confirmation.
     */
    private boolean mIsCheckingIn;

    public CheckInPresenter(Place place) {
        mPlace = place;
    }

    public void onStart() {
        // Runs before the early return, so even mid-check-in the reward view reflects the current
        // friend count.
        setupUI();

        // A running check-in keeps its workflow when the screen restarts (e.g. after a login
        // screen); otherwise a new workflow replaces the previous one.
        if (mIsCheckingIn) {
            return;
        }
        mCheckInWorkflow = new CheckInWorkflow(new CheckInResultListener() {
            @Override
            public void onSuccess(CheckInResponse data) {
                // Each callback clears the flag before checking for a view, so the flag resets
                // even when no view is attached.
                mIsCheckingIn = false;
                if (isViewAttached()) {
                    getView().showLoading(false);
                    getView().showCheckInSuccess(data);
                }
            }

            @Override
            public void onFailure() {
                mIsCheckingIn = false;
                if (isViewAttached()) {
                    getView().showLoading(false);
                    getView().showCheckInFailure();
                }
            }

            @Override
            public void onTooFastRepeatedCheckIn(int minutesRemaining) {
                mIsCheckingIn = false;
                if (isViewAttached()) {
                    getView().showLoading(false);
                    getView().showCheckInNotReady(minutesRemaining);
                }
            }
        });

        // Asked of the newly built workflow; when true, the view offers to resume the earlier
        // check-in.
        if (mCheckInWorkflow.wasInterrupted()) {
            getView().showResumeInterruptedCheckInDialog();
        }
    }

    public boolean isCheckingIn() {
        return mIsCheckingIn;
    }

    public void onCancel() {
        if (isViewAttached()) {
            getView().showLoading(false);
        }
        // Relies on the workflow built in onStart; the flag is cleared after the cancel call.
        mCheckInWorkflow.cancel();
        mIsCheckingIn = false;
    }

    public void performNewCheckIn(String tableNumber) {
        // With no main social controller the user is sent to registration, and the flag stays
        // false.
        if (IconnApp.get().getMainSocialController() == null) {
            getView().backToRegistration();
        } else {
            getView().showLoading(true);
            mIsCheckingIn = true;
            // The view is cast to Activity for the workflow; the last argument is false here and
            // true in performResumeCheckIn.
            mCheckInWorkflow.launch(makeCheckInData(tableNumber), (Activity) getView(), false);
        }
    }

    public void performResumeCheckIn() {
        getView().showLoading(true);
        mIsCheckingIn = true;
        // Passing null makes Integer.parseInt throw NumberFormatException, so the data starts with
        // the placeholder table number.
        CheckInData data = makeCheckInData();
        // The workflow puts the table number saved with the check-in into the data; the
        // placeholder stands for none typed, which the result screen does not show.
        mCheckInWorkflow.launch(data, (Activity) getView(), true);
        // The number is shown only when the workflow replaced the placeholder with a saved value.
        if (data.getTableNumber() != Config.CHECKIN_DEFAULT_TABLE_NUMBER) {
            getView().showTableNumber(data.getTableNumber());
        }
    }

    private CheckInData makeCheckInData() {
        return makeCheckInData(null);
    }

    private CheckInData makeCheckInData(final String tableNumber) {

        // The message stays empty and the image stays the fixed one unless a non-default active
        // special offer supplies them.
        String message = "";
        String image = "https://cdn.example/fb/fb_700x400.png";
        SpecialOffer specialOffer;

        // The assignment inside the condition keeps specialOffer for setSpecialOfferId below,
        // which also records the id of a default offer whose message and image were skipped.
        if ((specialOffer = mPlace.getHelper().getActiveSpecialOffer()) != null) {
            if (!specialOffer.isDefault()) {
                if (specialOffer.getSocialMessage().getText() != null) {
                    message = specialOffer.getSocialMessage().getText();
                }
                if (specialOffer.getSocialMessage().getPhotos() != null &&
                        !specialOffer.getSocialMessage().getPhotos().isEmpty()) {

                    // Only the first photo of the offer's social message is used.
                    image = specialOffer.getSocialMessage().getPhotos().get(0).getUrl();
                }
            }
        }

        IconnApp app = IconnApp.get();
        // Uses the same friend-count lookup as setupUI, so the bonus sent matches the one shown
        // unless the count changed in between.
        final Option option = mPlace.getHelper().getActualOption(app.totalSocialFriendsCount());

        final CheckInData checkInData = new CheckInData();

        checkInData.setBonusType(option.getType());
        checkInData.setBonusValue(option.getValue());
        checkInData.setCheckInMsg(message);
        checkInData.setImageUrl(image);
        // The option's icon enum is stored by its constant name.
        checkInData.setPinMapViewString(option.getIcons().name());
        checkInData.setPlaceId(mPlace.getId());
        checkInData.setPlaceLocation(mPlace.getLocation());
        if (specialOffer != null) {
            checkInData.setSpecialOfferId(specialOffer.getId());
        }
        checkInData.setPlaceName(mPlace.getName());
        checkInData.setPlaceAddress(mPlace.getAddress().getAddress());
        checkInData.setPostsOnly(false);

        // A missing or non-numeric table number falls back to a fixed placeholder value
        try {
            checkInData.setTableNumber(Integer.parseInt(tableNumber));
        } catch (NumberFormatException e) {
            checkInData.setTableNumber(Config.CHECKIN_DEFAULT_TABLE_NUMBER);
        }

        return checkInData;
    }

    private void setupUI() {
        IconnApp app = IconnApp.get();
        Option option = mPlace.getHelper().getActualOption(app.totalSocialFriendsCount());
        // A discount needs both the option and the maximum discount option values as integers;
        // otherwise the gift is shown with its check-in drawable and the option value as text.
        if (option.isDiscount()) {
            Option maxDiscountOption = mPlace.getHelper().getMaxDiscountOption();
            getView().showDiscountView(Integer.valueOf(option.getValue()), Integer.valueOf(maxDiscountOption.getValue()));
        } else {
            getView().showGiftView(option.getIcons().getCheckinDrawableId(), option.getValue());
        }
        // The table number field is visible unless the place has the TableNumberNotRequired
        // feature.
        getView().setupTableNumberViewVisibility(
                !mPlace.getHelper().hasFeature(FeaturesRepository.FeatureType.TableNumberNotRequired));
    }
}
