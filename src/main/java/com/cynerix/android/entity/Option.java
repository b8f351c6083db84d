/*
 * Describes one option, either a discount or a gift, told apart by its type code. It holds a value
 * string, a required friend count and an icon. Gson fills the fields from JSON, using the key
 * "pinMapView" for the icon and "count" for the friend count. Option$$Parcelable copies the same
 * fields across Parcels, and the no-argument constructor serves both paths. getIcons falls back to
 * gift_red when no icon is set. Each OptionIcons constant pairs a marker drawable with a check-in
 * drawable.
 */
package com.cynerix.android.entity;

import com.google.gson.annotations.SerializedName;
import com.cynerix.android.R;

import org.parceler.Parcel;

@Parcel
public class Option {

    /**
     * Matched as an exact string, so values such as "0.0" or " 0" do not count as a zero discount.
     */
    private static final String ZERO_DISCOUNT = "0";

    /**
     * Returned by getIcons whenever the icons field is null, whether the JSON had no pinMapView or
     * a parcel carried a null icon.
     */
    private static final OptionIcons DEFAULT_ICON = OptionIcons.gift_red;

    protected String value;

    /**
     * Gson matches the JSON string to an enum constant by name. With Gson's standard enum
     * handling, an unknown name leaves this field null, and getIcons then returns the default.
     */
    @SerializedName("pinMapView")
    protected OptionIcons icons;

    // 0 = discount, 1 = gift
    protected int type;

    /**
     * The JSON key "count" fills this field. A missing key leaves it at 0.
     */
    @SerializedName("count")
    protected int requiredFriendsNumber;

