/*
 * Wraps one Place and answers display questions about it. It finds the offer whose id matches the
 * place's active offer id, picks the option of that offer the user qualifies for given a friend
 * count, and returns that option's icons. It also finds the largest-discount option, formats the
 * distance to the user, checks features through the features repository, and tells whether the
 * place belongs to a group. Option choice walks the options in list order and stops at the first
 * one whose friend requirement is not met.
 */
package com.cynerix.android.utils;

import android.location.Location;
import android.text.TextUtils;

import com.cynerix.android.Config;
import com.cynerix.android.entity.LocationCoordinates;
import com.cynerix.android.entity.Option;
import com.cynerix.android.entity.Place;
import com.cynerix.android.entity.SpecialOffer;
import com.cynerix.android.model.FeaturesRepository;

import java.util.Iterator;

public class PlaceHelper {

    private static final String TAG = Log.tag(PlaceHelper.class);

    private Place mPlace;

    public PlaceHelper(Place place) {
        mPlace = place;
    }

    /**
     * Returns -1 when no option qualifies, for example when there is no active offer or too few
     * friends. The marker icon below follows the same rule.
     */
    public int getCheckinDrawableId(int friendsCount) {
        Option option = getActualOption(getActiveSpecialOffer(), friendsCount);
        int result;
        if (option == null) {
            Log.error(TAG, "No actual options for place " + mPlace.getId());
            result = -1;
        } else {
            result = option.getIcons().getCheckinDrawableId();
        }
        return result;
    }

    public int getMarkerIconDrawableId(int friendsCount) {
        Option option = getActualOption(getActiveSpecialOffer(), friendsCount);
        int result;
        if (option == null) {
            Log.error(TAG, "No actual options for place " + mPlace.getId());
            result = -1;
        } else {
            result = option.getIcons().getMarkerDrawableId();
        }
        return result;
    }

    public SpecialOffer getActiveSpecialOffer() {
        String activeSpecialOfferId = mPlace.getActiveSpecialOfferId();

        // Returns null if the place has no offers or no active offer id; otherwise the first offer
        // with a matching id.
        if (mPlace.getSpecialOffers() != null && activeSpecialOfferId != null)
            for (SpecialOffer specialOffer : mPlace.getSpecialOffers()) {
                if (activeSpecialOfferId.equals(specialOffer.getId())) {
                    return specialOffer;
                }
            }
        return null;
    }

    public SpecialOffer getSpecialOfferById(String id) {
        if (mPlace.getSpecialOffers() != null && id != null) {
            for (SpecialOffer specialOffer : mPlace.getSpecialOffers()) {
                if (id.equals(specialOffer.getId()))
                    return specialOffer;
            }
        }
        return null;
    }

    public Option getActualOption(int friendsCount) {
        return getActualOption(getActiveSpecialOffer(), friendsCount);
    }

    public Option getMaxDiscountOption() {
        SpecialOffer specialOffer = getActiveSpecialOffer();

        Option maxOption = null;
        Option option;

        // A gift in first position is returned outright. Otherwise the option with the highest
        // value parsed as an integer wins, and on ties the earliest one stays. A non-numeric value
        // throws NumberFormatException.
        if (specialOffer != null && specialOffer.getOptions() != null && !specialOffer.getOptions().isEmpty()) {
            if (specialOffer.getOptions().get(0).isGift()) {
                maxOption = specialOffer.getOptions().get(0);
            } else {
                int maxDiscount = -1;
                for (Iterator<Option> iterator = specialOffer.getOptions().iterator(); iterator.hasNext(); ) {
                    option = iterator.next();
                    int currValue = Integer.valueOf(option.getValue());
                    if (currValue > maxDiscount) {
                        maxDiscount = currValue;
                        maxOption = option;
                    }
                }
            }
        }
        return maxOption;
    }

    public String getFormattedDistanceTo(LocationCoordinates myLCoords) {
        if (myLCoords == null) {
            return "";
        } else {
            // distanceBetween writes the distance in meters to index 0 and bearings to indexes 1
            // and 2, which is why the array holds three floats.
            float[] distance = new float[3];
            Location.distanceBetween(
                    mPlace.getLocation().getLat(), mPlace.getLocation().getLon(),
                    myLCoords.getLat(), myLCoords.getLon(),
                    distance
            );

            boolean isRUlocale = Config.isRULocale();
            // Under 1000 m whole meters are shown, so 850 gives "850 m"; otherwise kilometres with
            // one decimal, so 1530 gives "1.5 km". The units are Russian in a Russian locale, and
            // the decimal separator follows the default locale.
            if (distance[0] < 1000) {
                return String.format("%.0f%s", distance[0], isRUlocale ? " м" : " m");
            } else {
                return String.format("%.1f%s", (distance[0] / 1000), isRUlocale ? " км" : " km");
            }
        }
    }

    public boolean hasFeature(FeaturesRepository.FeatureType featureType) {
        boolean result = false;
        // A null feature list or null type means false; otherwise each id is mapped to a type
        // until one matches.
        if (mPlace.getFeatureIDs() == null || featureType == null) {
            result = false;
        } else {
            for (String currentID : mPlace.getFeatureIDs()) {
                if (FeaturesRepository.getFeatureTypeById(currentID) == featureType) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public boolean isPartOfGroup() {
        // A null or empty group id counts as not part of a group.
        return !(TextUtils.isEmpty(mPlace.getGroupId()));
    }

    /**
     * If the first option is a gift, it is returned whatever the friend count. Otherwise the loop
     * keeps the last option whose requirement is met, stopping at the first unmet one. With
     * requirements 0, 3 and 5 and 4 friends, the option needing 3 is chosen. If the first option
     * needs more friends than given, the result is null.
     */
    private Option getActualOption(SpecialOffer specialOffer, int checkedinFriendsNumber) {
        Option findedOption = null;
        if (specialOffer != null && specialOffer.getOptions() != null && !specialOffer.getOptions().isEmpty()) {
            Option firstOption = specialOffer.getOptions().get(0);
            if (firstOption.isGift()) {
                findedOption = firstOption;
            } else {
                for (Option option : specialOffer.getOptions()) {
                    if (checkedinFriendsNumber >= option.getRequiredFriendsNumber()) {
                        findedOption = option;
                    } else {
                        break;
                    }
                }
                if (findedOption == null || checkedinFriendsNumber < findedOption.getRequiredFriendsNumber()) {
                    findedOption = null;
                }
            }
        }
        return findedOption;
    }

}
