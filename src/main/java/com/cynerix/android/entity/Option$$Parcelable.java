/*
 * Carries an Option across an Android Parcel in the same way City$$Parcelable carries a City. A
 * leading flag of -1 or 1 marks a null or present Option. writeOption and readOption then move
 * requiredFriendsNumber, value, the icon and type, in that order. The icon enum travels as its
 * constant name, so the reading side must have a constant with exactly that name.
 */
package com.cynerix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class Option$$Parcelable
    implements Parcelable, ParcelWrapper<com.cynerix.android.entity.Option>
{

    /**
     * Android finds the creator through this public static CREATOR field, which sends
     * createFromParcel to the Parcel constructor.
     */
    public static final Creator$$2 CREATOR = new Creator$$2();
    private com.cynerix.android.entity.Option option$$0;

    public Option$$Parcelable(Parcel parcel)
    {
        // A flag of -1 gives a null wrapped Option and no fields are read after it.
        this.option$$0 = parcel.readInt() != -1 ? readOption(parcel) : null;
    }

    public Option$$Parcelable(com.cynerix.android.entity.Option option)
    {
        this.option$$0 = option;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        if(option$$0 == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            writeOption(option$$0, parcel, flags);
        }
    }

    // Field order must match writeOption; the icon enum is stored by name
    private com.cynerix.android.entity.Option readOption(Parcel parcel)
    {
        com.cynerix.android.entity.Option option = new com.cynerix.android.entity.Option();
        option.requiredFriendsNumber = parcel.readInt();
        option.value = parcel.readString();
        String name = parcel.readString();
        // Enum.valueOf throws IllegalArgumentException if the stored name matches no OptionIcons
        // constant, so renaming a constant breaks reading of parcels written under the old name.
        option.icons = name != null ? Enum.valueOf(Option.OptionIcons.class, name) : null;
        option.type = parcel.readInt();
        return option;
    }

    private void writeOption(com.cynerix.android.entity.Option option, Parcel parcel, int flags)
    {
        parcel.writeInt(option.requiredFriendsNumber);
        parcel.writeString(option.value);
        // A null icon is written as a null string and read back as null, not as the default icon.
        // Only getIcons supplies gift_red.
        parcel.writeString(option.icons != null ? option.icons.name() : null);
        parcel.writeInt(option.type);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the Option passed to the constructor, or the one rebuilt from the Parcel.
     */
    public com.cynerix.android.entity.Option getParcel()
    {
        return option$$0;
    }


    public static final class Creator$$2
        implements android.os.Parcelable.Creator<com.cynerix.android.entity.Option$$Parcelable>
    {

        public com.cynerix.android.entity.Option$$Parcelable createFromParcel(Parcel parcel)
        {
            return new com.cynerix.android.entity.Option$$Parcelable(parcel);
        }

        public com.cynerix.android.entity.Option$$Parcelable[] newArray(int size)
        {
            return new com.cynerix.android.entity.Option$$Parcelable[size];
        }

        public Creator$$2()
        {
        }
    }

}
