/*
 * Converts a SpecialOffer and everything it holds (schedule, social message with photos, options)
 * to and from an Android Parcel through the ParcelWrapper interface. writeToParcel writes a
 * presence marker and then passes the offer to a chain of private write helpers, one for each
 * nested type. The Parcel constructor, reached through CREATOR, reads that marker and runs the
 * matching read helpers. A Parcel carries no field names, so each read helper must consume values
 * in exactly the order its write counterpart produced them, and any field added or moved on one
 * side must be mirrored on the other. A null is written as a -1 marker, and a collection as its
 * size followed by one marker per element.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.ParcelWrapper;

public class SpecialOffer$$Parcelable implements Parcelable, ParcelWrapper<com.cynerix.android.entity.SpecialOffer> {

	/**
	 * Android finds this public static CREATOR field by reflection when it unmarshals the wrapper;
	 * the field rebuilds the wrapper through the Parcel constructor.
	 */
	public static final Creator$$12 CREATOR = new Creator$$12();
	/**
	 * The wrapped offer. It may be null, and a null offer round-trips as a single -1 int.
	 */
	private com.cynerix.android.entity.SpecialOffer specialOffer$$0;

	public SpecialOffer$$Parcelable(Parcel parcel) {
		// Reads the marker written by writeToParcel: -1 means the offer was null, and any other
		// value means an offer body follows.
		specialOffer$$0 = parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer(parcel);
	}

	/**
	 * Holds the given offer by reference and does not copy it, so writeToParcel writes the
	 * object's state at the time it runs.
	 */
	public SpecialOffer$$Parcelable(com.cynerix.android.entity.SpecialOffer specialOffer) {
		specialOffer$$0 = specialOffer;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A null offer costs one int, -1. Otherwise a 1 comes before the body so the reader can
		// tell the two cases apart.
		if (specialOffer$$0 == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_iconn_android_entity_SpecialOffer(specialOffer$$0, parcel, flags);
		}
	}

	/**
	 * Rebuilds an offer from the sequence written by writecom_iconn_android_entity_SpecialOffer:
	 * id, start date, schedule, status, social message, name, finish date, options. Moving any
	 * step here without the same change in the writer shifts every later read onto the wrong
	 * values.
	 */
	private com.cynerix.android.entity.SpecialOffer readcom_iconn_android_entity_SpecialOffer(Parcel parcel) {
		com.cynerix.android.entity.SpecialOffer specialOffer = new com.cynerix.android.entity.SpecialOffer();
		specialOffer.setId(parcel.readString());
		// Dates are stored as serialized objects, so this cast holds only because the writer put a
		// Date in this position.
		specialOffer.setStartDate((Date)parcel.readSerializable());
		specialOffer.setSchedule(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$OfferSchedule(parcel));
		specialOffer.setStatus(parcel.readInt());
		// The social message uses the same -1 or 1 presence marker as the schedule on the line
		// above.
		specialOffer.setSocialMessage(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_SpecialOffer$SocialMessage(parcel));
		specialOffer.setName(parcel.readString());
		specialOffer.setFinishDate((Date)parcel.readSerializable());
		// Rebuilds the options list. A negative size gives a null list, 0 gives an empty list, and
		// n gives n entries, each read after its own marker. For example, the ints 2, 1, then an
		// option body, then -1 yield a two-element list whose second entry is null.
		int size = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.Option> arrayList = size < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.Option>();
		if (size >= 0) {
			for (int i = 0; i < size; i++) {
				arrayList.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_Option(parcel));
			}
		}
		specialOffer.setOptions(arrayList);
		return specialOffer;
	}

	/**
	 * Reads the seven day lists in the writer's order: Wednesday, Thursday, Monday, Sunday,
	 * Saturday, Friday, Tuesday. This is not calendar order, and the standalone OfferSchedule
	 * wrapper uses the same order. Each whole list is passed to its setter, so every entry
	 * survives the trip even though the day getters expose only the first entry.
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
	 * Reads timeTo before timeFrom to match the writer. Both are plain ints, so swapping the two
	 * reads would exchange the times without any error.
	 */
	private com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(Parcel parcel) {
		com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo = new com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo();
		offerWorkDayInfo.setTimeTo(parcel.readInt());
		offerWorkDayInfo.setTimeFrom(parcel.readInt());
		return offerWorkDayInfo;
	}

	private com.cynerix.android.entity.SpecialOffer.SocialMessage readcom_iconn_android_entity_SpecialOffer$SocialMessage(Parcel parcel) {
		com.cynerix.android.entity.SpecialOffer.SocialMessage socialMessage = new com.cynerix.android.entity.SpecialOffer.SocialMessage();
		int size = parcel.readInt();
		java.util.ArrayList<com.cynerix.android.entity.Place.Photo> arrayList = size < 0 ? null : new java.util.ArrayList<com.cynerix.android.entity.Place.Photo>();
		if (size >= 0) {
			for (int i = 0; i < size; i++) {
				arrayList.add(parcel.readInt() == -1 ? null : readcom_iconn_android_entity_Place$Photo(parcel));
			}
		}
		socialMessage.setPhotos(arrayList);
		socialMessage.setText(parcel.readString());
		return socialMessage;
	}

	/**
	 * Only the photo's url string is read back.
	 */
	private com.cynerix.android.entity.Place.Photo readcom_iconn_android_entity_Place$Photo(Parcel parcel) {
		com.cynerix.android.entity.Place.Photo photo = new com.cynerix.android.entity.Place.Photo();
		photo.url = parcel.readString();
		return photo;
	}

	/**
	 * Reads requiredFriendsNumber, value, icons and type in writer order. icons travels as the
	 * enum constant name. A null string restores null, and a name that matches no OptionIcons
	 * constant makes Enum.valueOf throw IllegalArgumentException.
	 */
	private com.cynerix.android.entity.Option readcom_iconn_android_entity_Option(Parcel parcel) {
		com.cynerix.android.entity.Option option = new com.cynerix.android.entity.Option();
		option.requiredFriendsNumber = parcel.readInt();
		option.value = parcel.readString();
		String icons = parcel.readString();
		option.icons = icons == null ? null : Enum.valueOf(com.cynerix.android.entity.Option.OptionIcons.class, icons);
		option.type = parcel.readInt();
		return option;
	}

	/**
	 * Writes the offer fields in the order the reader expects. The schedule and the social message
	 * each get a 1 or -1 presence marker before their body, while status is written directly as an
	 * int.
	 */
	private void writecom_iconn_android_entity_SpecialOffer(com.cynerix.android.entity.SpecialOffer specialOffer, Parcel parcel, int flags) {
		parcel.writeString(specialOffer.getId());
		parcel.writeSerializable(specialOffer.getStartDate());
		if (specialOffer.getSchedule() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_iconn_android_entity_SpecialOffer$OfferSchedule(specialOffer.getSchedule(), parcel, flags);
		}
		parcel.writeInt(specialOffer.getStatus());
		if (specialOffer.getSocialMessage() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(1);
			writecom_iconn_android_entity_SpecialOffer$SocialMessage(specialOffer.getSocialMessage(), parcel, flags);
		}
		parcel.writeString(specialOffer.getName());
		parcel.writeSerializable(specialOffer.getFinishDate());
		// A null list writes only -1. Otherwise the size is written and each element gets its own
		// marker, so the list [option, null] writes 2, 1, the option's four values, -1.
		if (specialOffer.getOptions() == null) {
			parcel.writeInt(-1);
		} else {
			parcel.writeInt(specialOffer.getOptions().size());
			for (com.cynerix.android.entity.Option option : specialOffer.getOptions()) {
				if (option == null) {
					parcel.writeInt(-1);
				} else {
					parcel.writeInt(1);
					writecom_iconn_android_entity_Option(option, parcel, flags);
				}
			}
		}
	}

	/**
	 * Reads the day fields directly rather than through the getters, because each getter returns
	 * only the first entry. Writing through the getters would drop every later entry.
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
	 * The order timeTo then timeFrom must match the read helper.
	 */
	private void writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(com.cynerix.android.entity.SpecialOffer.OfferWorkDayInfo offerWorkDayInfo, Parcel parcel, int flags) {
		parcel.writeInt(offerWorkDayInfo.getTimeTo());
		parcel.writeInt(offerWorkDayInfo.getTimeFrom());
	}

	/**
	 * Writes the photo list as a size plus one marker per photo, then the text. The reader
	 * consumes them in that order.
	 */
	private void writecom_iconn_android_entity_SpecialOffer$SocialMessage(com.cynerix.android.entity.SpecialOffer.SocialMessage socialMessage, Parcel parcel, int flags) {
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
		parcel.writeString(photo.url);
	}

	/**
	 * Writes icons by its constant name so the reader can restore it with Enum.valueOf. A null
	 * icons field is written as a null string.
	 */
	private void writecom_iconn_android_entity_Option(com.cynerix.android.entity.Option option, Parcel parcel, int flags) {
		parcel.writeInt(option.requiredFriendsNumber);
		parcel.writeString(option.value);
		parcel.writeString(option.icons == null ? null : option.icons.name());
		parcel.writeInt(option.type);
	}

	@Override
	public int describeContents() {
		// 0 declares that the written content holds no file descriptors.
		return 0;
	}

	@Override
	public com.cynerix.android.entity.SpecialOffer getParcel() {
		// Returns the wrapped offer, which is null when a null offer was wrapped or read.
		return specialOffer$$0;
	}

	/**
	 * Factory handed to the Android framework. createFromParcel calls the reading constructor, and
	 * newArray allocates a wrapper array of the requested length with null slots.
	 */
	public static final class Creator$$12 implements Parcelable.Creator<SpecialOffer$$Parcelable> {
		@Override
		public SpecialOffer$$Parcelable createFromParcel(Parcel parcel) {
			return new SpecialOffer$$Parcelable(parcel);
		}

		@Override
		public SpecialOffer$$Parcelable[] newArray(int size) {
			return new SpecialOffer$$Parcelable[size];
		}
	}
}
