/*
 * Collects a user's profile values as strings, each filled through its own setter: identity,
 * location, contact, name parts, image URL and personal attributes. The class has setters and no
 * getters, so values set here can be read only by code that reaches the fields directly. No setter
 * validates or normalises its input: null, empty or malformed text is stored as given, and a
 * second call to a setter keeps only the last value.
 */
package com.quabenix.andr.bean;

public class CompleteUser {

    private String userId;
    /**
     * Stored as free text; no date parsing or format check happens here.
     */
    private String birthday;
    private String province;
    private String city;
    private String gender;
    private String mobile;
    /**
     * Held apart from firstName and lastName; setting one never updates the others, so callers
     * must keep them consistent.
     */
    private String realName;
    private String firstName;
    private String lastName;
    private String profileImgUrl;
    private String uuid;
    /**
     * Kept as a string rather than a number, so any format passes through unchanged and no range
     * is enforced.
     */
    private String age;
    private String address;
    private String skintype;
    private String signature;
    private String income;
    private String job;
    private String edu;
    private String postcode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSkintype(String skintype) {
        this.skintype = skintype;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setEdu(String edu) {
        this.edu = edu;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }
}
