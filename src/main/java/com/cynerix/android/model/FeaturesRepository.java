/*
 * Keeps an in-memory cache of features fetched from the REST API, keyed by feature id, and maps an
 * id to a FeatureType by the feature's name. update fills the cache once, asynchronously; until
 * its callback runs, every lookup answers NotSupported.
 */
package com.cynerix.android.model;

import com.cynerix.android.base.IconnApp;
import com.cynerix.android.entity.Feature;
import com.cynerix.android.entity.response.FeaturesResponse;
import com.cynerix.android.rest.BaseCallback;
import com.cynerix.android.utils.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeaturesRepository {

    private static final String TAG = Log.tag(FeaturesRepository.class);

    private static final String UNNECESSARY_TABLE_NUMBER = "unnecessary-table-number";
    private static final String RECALLS = "recalls";
    private static final String RESERVATION = "reservation";
    private static final String FLIER = "flier";
    private static final String NO_CHECKIN = "nocheckin";


    /**
     * Shared by all callers; written only by updateInternal and never cleared, so entries stay for
     * the life of the process.
     */
    private static Map<String, Feature> sFeaturesByIDs = new HashMap<>();

    public enum FeatureType {
        TableNumberNotRequired, Recalls, Reservation, NotSupported, Flier, NoCheckIn
    }

    /**
     * Looks the id up, then compares the stored feature's name with the known constants; an
     * unknown id or an unmatched name both give NotSupported.
     */
    public static FeatureType getFeatureTypeById(final String id) {
        Feature feature = sFeaturesByIDs.get(id);
        if (feature != null) {
            if (UNNECESSARY_TABLE_NUMBER.equals(feature.getName())) {
                return FeatureType.TableNumberNotRequired;
            } else if (RECALLS.equals(feature.getName())) {
                return FeatureType.Recalls;
            } else if (RESERVATION.equals(feature.getName())) {
                return FeatureType.Reservation;
            } else if (FLIER.equals(feature.getName())) {
                return FeatureType.Flier;
            } else if (NO_CHECKIN.equals(feature.getName())) {
                return FeatureType.NoCheckIn;
            }
        }

        return FeatureType.NotSupported;
    }

    public static void update() {
        // Fetches only while the cache is empty; errors are ignored, so the next call tries again.
        if (sFeaturesByIDs.isEmpty()) {
            IconnApp.get().restAPI().getFeatures(0).enqueue(new BaseCallback<FeaturesResponse>() {
                @Override
                public void onSuccess(FeaturesResponse data) {
                    updateInternal(data.getFeatures());
                }

                @Override
                public void onError() {}
            });
        }
    }

    private static void updateInternal(final List<Feature> features) {
        if (features != null) {
            for (Feature feature : features) {
                // When the server lists an id twice, the first feature wins.
                if (!sFeaturesByIDs.containsKey(feature.getId())) {
                    sFeaturesByIDs.put(feature.getId(), feature);
                }
            }
        }
    }
}
