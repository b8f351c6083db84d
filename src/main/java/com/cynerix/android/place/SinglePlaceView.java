/*
 * Screen contract the presenter drives: setup calls push header, buttons, body, contacts, tags and
 * offers, and the remaining calls show flier, progress, posting results and offer details.
 */
package com.cynerix.android.place;

import com.hannesdorfmann.mosby.mvp.MvpView;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.SpecialOffer;
import com.cynerix.android.entity.Tag;

import java.util.List;

public interface SinglePlaceView extends MvpView {
    void setupHeader(String placeName, String offerTitle, String minMaxBill);
    void setupButtons(boolean showRecallButton, boolean showReservationButton);
    /**
     * The presenter passes null option text, address or work time when that data is missing, and a
     * drawable id of 0 without an option.
     */
    void setupBody(String placeName,
                   String distance,
                   String placeType,
                   boolean showOption,
                   boolean showAsPriceItem,
                   String optionText,
                   int optionDrawableId,
                   String placeAddress,
                   Place.WeeklyWorkTime workTime);
    /**
     * A null list means that kind of contact is absent.
     */
    void addContacts(List<String> emails, List<String> phones, List<String> links);
    void addTags(Tag.TagType tagType, List<String> localizedTagNames);
    void addSpecialOffer(String id, String name, String schedule, String imageUrl);
    void proceedToCheckIn();
    void showProgress(boolean show);
    void showPostingResult(String text);
    void showFlierView(String imageUrl, String speechBubbleText);
    void hideFlierView();
    void showOfferDetails(SpecialOffer.OfferSchedule schedule);
}
