/*
 * Models a place read from JSON through Gson and packed into Android Parcels by the Parceler
 * library, with nested types for address, price range, contacts, photos, links and weekly
 * schedules. @SerializedName maps JSON keys such as "_id", "cat" and "parent" onto differently
 * named fields. Identity rests on id alone, since equals and hashCode compare only that field.
 * WorkDayInfo has its own Gson deserializer that applies each key only when present, so missing
 * keys leave false or 0. A PlaceHelper is built around the instance on the first getHelper call.
 */
package com.cynerix.android.entity;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.cynerix.android.utils.PlaceHelper;

import java.lang.reflect.Type;
import java.util.List;

import org.parceler.Parcel;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
@Parcel
public class Place
{
    // equals and hashCode depend on this field, so changing it while the Place sits in a HashSet
    // or serves as a HashMap key leaves it in the wrong bucket.
    @SerializedName("_id")
    protected String id;
    protected LocationCoordinates location;
    protected String name;

    @SerializedName("cat")
    protected String categoryId;
    // An Integer rather than an int, so a missing value stays null instead of becoming 0.
    protected Integer tablesCount;
    protected String foursquareId;
    protected Schedule schedule;
    protected Contacts contacts;
    protected Address address;
    // A plain int, so an absent key leaves it at 0.
    protected int status;
    // bill and lunchBill share the Bill type, each holding its own range from minBill to maxBill.
    protected Bill bill;
    protected Bill lunchBill;
    // featureIDs and tagIDs are lists of id strings read from the "features" and "tags" keys.
    @SerializedName("features")
    protected List<String> featureIDs;
    @SerializedName("tags")
    protected List<String> tagIDs;
    protected List<Photo> photos;
    protected List<SpecialOffer> specialOffers;
    @SerializedName("activeSpecialOffer")
    protected String activeSpecialOfferId;
    @SerializedName("parent")
    protected String groupId;

    // transient keeps Gson from reading or writing the helper, so it comes from getHelper and
    // never from JSON.
    protected transient PlaceHelper helper;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public LocationCoordinates getLocation()
    {
        return location;
    }

