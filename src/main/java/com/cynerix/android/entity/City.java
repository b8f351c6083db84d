/*
 * Holds one city record: name, country, creation date, counts of places, gifts and discounts, and
 * the id inherited from BaseEntity. The fields are package-private so that City$$Parcelable can
 * set them directly, and the public getters give read-only access.
 */
package com.cynerix.android.entity;

import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class City extends BaseEntity {
    String name;
    Date createdDate;
    String country;
    int placeCount;
    int giftCount;
    int discountCount;

    /**
     * readCity needs this no-argument constructor to create an empty City before filling its
     * fields.
     */
    public City() {

    }

    public String getName() {
        return name;
    }

    public String getCountry() {
        return country;
    }

    public int getPlaceCount() {
        return placeCount;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public int getDiscountCount() {
        return discountCount;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    @Override
    public String toString() {
        // Fields that are null print as "null", for example "City: {null, null, ...}".
        return "City: {" + id + ", " + name + ", " + country + ", " + placeCount + ", " + giftCount + ", " + discountCount + ", " + createdDate + "}";
    }
}