    public Option() {

    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public OptionIcons getIcons() {
        // Callers always get a non-null icon, but the raw field can still be null and is parcelled
        // as null.
        return icons != null ? icons : DEFAULT_ICON;
    }

    public void setIcons(OptionIcons icons) {
        this.icons = icons;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRequiredFriendsNumber() {
        return requiredFriendsNumber;
    }

    public void setRequiredFriendsNumber(int requiredFriendsNumber) {
        this.requiredFriendsNumber = requiredFriendsNumber;
    }

    public boolean isZeroDiscount() {
        // The constant is the receiver of equals, so a null value gives false instead of throwing.
        // For example, type 0 with value "0" gives true, while type 1 with value "0" gives false.
        return isDiscount() && ZERO_DISCOUNT.equals(value);
    }

    public boolean isDiscount() {
        // A type that is neither 0 nor 1 makes both isDiscount and isGift return false.
        return type == 0;
    }

    public boolean isGift() {
        return type == 1;
    }

    /**
     * Constant names are matched exactly, spelling included, both by Gson against the pinMapView
     * string and by Option$$Parcelable when reading a parcel, so renaming a constant breaks both
     * lookups.
     */
    public enum OptionIcons {
        /**
         * All discountMarker constants share checkin_discount as their check-in drawable, so only
         * their marker drawable differs by colour. For example, discountMarker_red gives
         * pin_discount_marker_red and checkin_discount.
         */
        discountMarker_green(R.drawable.pin_discount_marker_green, R.drawable.checkin_discount),
        discountMarker_red(R.drawable.pin_discount_marker_red, R.drawable.checkin_discount),
        discountMarker_blue(R.drawable.pin_discount_marker_blue, R.drawable.checkin_discount),
        discountMarker_yellow(R.drawable.pin_discount_marker_yellow, R.drawable.checkin_discount),
        discountMarker_violet(R.drawable.pin_discount_marker_violet, R.drawable.checkin_discount),
        beer_green(R.drawable.pin_beer_green, R.drawable.beer_green),
        beer_red(R.drawable.pin_beer_red, R.drawable.beer_red),
        beer_blue(R.drawable.pin_beer_blue, R.drawable.beer_blue),
        beer_yellow(R.drawable.pin_beer_yellow, R.drawable.beer_yellow),
        beer_violet(R.drawable.pin_beer_violet, R.drawable.beer_violet),
        coctaile_green(R.drawable.pin_coctaile_green, R.drawable.coctaile_green),
        coctaile_red(R.drawable.pin_coctaile_red, R.drawable.coctaile_red),
        coctaile_blue(R.drawable.pin_coctaile_blue, R.drawable.coctaile_blue),
        coctaile_yellow(R.drawable.pin_coctaile_yellow, R.drawable.coctaile_yellow),
        cocktaile_violet(R.drawable.pin_coctaile_violet, R.drawable.coctaile_violet),
        coffee_green(R.drawable.pin_coffee_green, R.drawable.coffee_green),
        coffee_red(R.drawable.pin_coffee_red, R.drawable.coffee_red),
        coffee_blue(R.drawable.pin_coffee_blue, R.drawable.coffee_blue),
        coffee_yellow(R.drawable.pin_coffee_yellow, R.drawable.coffee_yellow),
        coffee_violet(R.drawable.pin_coffee_violet, R.drawable.coffee_violet),
        desert_green(R.drawable.pin_desert_green, R.drawable.desert_green),
        desert_red(R.drawable.pin_desert_red, R.drawable.desert_red),
        desert_blue(R.drawable.pin_desert_blue, R.drawable.desert_blue),
        desert_yellow(R.drawable.pin_desert_yellow, R.drawable.desert_yellow),
        fruit_green(R.drawable.pin_fruit_green, R.drawable.fruit_green),
        fruit_red(R.drawable.pin_fruit_red, R.drawable.fruit_red),
        fruit_blue(R.drawable.pin_fruit_blue, R.drawable.fruit_blue),
        fruit_yellow(R.drawable.pin_fruit_yellow, R.drawable.fruit_yellow),
        fruit_violet(R.drawable.pin_fruit_violet, R.drawable.fruit_violet),
        icecream_green(R.drawable.pin_icecream_green, R.drawable.icecream_green),
        icecream_red(R.drawable.pin_icecream_red, R.drawable.icecream_red),
        icecream_blue(R.drawable.pin_icecream_blue, R.drawable.icecream_blue),
        icecream_yellow(R.drawable.pin_icecream_yellow, R.drawable.icecream_yellow),
        icecream_violet(R.drawable.pin_icecream_violet, R.drawable.icecream_violet),
        pizza_green(R.drawable.pin_pizza_green, R.drawable.pizza_green),
        pizza_red(R.drawable.pin_pizza_red, R.drawable.pizza_red),
        pizza_blue(R.drawable.pin_pizza_blue, R.drawable.pizza_blue),
        pizza_yellow(R.drawable.pin_pizza_yellow, R.drawable.pizza_yellow),
        pizza_violet(R.drawable.pin_pizza_violet, R.drawable.pizza_violet),
        tea_green(R.drawable.pin_tea_green, R.drawable.tea_green),
        tea_red(R.drawable.pin_tea_red, R.drawable.tea_red),
        tea_blue(R.drawable.pin_tea_blue, R.drawable.tea_blue),
        tea_yellow(R.drawable.pin_tea_yellow, R.drawable.tea_yellow),
        tea_violet(R.drawable.pin_tea_violet, R.drawable.tea_violet),
        gift_green(R.drawable.pin_gift_green, R.drawable.gift_green),
        /**
         * This is the constant getIcons returns when no icon is set.
         */
        gift_red(R.drawable.pin_gift_red, R.drawable.gift_red),
        gift_blue(R.drawable.pin_gift_blue, R.drawable.gift_blue),
        gift_yellow(R.drawable.pin_gift_yellow, R.drawable.gift_yellow),
        gift_violet(R.drawable.pin_gift_violet, R.drawable.gift_violet),
        wallet_green(R.drawable.pin_wallet_green, R.drawable.wallet_green),
        wallet_red(R.drawable.pin_wallet_red, R.drawable.wallet_red),
        wallet_blue(R.drawable.pin_wallet_blue, R.drawable.wallet_blue),
        wallet_yellow(R.drawable.pin_wallet_yellow, R.drawable.wallet_yellow),
        wallet_violet(R.drawable.pin_wallet_violet, R.drawable.wallet_violet),
        watches_green(R.drawable.pin_watches_green, R.drawable.watches_green),
        watches_red(R.drawable.pin_watches_red, R.drawable.watches_red),
        watches_blue(R.drawable.pin_watches_blue, R.drawable.watches_blue),
        watches_yellow(R.drawable.pin_watches_yellow, R.drawable.watches_yellow),
        watches_violet(R.drawable.pin_watches_violet, R.drawable.watches_violet);

        /**
         * Both ids are Android drawable resource ids taken from R.drawable when each constant is
         * built.
         */
        private final int markerDrawableId;
        private final int checkinDrawableId;

        OptionIcons(int markerDrawableId, int checkinDrawableId) {
            this.markerDrawableId = markerDrawableId;
            this.checkinDrawableId = checkinDrawableId;
        }

        /**
         * Returns the marker drawable, the pin_ resource of each constant.
         */
        public int getMarkerDrawableId() {
            return markerDrawableId;
        }

        /**
         * Returns the check-in drawable. For every constant except the discountMarker set, it
         * matches the constant's own name, such as beer_green.
         */
        public int getCheckinDrawableId() {
            return checkinDrawableId;
        }
    }

}
