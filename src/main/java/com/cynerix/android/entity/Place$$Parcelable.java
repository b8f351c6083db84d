/*
 * Carries a Place object graph through an Android Parcel and rebuilds it on the receiving side. On
 * the sending side, writeToParcel hands the wrapped Place to a chain of private write helpers, one
 * per nested type, which flatten every field into the parcel. On the receiving side, CREATOR calls
 * the Parcel constructor, which runs the matching read helpers to rebuild fresh instances field by
 * field. The only state is the wrapped Place, set by either constructor and returned by getParcel.
 * The stream holds no field names or tags, so each read helper must consume exactly what its write
 * helper produced, in the same order, or every later field is misread.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;

import org.parceler.ParcelWrapper;

/**
 * Implements both the platform Parcelable contract and Parceler's ParcelWrapper, so callers can
 * put this wrapper into an Intent or Bundle and later unwrap the Place with getParcel. Nested
 * objects such as offers, schedules and contacts are written inline by private helpers in this
 * class rather than by wrappers of their own, so the whole graph is one flat run of values in a
 * single parcel.
 */
public class Place$$Parcelable implements Parcelable, ParcelWrapper<Place> {

    /**
     * The wrapped value, set once by a constructor and never reassigned; it may be null, which
     * writeToParcel encodes as a lone -1 and the Parcel constructor turns back into null.
     */
    private Place place$$0;

    /**
     * Android looks up this public static field by name when it unparcels a Parcelable, so
     * removing or renaming it breaks reading even though nothing in this class refers to it.
     */
    public static final Creator$$3 CREATOR = new Creator$$3();

    // Objects are preceded by -1 when null and 1 otherwise; lists by -1 when null or by their size.
    public Place$$Parcelable(Parcel parcel$$7) {
        // Local holder so the field is assigned exactly once, after the marker decides between
        // null and a rebuilt Place.
        Place place$$1;
        {
            // Consumes the leading marker that writeToParcel puts before the Place body; it must
            // be read before any Place field or every later read is shifted by one int.
            int int$$1 = parcel$$7.readInt();
            // Only exactly -1 means null; writeToParcel writes 1 otherwise, so any other value is
            // treated as a present Place and its fields are read next.
            if (int$$1 == -1) {
                place$$1 = null;
            } else {
                // Reads the whole Place body, including all nested offers, schedules, contacts and
                // addresses, leaving the parcel positioned just after the last Place field.
                place$$1 = this.readcom_iconn_android_entity_Place(parcel$$7);
            }
        }
        place$$0 = place$$1;
    }

    /**
     * Sending-side constructor: keeps the given reference as is, so changes made to the Place
     * before writeToParcel runs show up in what gets written.
     */
    public Place$$Parcelable(Place place$$2) {
        place$$0 = place$$2;
    }

    /**
     * flags is passed unchanged down every write helper; the byte layout described here does not
     * depend on its value.
     */
    @Override
    public void writeToParcel(Parcel parcel$$8, int flags) {
        // A null Place produces one int and nothing else, which the Parcel constructor maps back
        // to null.
        if (place$$0 == null) {
            {
                parcel$$8.writeInt(-1);
            }
        } else {
            // Marker 1 tells the reader a Place body follows; the reader tests only for -1, so any
            // value other than -1 would also work, but 1 keeps both sides symmetric.
            parcel$$8.writeInt(1);
            // Writes the fields in the fixed order the read helper expects: special offers, bill,
            // location, status, category id, foursquare id, table count, contacts, photos, id,
            // group id, schedule, feature ids, address, tag ids, name, lunch bill, active offer
            // id.
            writecom_iconn_android_entity_Place(place$$0, parcel$$8, flags);
        }
    }

