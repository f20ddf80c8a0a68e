/*
 * Holds profile values from a social login response as strings, set through setters with no
 * getters: membership flags and levels, location, gender, a message, screen name and profile image
 * URL. Field names use underscores and the setters follow them, as in setIs_yellow_vip. Renaming a
 * field or setter can break any mapping that relies on these names.
 */
package com.quabenix.andr.bean;

public class SnsLoginQQ {

    /**
     * Flags such as is_yellow_vip are strings, not booleans, so whatever reads them decides how
     * their text counts as true.
     */
    private String is_yellow_year_vip;
    private String vip;
    private String level;
    private String province;
    private String yellow_vip_level;
    private String is_yellow_vip;
    private String gender;
    private String msg;
    private String city;
    private String screen_name;
    private String profile_image_url;

    public void setIs_yellow_year_vip(String is_yellow_year_vip) {
        this.is_yellow_year_vip = is_yellow_year_vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setYellow_vip_level(String yellow_vip_level) {
        this.yellow_vip_level = yellow_vip_level;
    }

    public void setIs_yellow_vip(String is_yellow_vip) {
        this.is_yellow_vip = is_yellow_vip;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public void setProfile_image_url(String profile_image_url) {
        this.profile_image_url = profile_image_url;
    }
}
