/*
 * Gives entities an id that Gson fills from the JSON key "_id".
 */
package com.cynerix.android.entity;

import com.google.gson.annotations.SerializedName;

public class BaseEntity {
    @SerializedName("_id")
    protected String id;

    public String getId() {
        return id;
    }
}