    /**
     * Builds a new Place and fills its fields directly in the same order the write helper uses,
     * not in declaration order. A change to either order, or a new field added on one side only,
     * makes every later read take the wrong value.
     */
    private Place readcom_iconn_android_entity_Place(Parcel parcel$$9) {
        Place place$$3 = new Place();
        // List header: -1 for a null list, otherwise the element count. For example, two offers
        // where the second is null are written as 2, 1, <offer fields>, -1 and come back as a
        // two-element list with null at index 1.
        int int$$4 = parcel$$9.readInt();
        ArrayList<SpecialOffer> list$$3;
        // Any negative count is taken as a null list, whereas element markers below test for
        // exactly -1; the writer only ever emits -1 or a size, so both checks agree on its output.
        if (int$$4 < 0) {
            {
                list$$3 = null;
            }
        } else {
            {
                // An empty but non-null list is written as count 0, skips the loop and comes back
                // as an empty ArrayList, so null and empty stay distinct after the round trip.
                list$$3 = new ArrayList<SpecialOffer>();
                {
                    int int$$5 = 0;
                    for (; int$$5 < int$$4; int$$5++) {
                        SpecialOffer specialOffer$$1;
                        {
                            // Each element has its own presence marker, because the list may hold
                            // null entries that must keep their positions.
                            int int$$6 = parcel$$9.readInt();
                            if (int$$6 == -1) {
                                {
                                    specialOffer$$1 = null;
                                }
                            } else {
                                {
                                    specialOffer$$1 = readcom_iconn_android_entity_SpecialOffer(parcel$$9);
                                }
                            }
                        }
                        // Null elements are added too, so list size and element positions match
                        // what was written.
                        list$$3 .add(specialOffer$$1);
                    }
                }
            }
        }
        place$$3 .specialOffers = list$$3;
        Place.Bill bill$$2;
        {
            // Optional nested objects use the same -1/1 marker as the top-level Place; the Bill
            // body follows only when the marker is not -1.
            int int$$44 = parcel$$9.readInt();
            if (int$$44 == -1) {
                bill$$2 = null;
            } else {
                bill$$2 = readcom_iconn_android_entity_Place$Bill(parcel$$9);
            }
        }
        place$$3 .bill = bill$$2;
        LocationCoordinates locationCoordinates$$1;
        {
            int int$$45 = parcel$$9.readInt();
            if (int$$45 == -1) {
                locationCoordinates$$1 = null;
            } else {
                // Coordinates follow as two doubles when present; an absent location costs only
                // the one marker int.
                locationCoordinates$$1 = readcom_iconn_android_entity_LocationCoordinates(parcel$$9);
            }
        }
        place$$3 .location = locationCoordinates$$1;
        // Primitive fields carry no marker and always take exactly one int in the stream.
        place$$3 .status = parcel$$9.readInt();
        // Strings need no marker here because Parcel.writeString and readString encode null
        // themselves.
        place$$3 .categoryId = parcel$$9.readString();
        place$$3 .foursquareId = parcel$$9.readString();
        Integer integer$$1;
        {
            // The boxed table count gets its own marker: -1 when null, otherwise 1 followed by the
            // value, so a stored 0 and a missing count stay distinct.
            int int$$46 = parcel$$9.readInt();
            if (int$$46 < 0) {
                integer$$1 = null;
            } else {
                // The second int is the count itself, auto-boxed into the Integer field.
                integer$$1 = parcel$$9.readInt();
            }
        }
        place$$3 .tablesCount = integer$$1;
        Place.Contacts contacts$$2;
        {
            int int$$47 = parcel$$9.readInt();
            if (int$$47 == -1) {
                contacts$$2 = null;
            } else {
                contacts$$2 = readcom_iconn_android_entity_Place$Contacts(parcel$$9);
            }
        }
        place$$3 .contacts = contacts$$2;
        // Photo list, laid out like the offer list: a count or -1, then a marker and a URL string
        // for each element.
        int int$$7 = parcel$$9.readInt();
        ArrayList<Place.Photo> list$$4;
        if (int$$7 < 0) {
            {
                list$$4 = null;
            }
        } else {
            {
                list$$4 = new ArrayList<Place.Photo>();
                {
                    int int$$8 = 0;
                    for (; int$$8 < int$$7; int$$8++) {
                        Place.Photo photo$$1;
                        {
                            int int$$9 = parcel$$9.readInt();
                            if (int$$9 == -1) {
                                {
                                    photo$$1 = null;
                                }
                            } else {
                                {
                                    // Photo bodies are a single string, read by the same helper
                                    // that the social message reader uses.
                                    photo$$1 = readcom_iconn_android_entity_Place$Photo(parcel$$9);
                                }
                            }
                        }
                        list$$4 .add(photo$$1);
                    }
                }
            }
        }
        place$$3 .photos = list$$4;
        // id and groupId are read back to back as two strings, matching the writer, which also
        // puts them right after the photos.
        place$$3 .id = parcel$$9.readString();
        place$$3 .groupId = parcel$$9.readString();
        Place.Schedule schedule$$1;
        {
            // Schedule marker; when present it is followed by two nested optional weekly
            // timetables, each with up to eight optional day records.
            int int$$48 = parcel$$9.readInt();
            if (int$$48 == -1) {
                schedule$$1 = null;
            } else {
                schedule$$1 = readcom_iconn_android_entity_Place$Schedule(parcel$$9);
            }
        }
        place$$3 .schedule = schedule$$1;
        // Feature ids are a list of strings: a count or -1, then one string per element with no
        // per-element marker, since the string encoding handles null entries.
        int int$$10 = parcel$$9.readInt();
        ArrayList<String> list$$5;
        if (int$$10 < 0) {
            {
                list$$5 = null;
            }
        } else {
            {
                list$$5 = new ArrayList<String>();
                {
                    int int$$11 = 0;
                    for (; int$$11 < int$$10; int$$11++) {
                        String string$$1;
                        {
                            string$$1 = parcel$$9.readString();
                        }
                        list$$5 .add(string$$1);
                    }
                }
            }
        }
        // A count of 3 yields exactly three readString calls, so a null string inside the list
        // comes back as a null entry in the same position.
        place$$3 .featureIDs = list$$5;
        Place.Address address$$2;
        {
            // Address marker; a present address is always five strings.
            int int$$49 = parcel$$9.readInt();
            if (int$$49 == -1) {
                address$$2 = null;
            } else {
                address$$2 = readcom_iconn_android_entity_Place$Address(parcel$$9);
            }
        }
        place$$3 .address = address$$2;
        // Tag ids use the same string-list layout as feature ids.
        int int$$12 = parcel$$9.readInt();
        ArrayList<String> list$$6;
        if (int$$12 < 0) {
            {
                list$$6 = null;
            }
        } else {
            {
                list$$6 = new ArrayList<String>();
                {
                    int int$$13 = 0;
                    for (; int$$13 < int$$12; int$$13++) {
                        String string$$2;
                        {
                            string$$2 = parcel$$9.readString();
                        }
                        list$$6 .add(string$$2);
                    }
                }
            }
        }
        place$$3 .tagIDs = list$$6;
        place$$3 .name = parcel$$9.readString();
        // The lunch bill uses the same Bill layout and reader as the regular bill; only its
        // position in the stream tells them apart.
        Place.Bill bill$$3;
        {
            int int$$50 = parcel$$9.readInt();
            if (int$$50 == -1) {
                bill$$3 = null;
            } else {
                bill$$3 = readcom_iconn_android_entity_Place$Bill(parcel$$9);
            }
        }
        place$$3 .lunchBill = bill$$3;
        // Last Place field; after it the parcel is positioned at whatever follows the Place, which
        // is nothing for a top-level wrapper.
        place$$3 .activeSpecialOfferId = parcel$$9.readString();
        return place$$3;
    }

    /**
     * Rebuilds one offer in its write order: id, start date, schedule, status, social message,
     * name, finish date, options. It is reached only from the offer list loop, after a marker
     * other than -1 has been consumed.
     */
    private SpecialOffer readcom_iconn_android_entity_SpecialOffer(Parcel parcel$$10) {
        SpecialOffer specialOffer$$2 = new SpecialOffer();
        specialOffer$$2 .id = parcel$$10.readString();
        // The date travels as a Java-serialized object rather than as a timestamp; the cast relies
        // on the writer having put the startDate field, a Date, in this slot.
        specialOffer$$2 .startDate = ((Date) parcel$$10.readSerializable());
        SpecialOffer.OfferSchedule offerSchedule$$2;
        {
            // Optional offer schedule: -1, or 1 followed by seven day lists.
            int int$$51 = parcel$$10.readInt();
            if (int$$51 == -1) {
                offerSchedule$$2 = null;
            } else {
                offerSchedule$$2 = readcom_iconn_android_entity_SpecialOffer$OfferSchedule(parcel$$10);
            }
        }
        specialOffer$$2 .schedule = offerSchedule$$2;
        specialOffer$$2 .status = parcel$$10.readInt();
        SpecialOffer.SocialMessage socialMessage$$2;
        {
            // Optional social message: -1, or 1 followed by a photo list and a text string.
            int int$$52 = parcel$$10.readInt();
            if (int$$52 == -1) {
                socialMessage$$2 = null;
            } else {
                socialMessage$$2 = readcom_iconn_android_entity_SpecialOffer$SocialMessage(parcel$$10);
            }
        }
        specialOffer$$2 .socialMessage = socialMessage$$2;
        specialOffer$$2 .name = parcel$$10.readString();
        // Finish date comes after the name, not next to the start date, because that is where the
        // writer puts it.
        specialOffer$$2 .finishDate = ((Date) parcel$$10.readSerializable());
        // Options list header: -1 for null, otherwise the count; each element then has its own
        // -1/1 marker.
        int int$$8 = parcel$$10.readInt();
        ArrayList<Option> list$$1;
        if (int$$8 < 0) {
            {
                list$$1 = null;
            }
        } else {
            {
                list$$1 = new ArrayList<Option>();
                {
                    int int$$9 = 0;
                    for (; int$$9 < int$$8; int$$9++) {
                        Option option$$1;
                        {
                            int int$$10 = parcel$$10.readInt();
                            if (int$$10 == -1) {
                                {
                                    option$$1 = null;
                                }
                            } else {
                                {
                                    // Option bodies are int, string, string, int; the two ints are
                                    // read as raw values with no marker.
                                    option$$1 = readcom_iconn_android_entity_Option(parcel$$10);
                                }
                            }
                        }
                        list$$1 .add(option$$1);
                    }
                }
            }
        }
        specialOffer$$2 .options = list$$1;
        return specialOffer$$2;
    }

