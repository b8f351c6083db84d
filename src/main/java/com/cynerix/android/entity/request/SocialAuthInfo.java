/*
 * A request body, filled through setters, for one social login: network name, token, user id, an
 * empty extra object and a UserProfile with name, city, sex and friend count. Unset fields stay
 * null, or 0 for totalFriends.
 */
package com.cynerix.android.entity.request;

/**
 * One network's login, sent to the server under the "socials" key.
 */
public class SocialAuthInfo {
    protected String network;
    protected String authToken;
    protected String userId;
    protected ExtraData extraData;
    protected UserProfile profile;

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraData(ExtraData extraData) {
        this.extraData = extraData;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    /**
     * Sent as an empty object.
     */
    public static class ExtraData {
    }

    /**
     * Profile details of the social user. totalFriends is a primitive, so it holds 0 when it has
     * never been set.
     */
    public static class UserProfile {
        protected String name;
        protected String city;
        protected String sex;
        protected int totalFriends;

        public void setName(String name) {
            this.name = name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTotalFriends(int totalFriends) {
            this.totalFriends = totalFriends;
        }
    }
}
