/*
 * Carries a SocialMessage through an Android Parcel. writeToParcel writes a presence marker, then
 * the photo list as a size with one marker per photo, then the text. The Parcel constructor,
 * reached through CREATOR, reads the same sequence back in that order. Only the url of each photo
 * is written and restored.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SpecialOffer$SocialMessage$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.SpecialOffer.SocialMessage> {

	/**
	 * Android finds this static CREATOR field by reflection when it unmarshals the wrapper.
	 */
	public static final Creator$$13 CREATOR = new Creator$$13();
	/**
	 * The wrapped message. It may be null, which is written as a single -1.
	 */
	private com.cynerix.android.entity.SpecialOffer.SocialMessage socialMessage$$0;

	public SpecialOffer$SocialMessage$$Parcelable(Parcel parcel) {
		// -1 restores a null message; any other marker means the photo list and text follow.
		socialMessage$$0 = parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$SocialMessage(parcel);
	}

	/**
	 * Holds the message by reference without copying it.
	 */
	public SpecialOffer$SocialMessage$$Parcelable(com.cynerix.android.entity.SpecialOffer.SocialMessage socialMessage) {
		socialMessage$$0 = socialMessage;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		if (socialMessage$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_iconn_android_entity_SpecialOffer$SocialMessage(socialMessage$$0, parcel, flags);
		}
	}

	private com.cynerix.android.entity.SpecialOffer.SocialMessage readcom_iconn_android_entity_SpecialOffer$SocialMessage(Parcel parcel) {
		com.cynerix.android.entity.SpecialOffer.SocialMessage socialMessage = new com.cynerix.android.entity.SpecialOffer.SocialMessage();
		// A negative size gives a null photo list and 0 gives an empty one. With n photos, each is
		// read after its own marker, so 2, 1, url, -1 yields a photo followed by a null entry.
		int size = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.Place.Photo> arrayList = size < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.Place.Photo>();
		if (size >= 0) {
			for (int i = 0; i < size; i++) {
				arrayList.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_Place$Photo(parcel));
			}
		}
		socialMessage.setPhotos(arrayList);
		// The text comes after the photos because the writer puts it last.
		socialMessage.setText(parcel.readString());
		return socialMessage;
	}

	private com.cynerix.android.entity.Place.Photo readcom_iconn_android_entity_Place$Photo(Parcel parcel) {
		com.cynerix.android.entity.Place.Photo photo = new com.cynerix.android.entity.Place.Photo();
		// The url is the only photo state carried through the parcel.
		photo.url = parcel.readString();
		return photo;
	}

	private void writecom_iconn_android_entity_SpecialOffer$SocialMessage(com.cynerix.android.entity.SpecialOffer.SocialMessage socialMessage, Parcel parcel, int flags) {
		// A null list writes -1. Otherwise the size is written and each photo gets a 1 or -1
		// marker, so the reader knows how many entries to expect.
		if (socialMessage.getPhotos() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(socialMessage.getPhotos().size());
			for (com.cynerix.android.entity.Place.Photo photo : socialMessage.getPhotos()) {
				if (photo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_Place$Photo(photo, parcel, flags);
				}
			}
		}
		parcel.writeString(socialMessage.getText());
	}

	private void writecom_iconn_android_entity_Place$Photo(com.cynerix.android.entity.Place.Photo photo, Parcel parcel, int flags) {
		// Writes only the url, matching the single read in the photo read helper.
		parcel.writeString(photo.url);
	}

	@Override
	public int describeContents() {
		// 0 declares that the written content holds no file descriptors.
		return 0;
	}

	@Override
	public com.cynerix.android.entity.SpecialOffer.SocialMessage getParcel() {
		// Returns the wrapped message, or null if a null was wrapped or read.
		return socialMessage$$0;
	}

	/**
	 * Android framework factory: it delegates to the Parcel constructor or allocates a wrapper
	 * array of the requested length.
	 */
	public static final class Creator$$13 implements Parcelable.Creator<SpecialOffer$SocialMessage$$Parcelable> {
		@Override
		public SpecialOffer$SocialMessage$$Parcelable createFromParcel(Parcel parcel) {
			return new SpecialOffer$SocialMessage$$Parcelable(parcel);
		}

		@Override
		public SpecialOffer$SocialMessage$$Parcelable[] newArray(int size) {
			return new SpecialOffer$SocialMessage$$Parcelable[size];
		}
	}
}
