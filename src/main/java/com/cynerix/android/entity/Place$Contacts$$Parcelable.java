/*
 * Moves a Place.Contacts through an Android Parcel as three length-prefixed lists: links, then
 * emails, then phones. writeContacts and readContacts must keep that order, because the Parcel
 * carries no field names. Each list is written as its size followed by its items, or as a single
 * -1 when the list itself is null, so a null list comes back null and an empty list comes back
 * empty. Links go through writeLink and readLink, which handle id, title and url.
 */
package com.cynerix.android.entity;

import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Place$Contacts$$Parcelable implements Parcelable, ParcelWrapper<Place.Contacts> {

private Place.Contacts contacts;

public static final Creator$$7 CREATOR = new Creator$$7();

@SuppressWarnings("unused")
public Place$Contacts$$Parcelable(android.os.Parcel parcel$$25) {
    // The whole object has the same kind of marker as the links inside it: -1 for null and 1
    // otherwise.
    this.contacts = parcel$$25.readInt() == -1 ? null : readContacts(parcel$$25);
}

public Place$Contacts$$Parcelable(Place.Contacts contacts$$2) {
    this.contacts = contacts$$2;
}

@Override
public void writeToParcel(android.os.Parcel parcel$$26, int flags$$5) {
    if (contacts == null) {
        parcel$$26.writeInt(-1);
    } else {
        parcel$$26.writeInt(1);
        writeContacts(contacts, parcel$$26, flags$$5);
    }
}

private Place.Contacts readContacts(android.os.Parcel parcel$$27) {
    Place.Contacts contacts$$0 = new Place.Contacts();
    int count$$0 = parcel$$27.readInt();
    java.util.ArrayList<Place.Link> list$$0;
    // A negative count can only come from the -1 written for a null list, so null is restored
    // rather than an empty list.
    if (count$$0 < 0) {
        list$$0 = null;
    } else {
        list$$0 = new java.util.ArrayList<Place.Link>();
        int i = 0;
        while (i < count$$0) {
            // Each link carries its own marker, so a null entry keeps its place in the list; for
            // two links with the second one null, the stream holds 2, 1, id, title, url, -1.
            Place.Link link = parcel$$27.readInt() == -1 ? null : readLink(parcel$$27);
            list$$0.add(link);
            i++;
        }
    }
    contacts$$0.links = list$$0;
    int count$$1 = parcel$$27.readInt();
    java.util.ArrayList<String> list$$1;
    if (count$$1 < 0) {
        list$$1 = null;
    } else {
        list$$1 = new java.util.ArrayList<String>();
        int i$$0 = 0;
        while (i$$0 < count$$1) {
            // Strings need no per-item marker, because writeString and readString already carry
            // nulls themselves.
            String link$$0 = parcel$$27.readString();
            list$$1.add(link$$0);
            i$$0++;
        }
    }
    contacts$$0.emails = list$$1;
    int count$$2 = parcel$$27.readInt();
    java.util.ArrayList<String> list$$2;
    if (count$$2 < 0) {
        list$$2 = null;
    } else {
        list$$2 = new java.util.ArrayList<String>();
        int i$$1 = 0;
        while (i$$1 < count$$2) {
            String link$$1 = parcel$$27.readString();
            list$$2.add(link$$1);
            i$$1++;
        }
    }
    contacts$$0.phones = list$$2;
    return contacts$$0;
}

private Place.Link readLink(android.os.Parcel parcel$$4) {
    Place.Link link$$2 = new Place.Link();
    link$$2.id = parcel$$4.readString();
    link$$2.title = parcel$$4.readString();
    link$$2.url = parcel$$4.readString();
    return link$$2;
}

private void writeContacts(Place.Contacts contacts$$1, android.os.Parcel parcel$$29, int flags$$4) {
    if (contacts$$1.links == null) {
        parcel$$29.writeInt(-1);
    } else {
        // The size written here is the loop bound readContacts uses, so the loop below must write
        // exactly that many entries.
        parcel$$29.writeInt(contacts$$1.links.size());
        for (Place.Link link$$3 : contacts$$1.links) {
            if (link$$3 == null) {
                parcel$$29.writeInt(-1);
            } else {
                parcel$$29.writeInt(1);
                writeLink(link$$3, parcel$$29, flags$$4);
            }
        }
    }
    if (contacts$$1.emails == null) {
        parcel$$29.writeInt(-1);
    } else {
        parcel$$29.writeInt(contacts$$1.emails.size());
        for (String link$$4 : contacts$$1.emails) {
            parcel$$29.writeString(link$$4);
        }
    }
    if (contacts$$1.phones == null) {
        parcel$$29.writeInt(-1);
    } else {
        parcel$$29.writeInt(contacts$$1.phones.size());
        for (String link$$5 : contacts$$1.phones) {
            parcel$$29.writeString(link$$5);
        }
    }
}

private void writeLink(Place.Link link$$1, android.os.Parcel parcel$$30, int flags$$5) {
    parcel$$30.writeString(link$$1.id);
    parcel$$30.writeString(link$$1.title);
    parcel$$30.writeString(link$$1.url);
}

@Override
public int describeContents() {
    return 0;
}

@Override
public Place.Contacts getParcel() {
    return contacts;
}

public static final class Creator$$7 implements Parcelable.Creator<Place$Contacts$$Parcelable> {
    @Override
    public Place$Contacts$$Parcelable[] newArray(int size$$10) {
        return new Place$Contacts$$Parcelable[size$$10];
    }

    @Override
    public Place$Contacts$$Parcelable createFromParcel(android.os.Parcel parcel$$31) {
        return new Place$Contacts$$Parcelable(parcel$$31);
    }
}

}