    /**
     * Reads seven per-day lists in the fixed order wednesday, thursday, monday, sunday, saturday,
     * friday, tuesday, which is the writer's order and not calendar order. Each list is a count or
     * -1, then a marker and two ints per element.
     */
    private SpecialOffer.OfferSchedule readcom_iconn_android_entity_SpecialOffer$OfferSchedule(Parcel parcel$$11) {
        SpecialOffer.OfferSchedule offerSchedule = new SpecialOffer.OfferSchedule();
        // For example, a wednesday list with one entry from 9 to 18, and the rest null, starts as
        // 1, 1, 18, 9, because timeTo is written before timeFrom, followed by six -1 headers.
        int int$$11 = parcel$$11.readInt();
        ArrayList<SpecialOffer.OfferWorkDayInfo> list$$7;
        if (int$$11 < 0) {
            {
                list$$7 = null;
            }
        } else {
            {
                list$$7 = new ArrayList<SpecialOffer.OfferWorkDayInfo>();
                {
                    int int$$12 = 0;
                    for (; int$$12 < int$$11; int$$12++) {
                        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$1;
                        {
                            int int$$13 = parcel$$11.readInt();
                            if (int$$13 == -1) {
                                {
                                    offerWorkDayInfo$$1 = null;
                                }
                            } else {
                                {
                                    // Day entries are two raw ints each, so a present entry always
                                    // takes exactly two more ints after its marker.
                                    offerWorkDayInfo$$1 = readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel$$11);
                                }
                            }
                        }
                        list$$7 .add(offerWorkDayInfo$$1);
                    }
                }
            }
        }
        offerSchedule.wednesday = list$$7;
        int int$$14 = parcel$$11.readInt();
        ArrayList<SpecialOffer.OfferWorkDayInfo> list$$8;
        if (int$$14 < 0) {
            {
                list$$8 = null;
            }
        } else {
            {
                list$$8 = new ArrayList<SpecialOffer.OfferWorkDayInfo>();
                {
                    int int$$15 = 0;
                    for (; int$$15 < int$$14; int$$15++) {
                        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$2;
                        {
                            int int$$16 = parcel$$11.readInt();
                            if (int$$16 == -1) {
                                {
                                    offerWorkDayInfo$$2 = null;
                                }
                            } else {
                                {
                                    offerWorkDayInfo$$2 = readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel$$11);
                                }
                            }
                        }
                        list$$8 .add(offerWorkDayInfo$$2);
                    }
                }
            }
        }
        offerSchedule.thursday = list$$8;
        int int$$17 = parcel$$11.readInt();
        ArrayList<SpecialOffer.OfferWorkDayInfo> list$$9;
        if (int$$17 < 0) {
            {
                list$$9 = null;
            }
        } else {
            {
                list$$9 = new ArrayList<SpecialOffer.OfferWorkDayInfo>();
                {
                    int int$$18 = 0;
                    for (; int$$18 < int$$17; int$$18++) {
                        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$3;
                        {
                            int int$$19 = parcel$$11.readInt();
                            if (int$$19 == -1) {
                                {
                                    offerWorkDayInfo$$3 = null;
                                }
                            } else {
                                {
                                    offerWorkDayInfo$$3 = readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel$$11);
                                }
                            }
                        }
                        list$$9 .add(offerWorkDayInfo$$3);
                    }
                }
            }
        }
        // Monday comes third, after thursday; reordering these assignments without changing the
        // writer would attach day data to the wrong weekday.
        offerSchedule.monday = list$$9;
        int int$$20 = parcel$$11.readInt();
        ArrayList<SpecialOffer.OfferWorkDayInfo> list$$10;
        if (int$$20 < 0) {
            {
                list$$10 = null;
            }
        } else {
            {
                list$$10 = new ArrayList<SpecialOffer.OfferWorkDayInfo>();
                {
                    int int$$21 = 0;
                    for (; int$$21 < int$$20; int$$21++) {
                        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$4;
                        {
                            int int$$22 = parcel$$11.readInt();
                            if (int$$22 == -1) {
                                {
                                    offerWorkDayInfo$$4 = null;
                                }
                            } else {
                                {
                                    offerWorkDayInfo$$4 = readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel$$11);
                                }
                            }
                        }
                        list$$10 .add(offerWorkDayInfo$$4);
                    }
                }
            }
        }
        // An empty but non-null list for a day comes back as an empty list, not as null.
        offerSchedule.sunday = list$$10;
        int int$$23 = parcel$$11.readInt();
        ArrayList<SpecialOffer.OfferWorkDayInfo> list$$11;
        if (int$$23 < 0) {
            {
                list$$11 = null;
            }
        } else {
            {
                list$$11 = new ArrayList<SpecialOffer.OfferWorkDayInfo>();
                {
                    int int$$24 = 0;
                    for (; int$$24 < int$$23; int$$24++) {
                        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$5;
                        {
                            int int$$25 = parcel$$11.readInt();
                            if (int$$25 == -1) {
                                {
                                    offerWorkDayInfo$$5 = null;
                                }
                            } else {
                                {
                                    offerWorkDayInfo$$5 = readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel$$11);
                                }
                            }
                        }
                        list$$11 .add(offerWorkDayInfo$$5);
                    }
                }
            }
        }
        offerSchedule.saturday = list$$11;
        int int$$26 = parcel$$11.readInt();
        ArrayList<SpecialOffer.OfferWorkDayInfo> list$$12;
        if (int$$26 < 0) {
            {
                list$$12 = null;
            }
        } else {
            {
                list$$12 = new ArrayList<SpecialOffer.OfferWorkDayInfo>();
                {
                    int int$$27 = 0;
                    for (; int$$27 < int$$26; int$$27++) {
                        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$6;
                        {
                            int int$$28 = parcel$$11.readInt();
                            if (int$$28 == -1) {
                                {
                                    offerWorkDayInfo$$6 = null;
                                }
                            } else {
                                {
                                    offerWorkDayInfo$$6 = readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel$$11);
                                }
                            }
                        }
                        list$$12 .add(offerWorkDayInfo$$6);
                    }
                }
            }
        }
        offerSchedule.friday = list$$12;
        int int$$29 = parcel$$11.readInt();
        ArrayList<SpecialOffer.OfferWorkDayInfo> list$$13;
        if (int$$29 < 0) {
            {
                list$$13 = null;
            }
        } else {
            {
                list$$13 = new ArrayList<SpecialOffer.OfferWorkDayInfo>();
                {
                    int int$$30 = 0;
                    for (; int$$30 < int$$29; int$$30++) {
                        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$7;
                        {
                            int int$$31 = parcel$$11.readInt();
                            if (int$$31 == -1) {
                                {
                                    offerWorkDayInfo$$7 = null;
                                }
                            } else {
                                {
                                    offerWorkDayInfo$$7 = readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(parcel$$11);
                                }
                            }
                        }
                        list$$13 .add(offerWorkDayInfo$$7);
                    }
                }
            }
        }
        // Tuesday is the last list in an offer schedule; the next value in the stream is the offer
        // status.
        offerSchedule.tuesday = list$$13;
        return offerSchedule;
    }

    /**
     * Two ints in the order timeTo then timeFrom, mirroring the write helper; swapping them on
     * only one side would silently swap every offer's hours.
     */
    private SpecialOffer.OfferWorkDayInfo readcom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(Parcel parcel$$12) {
        SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$8 = new SpecialOffer.OfferWorkDayInfo();
        offerWorkDayInfo$$8 .timeTo = parcel$$12.readInt();
        offerWorkDayInfo$$8 .timeFrom = parcel$$12.readInt();
        return offerWorkDayInfo$$8;
    }

    /**
     * A social message is a photo list, laid out like the Place photo list and read with the same
     * Photo reader, followed by its text string.
     */
    private SpecialOffer.SocialMessage readcom_iconn_android_entity_SpecialOffer$SocialMessage(Parcel parcel$$13) {
        SpecialOffer.SocialMessage socialMessage = new SpecialOffer.SocialMessage();
        int int$$32 = parcel$$13.readInt();
        ArrayList<Place.Photo> list$$14;
        if (int$$32 < 0) {
            {
                list$$14 = null;
            }
        } else {
            {
                list$$14 = new ArrayList<Place.Photo>();
                {
                    int int$$33 = 0;
                    for (; int$$33 < int$$32; int$$33++) {
                        Place.Photo photo$$2;
                        {
                            int int$$34 = parcel$$13.readInt();
                            if (int$$34 == -1) {
                                {
                                    photo$$2 = null;
                                }
                            } else {
                                {
                                    // Photos inside a social message share the Place photo
                                    // encoding: a marker, then a single URL string.
                                    photo$$2 = readcom_iconn_android_entity_Place$Photo(parcel$$13);
                                }
                            }
                        }
                        list$$14 .add(photo$$2);
                    }
                }
            }
        }
        socialMessage.photos = list$$14;
        socialMessage.text = parcel$$13.readString();
        return socialMessage;
    }

    /**
     * A photo is a single URL string; a null URL is preserved by the string encoding itself.
     */
    private Place.Photo readcom_iconn_android_entity_Place$Photo(Parcel parcel$$14) {
        Place.Photo photo$$3 = new Place.Photo();
        photo$$3 .url = parcel$$14.readString();
        return photo$$3;
    }

    /**
     * Reads four values in order: required friend count, value string, icon enum name, type. The
     * enum travels as its constant name rather than its ordinal.
     */
    private Option readcom_iconn_android_entity_Option(Parcel parcel$$15) {
        Option option$$2 = new Option();
        option$$2 .requiredFriendsNumber = parcel$$15.readInt();
        option$$2 .value = parcel$$15.readString();
        String string$$3 = parcel$$15.readString();
        // A null name gives null icons; any other string must exactly match a constant name of
        // OptionIcons, or Enum.valueOf throws IllegalArgumentException and the whole unparcel
        // fails.
        option$$2 .icons = ((Option.OptionIcons)(string$$3 == null?null:Enum.valueOf(Option.OptionIcons.class, string$$3)));
        option$$2 .type = parcel$$15.readInt();
        return option$$2;
    }

    /**
     * Two ints, max before min, matching the writer; this layout is shared by the bill and the
     * lunch bill.
     */
    private Place.Bill readcom_iconn_android_entity_Place$Bill(Parcel parcel$$16) {
        Place.Bill bill = new Place.Bill();
        bill.maxBill = parcel$$16.readInt();
        bill.minBill = parcel$$16.readInt();
        return bill;
    }

    /**
     * Longitude is read before latitude, mirroring the writer; both are doubles.
     */
    private LocationCoordinates readcom_iconn_android_entity_LocationCoordinates(Parcel parcel$$31) {
        LocationCoordinates locationCoordinates = new LocationCoordinates();
        locationCoordinates.lon = parcel$$31.readDouble();
        locationCoordinates.lat = parcel$$31.readDouble();
        return locationCoordinates;
    }

    /**
     * Contacts hold three lists in order: links with per-element markers, then emails and phones
     * as plain string lists with none.
     */
    private Place.Contacts readcom_iconn_android_entity_Place$Contacts(Parcel parcel$$17) {
        Place.Contacts contacts = new Place.Contacts();
        int int$$36 = parcel$$17.readInt();
        ArrayList<Place.Link> list$$15;
        if (int$$36 < 0) {
            {
                list$$15 = null;
            }
        } else {
            {
                list$$15 = new ArrayList<Place.Link>();
                {
                    int int$$37 = 0;
                    for (; int$$37 < int$$36; int$$37++) {
                        Place.Link link$$1;
                        {
                            int int$$38 = parcel$$17.readInt();
                            if (int$$38 == -1) {
                                {
                                    link$$1 = null;
                                }
                            } else {
                                {
                                    // A link body is three strings: id, title and url.
                                    link$$1 = readcom_iconn_android_entity_Place$Link(parcel$$17);
                                }
                            }
                        }
                        list$$15 .add(link$$1);
                    }
                }
            }
        }
        contacts.links = list$$15;
        int int$$39 = parcel$$17.readInt();
        ArrayList<String> list$$16;
        if (int$$39 < 0) {
            {
                list$$16 = null;
            }
        } else {
            {
                list$$16 = new ArrayList<String>();
                {
                    int int$$40 = 0;
                    for (; int$$40 < int$$39; int$$40++) {
                        String string$$4;
                        {
                            // Each email is one string read straight from the parcel; null entries
                            // survive through the string encoding.
                            string$$4 = parcel$$17.readString();
                        }
                        list$$16 .add(string$$4);
                    }
                }
            }
        }
        contacts.emails = list$$16;
        int int$$41 = parcel$$17.readInt();
        ArrayList<String> list$$17;
        if (int$$41 < 0) {
            {
                list$$17 = null;
            }
        } else {
            {
                list$$17 = new ArrayList<String>();
                {
                    int int$$42 = 0;
                    for (; int$$42 < int$$41; int$$42++) {
                        String string$$5;
                        {
                            string$$5 = parcel$$17.readString();
                        }
                        list$$17 .add(string$$5);
                    }
                }
            }
        }
        contacts.phones = list$$17;
        return contacts;
    }

    /**
     * Three strings in order id, title, url; the reader has no marker of its own because the links
     * loop already consumed one.
     */
    private Place.Link readcom_iconn_android_entity_Place$Link(Parcel parcel$$18) {
        Place.Link link$$2 = new Place.Link();
        link$$2 .id = parcel$$18.readString();
        link$$2 .title = parcel$$18.readString();
        link$$2 .url = parcel$$18.readString();
        return link$$2;
    }

    /**
     * Two optional weekly timetables, lunch time first and then work time, each preceded by a -1/1
     * marker.
     */
    private Place.Schedule readcom_iconn_android_entity_Place$Schedule(Parcel parcel$$32) {
        Place.Schedule schedule = new Place.Schedule();
        Place.WeeklyWorkTime weeklyWorkTime$$1;
        {
            int int$$53 = parcel$$32.readInt();
            if (int$$53 == -1) {
                weeklyWorkTime$$1 = null;
            } else {
                weeklyWorkTime$$1 = readcom_iconn_android_entity_Place$WeeklyWorkTime(parcel$$32);
            }
        }
        schedule.lunchTime = weeklyWorkTime$$1;
        Place.WeeklyWorkTime weeklyWorkTime$$2;
        {
            int int$$54 = parcel$$32.readInt();
            if (int$$54 == -1) {
                weeklyWorkTime$$2 = null;
            } else {
                weeklyWorkTime$$2 = readcom_iconn_android_entity_Place$WeeklyWorkTime(parcel$$32);
            }
        }
        schedule.workTime = weeklyWorkTime$$2;
        return schedule;
    }

    /**
     * Eight optional day records in the order wednesday, default, thursday, monday, sunday,
     * saturday, friday, tuesday, each as a -1/1 marker plus four ints when present. Note that
     * defaultInfo sits second, between wednesday and thursday.
     */
    private Place.WeeklyWorkTime readcom_iconn_android_entity_Place$WeeklyWorkTime(Parcel parcel$$33) {
        Place.WeeklyWorkTime weeklyWorkTime = new Place.WeeklyWorkTime();
        Place.WorkDayInfo workDayInfo$$1;
        {
            int int$$55 = parcel$$33.readInt();
            if (int$$55 == -1) {
                workDayInfo$$1 = null;
            } else {
                workDayInfo$$1 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        weeklyWorkTime.wednesday = workDayInfo$$1;
        Place.WorkDayInfo workDayInfo$$2;
        {
            int int$$56 = parcel$$33.readInt();
            if (int$$56 == -1) {
                workDayInfo$$2 = null;
            } else {
                workDayInfo$$2 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        // The default day record is read second, so its position must stay in step with the writer
        // even though it is not a weekday.
        weeklyWorkTime.defaultInfo = workDayInfo$$2;
        Place.WorkDayInfo workDayInfo$$3;
        {
            int int$$57 = parcel$$33.readInt();
            if (int$$57 == -1) {
                workDayInfo$$3 = null;
            } else {
                workDayInfo$$3 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        weeklyWorkTime.thursday = workDayInfo$$3;
        Place.WorkDayInfo workDayInfo$$4;
        {
            int int$$58 = parcel$$33.readInt();
            if (int$$58 == -1) {
                workDayInfo$$4 = null;
            } else {
                workDayInfo$$4 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        weeklyWorkTime.monday = workDayInfo$$4;
        Place.WorkDayInfo workDayInfo$$5;
        {
            int int$$59 = parcel$$33.readInt();
            if (int$$59 == -1) {
                workDayInfo$$5 = null;
            } else {
                workDayInfo$$5 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        weeklyWorkTime.sunday = workDayInfo$$5;
        Place.WorkDayInfo workDayInfo$$6;
        {
            int int$$60 = parcel$$33.readInt();
            if (int$$60 == -1) {
                workDayInfo$$6 = null;
            } else {
                workDayInfo$$6 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        weeklyWorkTime.saturday = workDayInfo$$6;
        Place.WorkDayInfo workDayInfo$$7;
        {
            int int$$61 = parcel$$33.readInt();
            if (int$$61 == -1) {
                workDayInfo$$7 = null;
            } else {
                workDayInfo$$7 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        weeklyWorkTime.friday = workDayInfo$$7;
        Place.WorkDayInfo workDayInfo$$8;
        {
            int int$$62 = parcel$$33.readInt();
            if (int$$62 == -1) {
                workDayInfo$$8 = null;
            } else {
                workDayInfo$$8 = readcom_iconn_android_entity_Place$WorkDayInfo(parcel$$33);
            }
        }
        weeklyWorkTime.tuesday = workDayInfo$$8;
        return weeklyWorkTime;
    }

    /**
     * Four ints: timeTo, timeFrom, then the two booleans encoded as ints. A present day record
     * therefore always takes exactly four ints after its marker.
     */
    private Place.WorkDayInfo readcom_iconn_android_entity_Place$WorkDayInfo(Parcel parcel$$34) {
        Place.WorkDayInfo workDayInfo = new Place.WorkDayInfo();
        workDayInfo.timeTo = parcel$$34.readInt();
        workDayInfo.timeFrom = parcel$$34.readInt();
        // Only exactly 1 gives true; the writer emits 1 or 0, so any other stored value would read
        // as false.
        workDayInfo.isDayOff = (parcel$$34.readInt() == 1);
        workDayInfo.isOpen24Hours = (parcel$$34.readInt() == 1);
        return workDayInfo;
    }

    /**
     * Five strings in order region, subway, address, city, country, each of which may be null.
     */
    private Place.Address readcom_iconn_android_entity_Place$Address(Parcel parcel$$19) {
        Place.Address address = new Place.Address();
        address.region = parcel$$19.readString();
        address.subway = parcel$$19.readString();
        address.address = parcel$$19.readString();
        address.city = parcel$$19.readString();
        address.country = parcel$$19.readString();
        return address;
    }

    /**
     * Writes one Place body in the order that the read helper consumes. Every optional object gets
     * a -1/1 marker, every list gets a -1 or size header, and primitives and strings are written
     * bare.
     */
    private void writecom_iconn_android_entity_Place(Place place$$4, Parcel parcel$$20, int flags$$1) {
        if (place$$4 .specialOffers == null) {
            {
                parcel$$20.writeInt(-1);
            }
        } else {
            {
                // The size is written before the elements, so the list must not change size while
                // this loop runs, or the header will not match the number of entries written.
                parcel$$20.writeInt(place$$4 .specialOffers.size());
                for (SpecialOffer specialOffer$$3 : place$$4 .specialOffers) {
                    // Null elements are kept as a lone -1, so the reader can put null back at the
                    // same index.
                    if (specialOffer$$3 == null) {
                        {
                            parcel$$20.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$20.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer(specialOffer$$3, parcel$$20, flags$$1);
                        }
                    }
                }
            }
        }
        // bill and lunchBill share one body layout; their positions in the stream, third and
        // second-to-last, are what tell them apart.
        if (place$$4 .bill == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            writecom_iconn_android_entity_Place$Bill(place$$4 .bill, parcel$$20, flags$$1);
        }
        if (place$$4 .location == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            writecom_iconn_android_entity_LocationCoordinates(place$$4 .location, parcel$$20, flags$$1);
        }
        // The status goes out as a bare int, right after the location block, exactly where the
        // reader expects it.
        parcel$$20.writeInt(place$$4 .status);
        parcel$$20.writeString(place$$4 .categoryId);
        parcel$$20.writeString(place$$4 .foursquareId);
        // A null boxed count writes only -1; otherwise 1 then the value. Unboxing on the next
        // branch is reached only after the null check.
        if (place$$4 .tablesCount == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            parcel$$20.writeInt(place$$4 .tablesCount);
        }
        if (place$$4 .contacts == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            writecom_iconn_android_entity_Place$Contacts(place$$4 .contacts, parcel$$20, flags$$1);
        }
        // Photo list: size header, then a -1/1 marker and a URL for each entry.
        if (place$$4 .photos == null) {
            {
                parcel$$20.writeInt(-1);
            }
        } else {
            {
                parcel$$20.writeInt(place$$4 .photos.size());
                for (Place.Photo photo$$4 : place$$4 .photos) {
                    if (photo$$4 == null) {
                        {
                            parcel$$20.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$20.writeInt(1);
                            writecom_iconn_android_entity_Place$Photo(photo$$4, parcel$$20, flags$$1);
                        }
                    }
                }
            }
        }
        // id then groupId, both immediately after the photos, matching the reader.
        parcel$$20.writeString(place$$4 .id);
        parcel$$20.writeString(place$$4 .groupId);
        if (place$$4 .schedule == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            writecom_iconn_android_entity_Place$Schedule(place$$4 .schedule, parcel$$20, flags$$1);
        }
        // Feature ids are written as a size then bare strings; no per-element marker is needed
        // because writeString encodes null itself.
        if (place$$4 .featureIDs == null) {
            {
                parcel$$20.writeInt(-1);
            }
        } else {
            {
                parcel$$20.writeInt(place$$4 .featureIDs.size());
                for (String string$$6 : place$$4 .featureIDs) {
                    parcel$$20.writeString(string$$6);
                }
            }
        }
        if (place$$4 .address == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            writecom_iconn_android_entity_Place$Address(place$$4 .address, parcel$$20, flags$$1);
        }
        // Tag ids follow the address block and use the same size-plus-strings layout as feature
        // ids.
        if (place$$4 .tagIDs == null) {
            {
                parcel$$20.writeInt(-1);
            }
        } else {
            {
                parcel$$20.writeInt(place$$4 .tagIDs.size());
                for (String string$$7 : place$$4 .tagIDs) {
                    parcel$$20.writeString(string$$7);
                }
            }
        }
        parcel$$20.writeString(place$$4 .name);
        if (place$$4 .lunchBill == null) {
            parcel$$20.writeInt(-1);
        } else {
            parcel$$20.writeInt(1);
            writecom_iconn_android_entity_Place$Bill(place$$4 .lunchBill, parcel$$20, flags$$1);
        }
        // The active offer id is the last value of a Place body.
        parcel$$20.writeString(place$$4 .activeSpecialOfferId);
    }

    /**
     * Writes one offer body: id, start date, schedule, status, social message, name, finish date,
     * options. It is called only after the caller has written a marker, and only with a non-null
     * offer.
     */
    private void writecom_iconn_android_entity_SpecialOffer(SpecialOffer specialOffer$$4, Parcel parcel$$21, int flags$$2) {
        parcel$$21.writeString(specialOffer$$4 .id);
        // The Date goes out through Java serialization, which costs more space than a long
        // timestamp but matches what the reader expects.
        parcel$$21.writeSerializable(specialOffer$$4 .startDate);
        if (specialOffer$$4 .schedule == null) {
            parcel$$21.writeInt(-1);
        } else {
            parcel$$21.writeInt(1);
            writecom_iconn_android_entity_SpecialOffer$OfferSchedule(specialOffer$$4 .schedule, parcel$$21, flags$$2);
        }
        parcel$$21.writeInt(specialOffer$$4 .status);
        if (specialOffer$$4 .socialMessage == null) {
            parcel$$21.writeInt(-1);
        } else {
            parcel$$21.writeInt(1);
            writecom_iconn_android_entity_SpecialOffer$SocialMessage(specialOffer$$4 .socialMessage, parcel$$21, flags$$2);
        }
        parcel$$21.writeString(specialOffer$$4 .name);
        parcel$$21.writeSerializable(specialOffer$$4 .finishDate);
        // Options list: -1 when null, else the size followed by a marker and body for each
        // element.
        if (specialOffer$$4 .options == null) {
            {
                parcel$$21.writeInt(-1);
            }
        } else {
            {
                parcel$$21.writeInt(specialOffer$$4 .options.size());
                for (Option option$$3 : specialOffer$$4 .options) {
                    if (option$$3 == null) {
                        {
                            parcel$$21.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$21.writeInt(1);
                            writecom_iconn_android_entity_Option(option$$3, parcel$$21, flags$$2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes the seven day lists in the order wednesday, thursday, monday, sunday, saturday,
     * friday, tuesday; the reader assigns lists by position, so this order defines which weekday
     * each list belongs to.
     */
    private void writecom_iconn_android_entity_SpecialOffer$OfferSchedule(SpecialOffer.OfferSchedule offerSchedule$$1, Parcel parcel$$22, int flags$$3) {
        if (offerSchedule$$1 .wednesday == null) {
            {
                parcel$$22.writeInt(-1);
            }
        } else {
            {
                // Size header for wednesday; each following entry costs one marker plus, when
                // present, two ints.
                parcel$$22.writeInt(offerSchedule$$1 .wednesday.size());
                for (SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$9 : offerSchedule$$1 .wednesday) {
                    if (offerWorkDayInfo$$9 == null) {
                        {
                            parcel$$22.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$22.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$9, parcel$$22, flags$$3);
                        }
                    }
                }
            }
        }
        if (offerSchedule$$1 .thursday == null) {
            {
                parcel$$22.writeInt(-1);
            }
        } else {
            {
                parcel$$22.writeInt(offerSchedule$$1 .thursday.size());
                for (SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$10 : offerSchedule$$1 .thursday) {
                    if (offerWorkDayInfo$$10 == null) {
                        {
                            parcel$$22.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$22.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$10, parcel$$22, flags$$3);
                        }
                    }
                }
            }
        }
        if (offerSchedule$$1 .monday == null) {
            {
                parcel$$22.writeInt(-1);
            }
        } else {
            {
                parcel$$22.writeInt(offerSchedule$$1 .monday.size());
                for (SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$11 : offerSchedule$$1 .monday) {
                    if (offerWorkDayInfo$$11 == null) {
                        {
                            parcel$$22.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$22.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$11, parcel$$22, flags$$3);
                        }
                    }
                }
            }
        }
        // Sunday comes fourth, after monday, to stay in step with the reader.
        if (offerSchedule$$1 .sunday == null) {
            {
                parcel$$22.writeInt(-1);
            }
        } else {
            {
                parcel$$22.writeInt(offerSchedule$$1 .sunday.size());
                for (SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$12 : offerSchedule$$1 .sunday) {
                    if (offerWorkDayInfo$$12 == null) {
                        {
                            parcel$$22.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$22.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$12, parcel$$22, flags$$3);
                        }
                    }
                }
            }
        }
        if (offerSchedule$$1 .saturday == null) {
            {
                parcel$$22.writeInt(-1);
            }
        } else {
            {
                parcel$$22.writeInt(offerSchedule$$1 .saturday.size());
                for (SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$13 : offerSchedule$$1 .saturday) {
                    if (offerWorkDayInfo$$13 == null) {
                        {
                            parcel$$22.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$22.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$13, parcel$$22, flags$$3);
                        }
                    }
                }
            }
        }
        if (offerSchedule$$1 .friday == null) {
            {
                parcel$$22.writeInt(-1);
            }
        } else {
            {
                parcel$$22.writeInt(offerSchedule$$1 .friday.size());
                for (SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$14 : offerSchedule$$1 .friday) {
                    if (offerWorkDayInfo$$14 == null) {
                        {
                            parcel$$22.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$22.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$14, parcel$$22, flags$$3);
                        }
                    }
                }
            }
        }
        if (offerSchedule$$1 .tuesday == null) {
            {
                parcel$$22.writeInt(-1);
            }
        } else {
            {
                parcel$$22.writeInt(offerSchedule$$1 .tuesday.size());
                for (SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$15 : offerSchedule$$1 .tuesday) {
                    if (offerWorkDayInfo$$15 == null) {
                        {
                            parcel$$22.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$22.writeInt(1);
                            writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(offerWorkDayInfo$$15, parcel$$22, flags$$3);
                        }
                    }
                }
            }
        }
    }

    /**
     * timeTo first, then timeFrom; the reader assigns them in the same order.
     */
    private void writecom_iconn_android_entity_SpecialOffer$OfferWorkDayInfo(SpecialOffer.OfferWorkDayInfo offerWorkDayInfo$$16, Parcel parcel$$23, int flags$$4) {
        parcel$$23.writeInt(offerWorkDayInfo$$16 .timeTo);
        parcel$$23.writeInt(offerWorkDayInfo$$16 .timeFrom);
    }

    /**
     * Photos then text; the photo entries reuse the Place photo writer, so a layout change there
     * also changes social messages.
     */
    private void writecom_iconn_android_entity_SpecialOffer$SocialMessage(SpecialOffer.SocialMessage socialMessage$$1, Parcel parcel$$24, int flags$$5) {
        if (socialMessage$$1 .photos == null) {
            {
                parcel$$24.writeInt(-1);
            }
        } else {
            {
                parcel$$24.writeInt(socialMessage$$1 .photos.size());
                for (Place.Photo photo$$5 : socialMessage$$1 .photos) {
                    if (photo$$5 == null) {
                        {
                            parcel$$24.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$24.writeInt(1);
                            writecom_iconn_android_entity_Place$Photo(photo$$5, parcel$$24, flags$$5);
                        }
                    }
                }
            }
        }
        parcel$$24.writeString(socialMessage$$1 .text);
    }

    /**
     * A photo is a single URL string.
     */
    private void writecom_iconn_android_entity_Place$Photo(Place.Photo photo$$6, Parcel parcel$$25, int flags$$6) {
        parcel$$25.writeString(photo$$6 .url);
    }

    /**
     * Writes required friend count, value, icon name and type, in the order the reader expects.
     */
    private void writecom_iconn_android_entity_Option(Option option$$4, Parcel parcel$$26, int flags$$7) {
        parcel$$26.writeInt(option$$4 .requiredFriendsNumber);
        parcel$$26.writeString(option$$4 .value);
        // Stores the constant's name, so renaming an OptionIcons constant makes previously written
        // data unreadable, while reordering constants does not.
        parcel$$26.writeString(((option$$4 .icons == null)?null:option$$4 .icons .name()));
        parcel$$26.writeInt(option$$4 .type);
    }

    /**
     * Max before min, matching the reader; shared by bill and lunch bill.
     */
    private void writecom_iconn_android_entity_Place$Bill(Place.Bill bill$$1, Parcel parcel$$27, int flags$$8) {
        parcel$$27.writeInt(bill$$1 .maxBill);
        parcel$$27.writeInt(bill$$1 .minBill);
    }

    /**
     * Longitude first, then latitude, as two doubles.
     */
    private void writecom_iconn_android_entity_LocationCoordinates(LocationCoordinates locationCoordinates$$2, Parcel parcel$$35, int flags$$12) {
        parcel$$35.writeDouble(locationCoordinates$$2 .lon);
        parcel$$35.writeDouble(locationCoordinates$$2 .lat);
    }

    /**
     * Links get per-element markers because they are objects; emails and phones are bare strings
     * after a size header.
     */
    private void writecom_iconn_android_entity_Place$Contacts(Place.Contacts contacts$$1, Parcel parcel$$28, int flags$$9) {
        if (contacts$$1 .links == null) {
            {
                parcel$$28.writeInt(-1);
            }
        } else {
            {
                parcel$$28.writeInt(contacts$$1 .links.size());
                for (Place.Link link$$3 : contacts$$1 .links) {
                    if (link$$3 == null) {
                        {
                            parcel$$28.writeInt(-1);
                        }
                    } else {
                        {
                            parcel$$28.writeInt(1);
                            writecom_iconn_android_entity_Place$Link(link$$3, parcel$$28, flags$$9);
                        }
                    }
                }
            }
        }
        // Emails: -1 when the list is null, otherwise the size followed by each string.
        if (contacts$$1 .emails == null) {
            {
                parcel$$28.writeInt(-1);
            }
        } else {
            {
                parcel$$28.writeInt(contacts$$1 .emails.size());
                for (String string$$8 : contacts$$1 .emails) {
                    parcel$$28.writeString(string$$8);
                }
            }
        }
        if (contacts$$1 .phones == null) {
            {
                parcel$$28.writeInt(-1);
            }
        } else {
            {
                parcel$$28.writeInt(contacts$$1 .phones.size());
                for (String string$$9 : contacts$$1 .phones) {
                    parcel$$28.writeString(string$$9);
                }
            }
        }
    }

    /**
     * Three strings in the fixed order id, title, url.
     */
    private void writecom_iconn_android_entity_Place$Link(Place.Link link$$4, Parcel parcel$$29, int flags$$10) {
        parcel$$29.writeString(link$$4 .id);
        parcel$$29.writeString(link$$4 .title);
        parcel$$29.writeString(link$$4 .url);
    }

    /**
     * Lunch time first, then work time, each behind a -1/1 marker.
     */
    private void writecom_iconn_android_entity_Place$Schedule(Place.Schedule schedule$$2, Parcel parcel$$36, int flags$$13) {
        if (schedule$$2 .lunchTime == null) {
            parcel$$36.writeInt(-1);
        } else {
            parcel$$36.writeInt(1);
            writecom_iconn_android_entity_Place$WeeklyWorkTime(schedule$$2 .lunchTime, parcel$$36, flags$$13);
        }
        if (schedule$$2 .workTime == null) {
            parcel$$36.writeInt(-1);
        } else {
            parcel$$36.writeInt(1);
            writecom_iconn_android_entity_Place$WeeklyWorkTime(schedule$$2 .workTime, parcel$$36, flags$$13);
        }
    }

    /**
     * Eight optional day records in the order wednesday, default, thursday, monday, sunday,
     * saturday, friday, tuesday; for example, with only defaultInfo set, the output is -1, 1,
     * <four ints>, then six -1 values.
     */
    private void writecom_iconn_android_entity_Place$WeeklyWorkTime(Place.WeeklyWorkTime weeklyWorkTime$$3, Parcel parcel$$37, int flags$$14) {
        if (weeklyWorkTime$$3 .wednesday == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .wednesday, parcel$$37, flags$$14);
        }
        if (weeklyWorkTime$$3 .defaultInfo == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .defaultInfo, parcel$$37, flags$$14);
        }
        if (weeklyWorkTime$$3 .thursday == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .thursday, parcel$$37, flags$$14);
        }
        if (weeklyWorkTime$$3 .monday == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .monday, parcel$$37, flags$$14);
        }
        if (weeklyWorkTime$$3 .sunday == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .sunday, parcel$$37, flags$$14);
        }
        if (weeklyWorkTime$$3 .saturday == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .saturday, parcel$$37, flags$$14);
        }
        if (weeklyWorkTime$$3 .friday == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .friday, parcel$$37, flags$$14);
        }
        if (weeklyWorkTime$$3 .tuesday == null) {
            parcel$$37.writeInt(-1);
        } else {
            parcel$$37.writeInt(1);
            writecom_iconn_android_entity_Place$WorkDayInfo(weeklyWorkTime$$3 .tuesday, parcel$$37, flags$$14);
        }
    }

    /**
     * Each present day costs four ints; the booleans become 1 for true and 0 for false.
     */
    private void writecom_iconn_android_entity_Place$WorkDayInfo(Place.WorkDayInfo workDayInfo$$9, Parcel parcel$$38, int flags$$15) {
        parcel$$38.writeInt(workDayInfo$$9 .timeTo);
        parcel$$38.writeInt(workDayInfo$$9 .timeFrom);
        parcel$$38.writeInt(workDayInfo$$9 .isDayOff ? 1 : 0);
        // The inverted test gives the same encoding as the line above: 1 when open around the
        // clock, 0 otherwise.
        parcel$$38.writeInt(!workDayInfo$$9 .isOpen24Hours ? 0 : 1);
    }

    /**
     * Five strings in the order region, subway, address, city, country, matching the reader.
     */
    private void writecom_iconn_android_entity_Place$Address(Place.Address address$$1, Parcel parcel$$30, int flags$$11) {
        parcel$$30.writeString(address$$1 .region);
        parcel$$30.writeString(address$$1 .subway);
        parcel$$30.writeString(address$$1 .address);
        parcel$$30.writeString(address$$1 .city);
        parcel$$30.writeString(address$$1 .country);
    }

    /**
     * Returns 0 because nothing written here is a file descriptor; the stream holds only ints,
     * doubles, strings and serialized dates.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the same Place reference held by the wrapper, either the one passed in or the one
     * rebuilt from the parcel, with no copy made.
     */
    @Override
    public Place getParcel() {
        return place$$0;
    }

    /**
     * Factory the platform uses to rebuild wrappers from a parcel and to allocate typed arrays of
     * them.
     */
    public static final class Creator$$3 implements Parcelable.Creator<Place$$Parcelable> {

        /**
         * Reads one complete wrapper, starting at the parcel's current position.
         */
        @Override
        public Place$$Parcelable createFromParcel(Parcel parcel$$39) {
            return new Place$$Parcelable(parcel$$39);
        }

        /**
         * Returns an array of the requested length whose slots are all null; the caller fills
         * them.
         */
        @Override
        public Place$$Parcelable[] newArray(int size) {
            return new Place$$Parcelable[size];
        }

    }

}
