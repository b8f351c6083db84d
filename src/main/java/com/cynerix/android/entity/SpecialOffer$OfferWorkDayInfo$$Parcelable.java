/*
 * Wraps one OfferWorkDayInfo for an Android Parcel as a 1 or -1 presence marker, followed when
 * present by the two time ints in the order timeTo, timeFrom, which the reading constructor
 * consumes in the same order.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SpecialOffer$OfferWorkDayInfo$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> {

	/**
	 * Android finds this static CREATOR field by reflection when it unmarshals the wrapper.
	 */
	public static final Creator$$15 CREATOR = new Creator$$15();
	private com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$0;

	public SpecialOffer$OfferWorkDayInfo$$Parcelable(Parcel parcel) {
		// -1 restores null; any other marker means two ints follow.
		offerWorkDayInfo$$0 = parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel);
	}

	/**
	 * Holds the given object by reference; it is not copied.
	 */
	public SpecialOffer$OfferWorkDayInfo$$Parcelable(com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo) {
		offerWorkDayInfo$$0 = offerWorkDayInfo;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A null value writes only -1, and a present one writes 1 and then two ints, three ints in
		// all.
		if (offerWorkDayInfo$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$0, parcel, flags);
		}
	}

	private com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(Parcel parcel) {
		com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo = new com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo();
		// Both values are plain ints, so reading them in the wrong order would swap the times
		// without any error.
		offerWorkDayInfo.setTimeTo(parcel.readInt());
		offerWorkDayInfo.setTimeFrom(parcel.readInt());
		return offerWorkDayInfo;
	}

	private void writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo, Parcel parcel, int flags) {
		parcel.writeInt(offerWorkDayInfo.getTimeTo());
		parcel.writeInt(offerWorkDayInfo.getTimeFrom());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo getParcel() {
		// Returns the wrapped object, or null if a null was wrapped or read.
		return offerWorkDayInfo$$0;
	}

	/**
	 * Android framework factory: builds a wrapper from a Parcel or allocates an array of the
	 * requested length.
	 */
	public static final class Creator$$15 implements Parcelable.Creator<SpecialOffer$OfferWorkDayInfo$$Parcelable> {
		@Override
		public SpecialOffer$OfferWorkDayInfo$$Parcelable createFromParcel(Parcel parcel) {
			return new SpecialOffer$OfferWorkDayInfo$$Parcelable(parcel);
		}

		@Override
		public SpecialOffer$OfferWorkDayInfo$$Parcelable[] newArray(int size) {
			return new SpecialOffer$OfferWorkDayInfo$$Parcelable[size];
		}
	}
}
