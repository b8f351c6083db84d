/*
 * Fills a single place screen from the Place given at construction and reacts to its clicks. setup
 * pushes content to the view in a fixed order: header, buttons, body, contacts, tags, then special
 * offers. A check-in click may first show a flier overlay, then either posts a share-only check-in
 * through the one CheckInWorkflow held for the presenter's life or hands off to the view's own
 * check-in. The workflow's listener reports back only while a view is attached and clears the
 * progress indicator the posting path turned on.
 */
package com.cynerix.android.place;

import android.app.Activity;

import com.hannesdorfmann.mosby.mvp.MvpBasePresenter;
import com.cynerix.android.Config;
import com.cynerix.android.R;
import com.cynerix.android.analytics.MixpanelHelper;
import com.cynerix.android.base.IconnApp;
import com.cynerix.android.checkin.workflow.CheckInData;
import com.cynerix.android.checkin.workflow.CheckInResultListener;
import com.cynerix.android.checkin.workflow.CheckInWorkflow;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.SpecialOffer;
import com.cynerix.android.entity.Tag;
import com.cynerix.android.entity.response.CheckInResponse;
import com.cynerix.android.model.FeaturesRepository;
import com.cynerix.android.model.TagsRepository;
import com.cynerix.android.utils.Log;
import com.cynerix.android.utils.WeekdayHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SinglePlacePresenter extends MvpBasePresenter<SinglePlaceView> {
    private static final String TAG = Log.tag(SinglePlacePresenter.class);
    private CheckInWorkflow mCheckInWorkflow;
    private Place mPlace;

    public SinglePlacePresenter(Place place) {
        mPlace = place;
        // One listener serves every posting; each outcome hides progress and shows a localized
        // result message.
        mCheckInWorkflow = new CheckInWorkflow(new CheckInResultListener() {
            @Override
            public void onSuccess(CheckInResponse checkInResponse) {
                // Results can arrive after the view has been detached, so UI updates are skipped
                // then.
                if (isViewAttached()) {
                    getView().showProgress(false);
                    getView().showPostingResult(IconnApp.get().getString(R.string.share_success));
                }
            }

            @Override
            public void onFailure() {
                if (isViewAttached()) {
                    getView().showProgress(false);
                    getView().showPostingResult(IconnApp.get().getString(R.string.share_fail));
                }
            }

            @Override
            public void onTooFastRepeatedCheckIn(int minTimeToNextCheckIn) {
                if (isViewAttached()) {
                    getView().showProgress(false);
                    // The minimum wait is passed as a format argument into the localized message.
                    getView().showPostingResult(IconnApp.get().getString(R.string.repeated_checkin_too_fast, minTimeToNextCheckIn));
                }
            }
        });
    }

    /**
     * With the Flier feature the overlay is shown and the flow continues only from
     * processFlierButtonClick; without it the click goes straight to the posting-or-check-in
     * choice.
     */
    public void processCheckInButtonClick(MixpanelHelper mixpanelHelper) {
        if (mPlace.getHelper().hasFeature(FeaturesRepository.FeatureType.Flier)) {
            String[] phrases = IconnApp.get().getResources().getStringArray(R.array.flier_phrases);
            String url = "https://s3-eu-west-1.amazonaws.com/iconnimages/fb/fb_700x400.png"; //default png
            SpecialOffer offer = mPlace.getHelper().getActiveSpecialOffer();
            // The default image is replaced only by the first photo of a non-default active offer
            // that has at least one photo.
            if (offer != null && !offer.isDefault() &&
                    offer.getSocialMessage().getPhotos() != null && !offer.getSocialMessage().getPhotos().isEmpty()) {
                url = offer.getSocialMessage().getPhotos().get(0).getUrl();
            }
            // nextInt(length) picks an index from 0 to length - 1, so with 3 phrases one of
            // indices 0, 1 or 2 is shown.
            getView().showFlierView(url, phrases[new Random().nextInt(phrases.length)]);
        } else {
            startPostingOrProceedToCheckIn(mixpanelHelper);
        }
    }

    /**
     * Hides the overlay first, then takes the same path a click without the Flier feature would.
     */
    public void processFlierButtonClick(MixpanelHelper mixpanelHelper) {
        getView().hideFlierView();
        startPostingOrProceedToCheckIn(mixpanelHelper);
    }

    /**
     * NoCheckIn places only post a share, with postsOnly set in makeCheckInData, and log an
     * analytics event. Other places let the view run its own check-in.
     */
    private void startPostingOrProceedToCheckIn(MixpanelHelper mixpanelHelper) {
        if (mPlace.getHelper().hasFeature(FeaturesRepository.FeatureType.NoCheckIn)) {
            mixpanelHelper.onSharePlaceInfo(mPlace.getId());
            getView().showProgress(true);
            // The view is cast to Activity for the workflow, so this path needs an Activity-backed
            // view.
            mCheckInWorkflow.launch(makeCheckInData(), (Activity) getView(), false);
        } else {
            getView().proceedToCheckIn();
        }
    }

    /**
     * An id that matches no offer does nothing.
     */
    public void processSpecialOfferClick(String offerId) {
        SpecialOffer offer = mPlace.getHelper().getSpecialOfferById(offerId);
        if (offer != null) {
            getView().showOfferDetails(offer.getSchedule());
        }
    }

    public void setup(LocationCoordinates deviceLocation) {
        setupHeader();
        setupButtons();
        setupBody(deviceLocation);
        addContacts();
        addTags();
        addSpecialOffers();
    }

    /**
     * Builds the share payload with postsOnly set. The message stays empty and the image stays the
     * default unless a non-default active offer supplies them. Bonus type, value and pin come from
     * the option picked by the total social friend count, and stay empty (type 0) without one, as
     * do the offer id without an active offer and the address without one.
     */
    private CheckInData makeCheckInData() {
        String msg = "";
        String url = "https://s3-eu-west-1.amazonaws.com/iconnimages/fb/fb_700x400.png"; //default png
        SpecialOffer offer = mPlace.getHelper().getActiveSpecialOffer();
        if (offer != null && !offer.isDefault()) {
            if (offer.getSocialMessage().getText() != null) {
                msg = offer.getSocialMessage().getText();
            }
            if (offer.getSocialMessage().getPhotos() != null && !offer.getSocialMessage().getPhotos().isEmpty()) {
                url = offer.getSocialMessage().getPhotos().get(0).getUrl();
            }
        }
        // Uses the same friend-count lookup as setupBody, so the posted bonus matches the option
        // shown in the body.
        Option option = mPlace.getHelper().getActualOption(IconnApp.get().totalSocialFriendsCount());
        CheckInData data = new CheckInData();
        data.setBonusType(option == null ? 0 : option.getType());
        data.setBonusValue(option == null ? null : option.getValue());
        data.setCheckInMsg(msg);
        data.setImageUrl(url);
        data.setPinMapViewString(option == null ? null : option.getIcons().name());
        data.setPlaceId(mPlace.getId());
        data.setPlaceLocation(mPlace.getLocation());
        data.setSpecialOfferId(offer == null ? null : offer.getId());
        data.setPlaceName(mPlace.getName());
        data.setPlaceAddress(mPlace.getAddress() == null ? null : mPlace.getAddress().getAddress());
        data.setTableNumber(Config.CHECKIN_DEFAULT_TABLE_NUMBER);
        data.setPostsOnly(true);
        return data;
    }

    /**
     * Each header part falls back to an empty string when its source is missing. Unlike
     * makeCheckInData, the offer text here also requires the offer to be active.
     */
    private void setupHeader() {
        SpecialOffer offer = mPlace.getHelper().getActiveSpecialOffer();
        Place.Bill placeBill = mPlace.getBill();

        boolean specialOfferMsgInvalid = offer == null
                || offer.isDefault()
                || !offer.isActive()
                || offer.getSocialMessage() == null
                || offer.getSocialMessage().getText() == null;
        boolean placeNameInvalid = mPlace.getName() == null;
        // Equal bounds are allowed. With min 500 and max 1500 the text is "500 - 1500 р."; min
        // 2000 with max 1000 gives an empty bill text.
        boolean billInvalid = placeBill == null || placeBill.getMinBill() > placeBill.getMaxBill();

        String placeName = "";
        String specialOfferMsg = "";
        String billText = "";

        if (!placeNameInvalid) {
            placeName = mPlace.getName();
        }
        if (!specialOfferMsgInvalid) {
            specialOfferMsg = offer.getSocialMessage().getText();
        }
        if (!billInvalid) {
            billText = placeBill.getMinBill() + " - " + placeBill.getMaxBill() + " р.";
        }

        getView().setupHeader(placeName, specialOfferMsg, billText);
    }

    private void setupButtons() {
        getView().setupButtons(
                mPlace.getHelper().hasFeature(FeaturesRepository.FeatureType.Recalls),
                mPlace.getHelper().hasFeature(FeaturesRepository.FeatureType.Reservation));

    }

    /**
     * Name, distance and category fall back to empty strings, while option text, address and work
     * time stay null and the drawable stays 0 when their source is missing.
     */
    private void setupBody(LocationCoordinates deviceLocation) {
        Tag category = TagsRepository.getTagById(mPlace.getCategoryId());
        Option option = mPlace.getHelper().getActualOption(IconnApp.get().totalSocialFriendsCount());

        String placeName = "";
        String distance = "";
        String categoryName = "";
        String optionText = null;
        String address = null;
        Place.WeeklyWorkTime workTime = null;

        boolean placeNameInvalid = mPlace.getName() == null;
        // Distance needs both the place location and the device location, since it is measured
        // between them.
        boolean distanceInvalid = mPlace.getLocation() == null || deviceLocation == null;
        boolean categoryInvalid = category == null;
        boolean optionInvalid = option == null;
        // Only the discount kind of option is flagged for price-item display; it is false whenever
        // there is no option.
        boolean optionIsPriceItem = !optionInvalid && option.isDiscount();
        boolean addressInvalid = !(mPlace.getAddress() != null &&
                mPlace.getAddress().getAddress() != null);
        boolean workTimeInvalid = mPlace.getSchedule() == null || mPlace.getSchedule().getWorkTime() == null;

        if (!placeNameInvalid) {
            placeName = mPlace.getName();
        }
        if (!distanceInvalid) {
            distance = mPlace.getHelper().getFormattedDistanceTo(deviceLocation);
        }
        if (!categoryInvalid) {
            categoryName = category.getLocalizedName();
        }
        if (!optionInvalid) {
            optionText = option.getValue();
        }
        if (!addressInvalid) {
            address = mPlace.getAddress().getAddress();
        }
        if (!workTimeInvalid) {
            workTime = mPlace.getSchedule().getWorkTime();
        }
        int optionDrawable = 0;
        if (!optionInvalid) {
            optionDrawable = option.getIcons().getCheckinDrawableId();
        }

        getView().setupBody(placeName, distance, categoryName,
                !optionInvalid,
                optionIsPriceItem,
                optionText,
                optionDrawable,
                address,
                workTime);
    }

    /**
     * A contact list is passed only when it is non-null and non-empty, otherwise null. If all
     * three are missing the view is not called.
     */
    private void addContacts() {
        boolean contactsValid = mPlace.getContacts() != null;
        boolean emailsValid = contactsValid && mPlace.getContacts().getEmails() != null && !mPlace.getContacts().getEmails().isEmpty();
        boolean phonesValid = contactsValid && mPlace.getContacts().getPhones() != null && !mPlace.getContacts().getPhones().isEmpty();
        boolean linksValid = contactsValid && mPlace.getContacts().getLinks() != null && !mPlace.getContacts().getLinks().isEmpty();

        List<String> links = new ArrayList<>();
        if (linksValid) {
            // Link objects are reduced to their URLs before being handed to the view.
            for (Place.Link link : mPlace.getContacts().getLinks()) {
                links.add(link.getUrl());
            }
        }

        if (emailsValid || phonesValid || linksValid) {
            getView().addContacts(
                    emailsValid ? mPlace.getContacts().getEmails() : null,
                    phonesValid ? mPlace.getContacts().getPhones() : null,
                    linksValid ? links : null);
        }
    }

    /**
     * Without loaded tags nothing can be resolved, so the error is logged and no tags are added.
     */
    private void addTags() {
        if (TagsRepository.isEmpty()) {
            Log.error(TAG, "Tags repository is empty");
            return;
        }

        // Copied into a set for constant-time lookups and to drop duplicate ids.
        Set<String> actualPlaceTagIds = new HashSet<>(mPlace.getTagIDs());
        if (actualPlaceTagIds.isEmpty()) {
            return;
        }

        // Each tag type is handled in its own call, so the view receives one group per type.
        for (Tag.TagType tagType : Tag.TagType.values()) {
            List<Tag> allTagsForType = TagsRepository.getTagsByType(tagType);
            addTagsForType(tagType, allTagsForType, actualPlaceTagIds);
        }
    }

    /**
     * Names follow the repository's order for the type. A type that has tags but none on this
     * place still reaches the view, with an empty list.
     */
    private void addTagsForType(Tag.TagType tagType, List<Tag> allTagsForType, Set<String> actualPlaceTagIds) {
        if (allTagsForType.isEmpty()) {
            return;
        }

        List<String> actualPlaceTagNames = new ArrayList<>();

        for (Tag tag : allTagsForType) {
            if (actualPlaceTagIds.contains(tag.getId())) {
                actualPlaceTagNames.add(tag.getLocalizedName());
            }
        }

        getView().addTags(tagType, actualPlaceTagNames);
    }

    /**
     * Adds only non-default offers whose start is strictly before now and whose finish is strictly
     * after it. An offer from one hour ago to one hour ahead is added, but one starting exactly
     * now is not.
     */
    private void addSpecialOffers() {
        if (mPlace.getSpecialOffers() == null) {
            return;
        }

        // Read once so every offer is compared against the same instant.
        long nowMillis = System.currentTimeMillis();
        for (SpecialOffer offer : mPlace.getSpecialOffers()) {
            boolean offerIsValidAndActual = !offer.isDefault() &&
                    offer.getStartDate() != null && offer.getStartDate().getTime() < nowMillis &&
                    offer.getFinishDate() != null && offer.getFinishDate().getTime() > nowMillis;
            if (offerIsValidAndActual) {
                addOffer(offer);
            }
        }
    }

    /**
     * Uses the first photo of the social message when there is one; otherwise the URL is null.
     */
    private void addOffer(SpecialOffer offer) {
        String photoUrl = null;
        if (offer.getSocialMessage() != null &&
                offer.getSocialMessage().getPhotos() != null &&
                !offer.getSocialMessage().getPhotos().isEmpty()) {
            photoUrl = offer.getSocialMessage().getPhotos().get(0).getUrl();
        }

        getView().addSpecialOffer(offer.getId(),
                offer.getName(),
                getOfferScheduleDescription(offer.getSchedule()),
                photoUrl);
    }

    /**
     * Returns "" for a null schedule. When all seven days are set it returns a range from the
     * index-0 name to the index-6 name. Otherwise it lists the set days in week order, for example
     * Monday and Friday become names 0 and 4 joined by ", ".
     */
    private String getOfferScheduleDescription(SpecialOffer.OfferSchedule schedule) {
        if (schedule == null) {
            return "";
        }

        if (schedule.getMonday() != null &&
                schedule.getTuesday() != null &&
                schedule.getWednesday() != null &&
                schedule.getThursday() != null &&
                schedule.getFriday() != null &&
                schedule.getSaturday() != null &&
                schedule.getSunday() != null) {
            return WeekdayHelper.getWeekdayNameShort(0) + " - " + WeekdayHelper.getWeekdayNameShort(6);
        } else {
            StringBuilder sb = new StringBuilder();
            if (schedule.getMonday() != null) {
                sb.append(WeekdayHelper.getWeekdayNameShort(0)).append(", ");
            }
            if (schedule.getTuesday() != null) {
                sb.append(WeekdayHelper.getWeekdayNameShort(1)).append(", ");
            }
            if (schedule.getWednesday() != null) {
                sb.append(WeekdayHelper.getWeekdayNameShort(2)).append(", ");
            }
            if (schedule.getThursday() != null) {
                sb.append(WeekdayHelper.getWeekdayNameShort(3)).append(", ");
            }
            if (schedule.getFriday() != null) {
                sb.append(WeekdayHelper.getWeekdayNameShort(4)).append(", ");
            }
            if (schedule.getSaturday() != null) {
                sb.append(WeekdayHelper.getWeekdayNameShort(5)).append(", ");
            }
            if (schedule.getSunday() != null) {
                sb.append(WeekdayHelper.getWeekdayNameShort(6)).append(", ");
            }
            // Cuts the trailing ", ". When no day is set the builder is empty, and Math.max keeps
            // the cut at 0, so the result is "".
            int lastSepPos = Math.max(0, sb.length() - 2);
            return sb.substring(0, lastSepPos);
        }
    }
}
