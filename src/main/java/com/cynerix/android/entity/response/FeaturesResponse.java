/*
 * A response holding a list of Feature entities; getFeatures returns that same list, not a copy.
 */
package com.cynerix.android.entity.response;

import com.cynerix.android.entity.Feature;
import com.cynerix.android.rest.BaseResponse;

import java.util.List;

public class FeaturesResponse extends BaseResponse {
    protected List<Feature> features;

    public List<Feature> getFeatures() {
        return features;
    }
}
