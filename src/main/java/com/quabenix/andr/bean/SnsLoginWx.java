/*
 * Holds profile values from a social login response, each set through a setter with no getter: sex
 * as an Integer, plus nickname, unionid, openid, language, image URL and location strings.
 */
package com.quabenix.andr.bean;

public class SnsLoginWx {

    /**
     * A boxed Integer rather than an int, so sex can stay null when absent instead of reading as
     * 0; unboxing a null value would throw a NullPointerException.
     */
    private Integer sex;
    private String nickname;
    private String unionid;
    private String province;
    private String openid;
    private String language;
    private String headimgurl;
    private String city;
    private String country;

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
