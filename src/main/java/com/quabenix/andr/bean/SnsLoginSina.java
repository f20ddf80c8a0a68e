/*
 * Holds profile values from a social login response as strings: uid, counts, location,
 * description, a verified flag, gender, access token, screen name and profile image URL. Each is
 * set through an underscore-named setter with no getter.
 */
package com.quabenix.andr.bean;

public class SnsLoginSina {

    private String uid;
    /**
     * Counts such as favourites_count, statuses_count and followers_count are strings, so they are
     * never parsed or range-checked here.
     */
    private String favourites_count;
    private String location;
    private String description;
    /**
     * verified is a string, not a boolean.
     */
    private String verified;
    private String gender;
    private String statuses_count;
    private String followers_count;
    /**
     * Holds access_token as text in an ordinary field with no getter; it stays there for the life
     * of the instance.
     */
    private String access_token;
    private String screen_name;
    private String profile_image_url;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFavourites_count(String favourites_count) {
        this.favourites_count = favourites_count;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setStatuses_count(String statuses_count) {
        this.statuses_count = statuses_count;
    }

    public void setFollowers_count(String followers_count) {
        this.followers_count = followers_count;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