    public void setLocation(LocationCoordinates location)
    {
        this.location = location;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getCategoryId()
    {
        return categoryId;
    }

    public void setCategoryId(String categoryId)
    {
        this.categoryId = categoryId;
    }

    public Integer getTablesCount()
    {
        return tablesCount;
    }

    public void setTablesCount(Integer tablesCount)
    {
        this.tablesCount = tablesCount;
    }

    public String getFoursquareId()
    {
        return foursquareId;
    }

    public void setFoursquareId(String foursquareId)
    {
        this.foursquareId = foursquareId;
    }

    public Schedule getSchedule()
    {
        return schedule;
    }

    public void setSchedule(Schedule schedule)
    {
        this.schedule = schedule;
    }

    public Contacts getContacts()
    {
        return contacts;
    }

    public void setContacts(Contacts contacts)
    {
        this.contacts = contacts;
    }

    public Address getAddress()
    {
        return address;
    }

    public void setAddress(Address address)
    {
        this.address = address;
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public Bill getBill()
    {
        return bill;
    }

    public void setBill(Bill bill)
    {
        this.bill = bill;
    }

    public Bill getLunchBill()
    {
        return lunchBill;
    }

    public void setLunchBill(Bill lunchBill)
    {
        this.lunchBill = lunchBill;
    }

    public List<String> getFeatureIDs()
    {
        return featureIDs;
    }

    public void setFeatureIDs(List<String> featureIDs)
    {
        this.featureIDs = featureIDs;
    }

    public List<String> getTagIDs()
    {
        return tagIDs;
    }

    public void setTagIDs(List<String> tagIDs)
    {
        this.tagIDs = tagIDs;
    }

    public List<Photo> getPhotos()
    {
        return photos;
    }

    public void setPhotos(List<Photo> photos)
    {
        this.photos = photos;
    }

    public List<SpecialOffer> getSpecialOffers()
    {
        return specialOffers;
    }

    public void setSpecialOffers(List<SpecialOffer> specialOffers)
    {
        this.specialOffers = specialOffers;
    }

    public String getActiveSpecialOfferId()
    {
        return activeSpecialOfferId;
    }

    public void setActiveSpecialOfferId(String activeSpecialOfferId)
    {
        this.activeSpecialOfferId = activeSpecialOfferId;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    // Creates the PlaceHelper on the first call, passing it this Place, and returns that same
    // instance on later calls.
    public PlaceHelper getHelper()
    {
        if (helper == null)
        {
            helper = new PlaceHelper(this);
        }

        return helper;
    }

    // Two Places are equal when they are the same object, or when this one has an id and it
    // matches the other's. For example, two Places with id "p1" but different names are equal,
    // while two distinct Places whose ids are both null never are.
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (o == this)
        {
            return true;
        }

        // instanceof also accepts any Place subtype with the same id.
        if (o instanceof Place)
        {
            Place another = (Place)o;
            if (id != null && id.equals(another.getId()))
            {
                return true;
            }
        }

        return false;
    }

    // Hashes the same id that equals compares, using 0 for a null id, so equal Places always get
    // the same hash.
    @Override
    public int hashCode()
    {
        return id != null ? id.hashCode() : 0;
    }

    // Holds only an image url; Place keeps a list of these in photos.
    @Parcel
    public static class Photo
    {
        protected String url;

        public String getUrl()
        {
            return url;
        }

        public void setUrl(String url)
        {
            this.url = url;
        }
    }

    // JSON "from" fills minBill and "to" fills maxBill, so {"from": 500, "to": 1500} gives minBill
    // 500 and maxBill 1500; each stays 0 when its key is absent.
    @Parcel
    public static class Bill
    {
        @SerializedName("to")
        protected int maxBill;
        @SerializedName("from")
        protected int minBill;

        public int getMinBill()
        {
            return minBill;
        }

        public void setMinBill(int minBill)
        {
            this.minBill = minBill;
        }

        public int getMaxBill()
        {
            return maxBill;
        }

        public void setMaxBill(int maxBill)
        {
            this.maxBill = maxBill;
        }

    }

    // Five free-text strings, each left null when the JSON omits it.
    @Parcel
    public static class Address
    {
        protected String region;
        protected String subway;
        protected String address;
        protected String city;
        protected String country;

        public String getSubway()
        {
            return subway;
        }

        public void setSubway(String subway)
        {
            this.subway = subway;
        }

        public String getAddress()
        {
            return address;
        }

        public void setAddress(String address)
        {
            this.address = address;
        }

        public String getRegion()
        {
            return region;
        }

        public void setRegion(String region)
        {
            this.region = region;
        }

        public String getCountry()
        {
            return country;
        }

        public void setCountry(String country)
        {
            this.country = country;
        }

        public String getCity()
        {
            return city;
        }

        public void setCity(String city)
        {
            this.city = city;
        }
    }

    // id comes from the JSON key "_id", as Place's own id does.
    @Parcel
    public static class Link
    {
        @SerializedName("_id")
        protected String id;
        protected String url;
        protected String title;
        public String getId()
        {
            return id;
        }
        public void setId(String id)
        {
            this.id = id;
        }
        public String getUrl()
        {
            return url;
        }
        public void setUrl(String url)
        {
            this.url = url;
        }
        public String getTitle()
        {
            return title;
        }
        public void setTitle(String title)
        {
            this.title = title;
        }

    };
    // The JSON key for emails is "email", singular, while links and phones keep their field names;
    // any list whose key is missing stays null.
    @Parcel
    public static class Contacts
    {
        protected List<Link> links;
        protected List<String> phones;
        @SerializedName("email")
        protected List<String> emails;

        public List<Link> getLinks()
        {
            return links;
        }

        public void setLinks(List<Link> links)
        {
            this.links = links;
        }

        public List<String> getPhones()
        {
            return phones;
        }

        public void setPhones(List<String> phones)
        {
            this.phones = phones;
        }

        public List<String> getEmails()
        {
            return emails;
        }

        public void setEmails(List<String> emails)
        {
            this.emails = emails;
        }

    };

    // Holds two weekly timetables, one read from "worktime" and one from "lunchtime", each a
    // WeeklyWorkTime.
    @Parcel
    public static class Schedule
    {
        @SerializedName("worktime")
        protected WeeklyWorkTime workTime;
        @SerializedName("lunchtime")
        protected WeeklyWorkTime lunchTime;

        public WeeklyWorkTime getWorkTime()
        {
            return workTime;
        }

        public void setWorkTime(WeeklyWorkTime workTime)
        {
            this.workTime = workTime;
        }

        public WeeklyWorkTime getLunchTime()
        {
            return lunchTime;
        }

        public void setLunchTime(WeeklyWorkTime lunchTime)
        {
            this.lunchTime = lunchTime;
        }
    }

    // Holds one WorkDayInfo per three-letter day key, plus defaultInfo read from the key
    // "undefined"; a day whose key is missing stays null.
    @Parcel
    public static class WeeklyWorkTime
    {
        @SerializedName("undefined")
        protected WorkDayInfo defaultInfo;

        @SerializedName("sun")
        protected WorkDayInfo sunday;
        @SerializedName("mon")
        protected WorkDayInfo monday;
        @SerializedName("tue")
        protected WorkDayInfo tuesday;
        @SerializedName("wed")
        protected WorkDayInfo wednesday;
        @SerializedName("thu")
        protected WorkDayInfo thursday;
        @SerializedName("fri")
        protected WorkDayInfo friday;
        @SerializedName("sat")
        protected WorkDayInfo saturday;

        public WorkDayInfo getSunday ()
        {
            return sunday;
        }

        public void setSunday (WorkDayInfo sunday)
        {
            this.sunday =sunday;
        }

        public WorkDayInfo getMonday ()
        {
            return monday;
        }

        public void setMonday (WorkDayInfo monday)
        {
            this.monday =monday;
        }

        public WorkDayInfo getTuesday ()
        {
            return tuesday;
        }

        public void setTuesday (WorkDayInfo tuesday)
        {
            this.tuesday =tuesday;
        }

        public WorkDayInfo getWednesday ()
        {
            return wednesday;
        }

        public void setWednesday (WorkDayInfo wednesday)
        {
            this.wednesday =wednesday;
        }

        public WorkDayInfo getThursday ()
        {
            return thursday;
        }

        public void setThursday (WorkDayInfo thursday)
        {
            this.thursday =thursday;
        }

        public WorkDayInfo getFriday ()
        {
            return friday;
        }

        public void setFriday (WorkDayInfo friday)
        {
            this.friday =friday;
        }

        public WorkDayInfo getSaturday ()
        {
            return saturday;
        }

        public void setSaturday (WorkDayInfo saturday)
        {
            this.saturday =saturday;
        }

        public WorkDayInfo getDefaultInfo ()
        {
            return defaultInfo;
        }

        public void setDefaultInfo (WorkDayInfo defaultInfo)
        {
            this.defaultInfo =defaultInfo;
        }

    }

    // The key constants serve both the @SerializedName annotations and Deserializer, so renaming
    // one changes the key in both paths.
    @Parcel
    public static class WorkDayInfo
    {
        private static final String FIELD_DAY_OFF = "day_off";
        private static final String FIELD_DAY_24 = "day_24";
        private static final String FIELD_TIME_FROM = "from";
        private static final String FIELD_TIME_TO = "to";

        @SerializedName(FIELD_DAY_OFF)
        protected boolean isDayOff;
        @SerializedName(FIELD_DAY_24)
        protected boolean isOpen24Hours;
        @SerializedName(FIELD_TIME_FROM)
        protected int timeFrom;
        @SerializedName(FIELD_TIME_TO)
        protected int timeTo;

        public boolean isDayOff()
        {
            return isDayOff;
        }

        public void setIsDayOff(boolean dayOff)
        {
            isDayOff = dayOff;
        }

        public boolean isOpen24Hours()
        {
            return isOpen24Hours;
        }

        public void setIsOpen24Hours(boolean open24Hours)
        {
            isOpen24Hours = open24Hours;
        }

        public int getTimeFrom()
        {
            return timeFrom;
        }

        public void setTimeFrom(int timeFrom)
        {
            this.timeFrom = timeFrom;
        }

        public int getTimeTo()
        {
            return timeTo;
        }

        public void setTimeTo(int timeTo)
        {
            this.timeTo = timeTo;
        }

        /**
         * Builds a WorkDayInfo from a JSON object field by field, applying each key only when
         * present, so {"day_off": true} yields isDayOff true, isOpen24Hours false and both times
         * 0. getAsJsonObject throws if the element is not an object, for example an array.
         */
        @SuppressWarnings("WeakerAccess")
        public static class Deserializer implements JsonDeserializer<WorkDayInfo>
        {
            @Override
            public WorkDayInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException
            {
                WorkDayInfo result = new WorkDayInfo();

                JsonObject jsonObj = json.getAsJsonObject();
                if (jsonObj.has(WorkDayInfo.FIELD_DAY_OFF))
                {
                    result.setIsDayOff(jsonObj.get(WorkDayInfo.FIELD_DAY_OFF).getAsBoolean());
                }

                if (jsonObj.has(WorkDayInfo.FIELD_DAY_24))
                {
                    result.setIsOpen24Hours(jsonObj.get(WorkDayInfo.FIELD_DAY_24).getAsBoolean());
                }

                // Times go through intValue rather than getAsInt, so a fractional or non-numeric
                // value does not fail the whole parse.
                if (jsonObj.has(WorkDayInfo.FIELD_TIME_FROM))
                {
                    result.setTimeFrom(intValue(jsonObj.get(WorkDayInfo.FIELD_TIME_FROM)));
                }
                if (jsonObj.has(WorkDayInfo.FIELD_TIME_TO))
                {
                    result.setTimeTo(intValue(jsonObj.get(WorkDayInfo.FIELD_TIME_TO)));
                }

                return result;
            }

            // Rounds a numeric element to int; 0 if it is not a number
            private int intValue(JsonElement obj)
            {
                int i = 0;
                try
                {
                    // For example, 9.5 gives 10 and 9.4 gives 9; a JSON string such as "930" also
                    // works and gives 930, because getAsFloat parses numeric strings.
                    i = Math.round(obj.getAsFloat());
                }
                catch (Exception ignore)
                {

                }

                return i;
            }
        }
    }

}
