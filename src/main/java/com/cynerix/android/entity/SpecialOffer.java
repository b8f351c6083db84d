/*
 * Holds one special offer whose fields Gson maps to JSON and Parceler converts to Android Parcels
 * through its @Parcel annotation and the wrapper classes that read and write these fields. An
 * offer owns an optional OfferSchedule of per-day time windows, an optional SocialMessage of text
 * and photos, and a list of Option entries. status is a plain int tested by isActive and
 * isDefault. The Parcel wrappers fill an offer through its setters and no-argument constructor, so
 * both must stay available.
 */
package com.cynerix.android.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import org.parceler.Parcel;

@Parcel
public class SpecialOffer {
    /**
     * Gson maps this field to the JSON key _id rather than to the field name.
     */
    @SerializedName("_id")
    protected String id;

    protected String name;

    protected Date startDate;

    protected Date finishDate;

    /**
     * May be null; the Parcel wrappers write a null schedule as a -1 marker.
     */
    protected OfferSchedule schedule;

    protected SocialMessage socialMessage;

    /**
     * May be null or hold null entries, and both are kept through the Parcel round trip.
     */
    protected List<Option> options;

    /**
     * isActive is true only for 0 and isDefault only for 2; any other value makes both false.
     */
    protected int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public OfferSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(OfferSchedule schedule) {
        this.schedule = schedule;
    }

    public SocialMessage getSocialMessage() {
        return socialMessage;
    }

    public void setSocialMessage(SocialMessage socialMessage) {
        this.socialMessage = socialMessage;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isActive() {
        return status == 0;
    }

    public boolean isDefault() {
        return status == 2;
    }

    /**
     * Text plus a list of photos; the Parcel wrappers keep only each photo's url.
     */
    @Parcel
    public static class SocialMessage {
        protected String text;
        protected List<Place.Photo> photos;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<Place.Photo> getPhotos() {
            return photos;
        }

        public void setPhotos(List<Place.Photo> photos) {
            this.photos = photos;
        }
    }

    @Parcel
    public static class OfferSchedule {
        /**
         * The JSON keys are three-letter day names. Each day holds a list of time windows even
         * though its getter exposes only one.
         */
        @SerializedName("sun")
        protected List<OfferWorkDayInfo> sunday;
        @SerializedName("mon")
        protected List<OfferWorkDayInfo> monday;
        @SerializedName("tue")
        protected List<OfferWorkDayInfo> tuesday;
        @SerializedName("wed")
        protected List<OfferWorkDayInfo> wednesday;
        @SerializedName("thu")
        protected List<OfferWorkDayInfo> thursday;
        @SerializedName("fri")
        protected List<OfferWorkDayInfo> friday;
        @SerializedName("sat")
        protected List<OfferWorkDayInfo> saturday;

        /**
         * Returns the first window of the day, or null when the list is null or empty, so a caller
         * cannot tell a missing day from an empty one. Entries after the first are reachable only
         * through the field. Every day getter below follows the same rule.
         */
        public OfferWorkDayInfo getSunday() {
            return sunday != null && !sunday.isEmpty() ? sunday.get(0) : null;
        }

        /**
         * Setters take the whole list, unlike the getters, which lets the Parcel wrappers restore
         * every entry.
         */
        public void setSunday(List<OfferWorkDayInfo> sunday) {
            this.sunday = sunday;
        }

        public OfferWorkDayInfo getMonday() {
            return monday != null && !monday.isEmpty() ? monday.get(0) : null;
        }

        public void setMonday(List<OfferWorkDayInfo> monday) {
            this.monday = monday;
        }

        public OfferWorkDayInfo getTuesday() {
            return tuesday != null && !tuesday.isEmpty() ? tuesday.get(0) : null;
        }

        public void setTuesday(List<OfferWorkDayInfo> tuesday) {
            this.tuesday = tuesday;
        }

        public OfferWorkDayInfo getWednesday() {
            return wednesday != null && !wednesday.isEmpty() ? wednesday.get(0) : null;
        }

        public void setWednesday(List<OfferWorkDayInfo> wednesday) {
            this.wednesday = wednesday;
        }

        public OfferWorkDayInfo getThursday() {
            return thursday != null && !thursday.isEmpty() ? thursday.get(0) : null;
        }

        public void setThursday(List<OfferWorkDayInfo> thursday) {
            this.thursday = thursday;
        }

        public OfferWorkDayInfo getFriday() {
            return friday != null && !friday.isEmpty() ? friday.get(0) : null;
        }

        public void setFriday(List<OfferWorkDayInfo> friday) {
            this.friday = friday;
        }

        public OfferWorkDayInfo getSaturday() {
            return saturday != null && !saturday.isEmpty() ? saturday.get(0) : null;
        }

        public void setSaturday(List<OfferWorkDayInfo> saturday) {
            this.saturday = saturday;
        }
    }

    @Parcel
    public static class OfferWorkDayInfo {
        /**
         * The JSON keys are from and to. Both are plain ints with no range check in this class.
         */
        @SerializedName("from")
        protected int timeFrom;
        @SerializedName("to")
        protected int timeTo;

        public int getTimeFrom() {
            return timeFrom;
        }

        public void setTimeFrom(int timeFrom) {
            this.timeFrom = timeFrom;
        }

        public int getTimeTo() {
            return timeTo;
        }

        public void setTimeTo(int timeTo) {
            this.timeTo = timeTo;
        }
    }
}
