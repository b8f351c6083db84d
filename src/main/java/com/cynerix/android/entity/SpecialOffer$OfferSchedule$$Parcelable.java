/*
 * Converts a standalone OfferSchedule, with its seven day lists of OfferWorkDayInfo, to and from
 * an Android Parcel. writeToParcel writes a presence marker and then the day lists. The Parcel
 * constructor, reached through CREATOR, reads the marker and rebuilds the schedule. The day order
 * and the size-and-marker encoding are the same as for the schedule nested in the SpecialOffer
 * wrapper, so a schedule has the same layout in both.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SpecialOffer$OfferSchedule$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.SpecialOffer.OfferSchedule> {

	/**
	 * Android finds this static CREATOR field by reflection when it unmarshals a schedule wrapper.
	 */
	public static final Creator$$14 CREATOR = new Creator$$14();
	/**
	 * The wrapped schedule. It may be null, which is written as a single -1.
	 */
	private com.cynerix.android.entity.SpecialOffer.OfferSchedule offerSchedule$$0;

	public SpecialOffer$OfferSchedule$$Parcelable(Parcel parcel) {
		// -1 restores a null schedule, and any other marker value means the seven day lists
		// follow.
		offerSchedule$$0 = parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferSchedule(parcel);
	}

	/**
	 * Holds the schedule by reference without copying it, so writeToParcel writes its state at
	 * that time.
	 */
	public SpecialOffer$OfferSchedule$$Parcelable(com.cynerix.android.entity.SpecialOffer.OfferSchedule offerSchedule) {
		offerSchedule$$0 = offerSchedule;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The 1 marker before the body lets the reader tell an empty schedule apart from a null
		// one.
		if (offerSchedule$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_iconn_android_entity_SpecialOffer$OfferSchedule(offerSchedule$$0, parcel, flags);
		}
	}

	/**
	 * Reads the day lists in the order Wednesday, Thursday, Monday, Sunday, Saturday, Friday,
	 * Tuesday, matching the writer below. For each day, a negative size gives a null list, 0 gives
	 * an empty list, and n gives n entries, each read after its own -1 or other marker. For
	 * example, the ints 1, 1, 18, 9 at the start become a one-entry Wednesday list with timeTo 18
	 * and timeFrom 9.
	 */
	private com.cynerix.android.entity.SpecialOffer.OfferSchedule readcom_iconn_android_entity_SpecialOffer$OfferSchedule(Parcel parcel) {
		com.cynerix.android.entity.SpecialOffer.OfferSchedule offerSchedule = new com.cynerix.android.entity.SpecialOffer.OfferSchedule();
		int size = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> arrayList = size < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo>();
		if (size >= 0) {
			for (int i = 0; i < size; i++) {
				arrayList.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel));
			}
		}
		// The whole list goes through the setter, so entries after the first are kept even though
		// getWednesday returns only the first.
		offerSchedule.setWednesday(arrayList);
		int size0 = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> arrayList0 = size0 < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo>();
		if (size0 >= 0) {
			for (int i = 0; i < size0; i++) {
				arrayList0.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel));
			}
		}
		offerSchedule.setThursday(arrayList0);
		int size1 = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> arrayList1 = size1 < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo>();
		if (size1 >= 0) {
			for (int i = 0; i < size1; i++) {
				arrayList1.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel));
			}
		}
		offerSchedule.setMonday(arrayList1);
		int size2 = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> arrayList2 = size2 < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo>();
		if (size2 >= 0) {
			for (int i = 0; i < size2; i++) {
				arrayList2.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel));
			}
		}
		offerSchedule.setSunday(arrayList2);
		int size3 = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> arrayList3 = size3 < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo>();
		if (size3 >= 0) {
			for (int i = 0; i < size3; i++) {
				arrayList3.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel));
			}
		}
		offerSchedule.setSaturday(arrayList3);
		int size4 = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> arrayList4 = size4 < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo>();
		if (size4 >= 0) {
			for (int i = 0; i < size4; i++) {
				arrayList4.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel));
			}
		}
		offerSchedule.setFriday(arrayList4);
		int size5 = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo> arrayList5 = size5 < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo>();
		if (size5 >= 0) {
			for (int i = 0; i < size5; i++) {
				arrayList5.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel));
			}
		}
		offerSchedule.setTuesday(arrayList5);
		return offerSchedule;
	}

	/**
	 * timeTo is read before timeFrom, the same order the writer uses.
	 */
	private com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(Parcel parcel) {
		com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo = new com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo();
		offerWorkDayInfo.setTimeTo(parcel.readInt());
		offerWorkDayInfo.setTimeFrom(parcel.readInt());
		return offerWorkDayInfo;
	}

	/**
	 * Reads the list fields directly because the day getters return only the first entry, and
	 * writing through them would lose the rest. A null day writes -1. A non-null day writes its
	 * size and then a 1 or -1 marker for each entry.
	 */
	private void writecom_iconn_android_entity_SpecialOffer$OfferSchedule(com.cynerix.android.entity.SpecialOffer.OfferSchedule offerSchedule, Parcel parcel, int flags) {
		if (offerSchedule.wednesday == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(offerSchedule.wednesday.size());
			for (com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo : offerSchedule.wednesday) {
				if (offerWorkDayInfo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo, parcel, flags);
				}
			}
		}
		// The day blocks must follow the same order as the reads above. Moving one block changes
		// which day every later list lands in.
		if (offerSchedule.thursday == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(offerSchedule.thursday.size());
			for (com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo : offerSchedule.thursday) {
				if (offerWorkDayInfo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo, parcel, flags);
				}
			}
		}
		if (offerSchedule.monday == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(offerSchedule.monday.size());
			for (com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo : offerSchedule.monday) {
				if (offerWorkDayInfo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo, parcel, flags);
				}
			}
		}
		if (offerSchedule.sunday == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(offerSchedule.sunday.size());
			for (com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo : offerSchedule.sunday) {
				if (offerWorkDayInfo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo, parcel, flags);
				}
			}
		}
		if (offerSchedule.saturday == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(offerSchedule.saturday.size());
			for (com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo : offerSchedule.saturday) {
				if (offerWorkDayInfo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo, parcel, flags);
				}
			}
		}
		if (offerSchedule.friday == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(offerSchedule.friday.size());
			for (com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo : offerSchedule.friday) {
				if (offerWorkDayInfo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo, parcel, flags);
				}
			}
		}
		if (offerSchedule.tuesday == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(offerSchedule.tuesday.size());
			for (com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo : offerSchedule.tuesday) {
				if (offerWorkDayInfo == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo, parcel, flags);
				}
			}
		}
	}

	/**
	 * Writes timeTo, then timeFrom, to match the read helper.
	 */
	private void writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo, Parcel parcel, int flags) {
		parcel.writeInt(offerWorkDayInfo.getTimeTo());
		parcel.writeInt(offerWorkDayInfo.getTimeFrom());
	}

	@Override
	public int describeContents() {
		// 0 declares that the written content holds no file descriptors.
		return 0;
	}

	@Override
	public com.cynerix.android.entity.SpecialOffer.OfferSchedule getParcel() {
		// Returns the wrapped schedule, or null if a null schedule was wrapped or read.
		return offerSchedule$$0;
	}

	/**
	 * Factory used by the Android framework: it delegates to the Parcel constructor or allocates a
	 * wrapper array of the requested length.
	 */
	public static final class Creator$$14 implements Parcelable.Creator<SpecialOffer$OfferSchedule$$Parcelable> {
		@Override
		public SpecialOffer$OfferSchedule$$Parcelable createFromParcel(Parcel parcel) {
			return new SpecialOffer$OfferSchedule$$Parcelable(parcel);
		}

		@Override
		public SpecialOffer$OfferSchedule$$Parcelable[] newArray(int size) {
			return new SpecialOffer$OfferSchedule$$Parcelable[size];
		}
	}
}
