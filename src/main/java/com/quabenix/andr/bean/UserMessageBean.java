/*
 * Mutable user profile with identity, contact and personal strings, plus four int progress values:
 * level, score, scoreToNext and point. Each field has a getter and setter. Setters store input as
 * given, with no trimming, validation or cross-checks between fields.
 */
package com.quabenix.andr.bean;

public class UserMessageBean {

    private String userId;
    private String userName;
    /**
     * nickName and userName are separate fields; setting one never fills the other.
     */
    private String nickName;
    private String gender;
    /**
     * age is a string, so callers must parse it and cope with null or non-numeric text.
     */
    private String age;
    private String skintype;
    private String profileImgUrl;
    private String mobile;
    private String city;
    private String address;
    /**
     * level, score, scoreToNext and point read as 0 until set, so a bean that was never filled
     * looks the same as a user whose progress is all zero.
     */
    private int level;
    private int score;
    /**
     * scoreToNext is stored, not derived from score and level. setScore leaves it unchanged, so
     * callers that update one must update the other.
     */
    private int scoreToNext;
    private int point;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSkintype() {
        return skintype;
    }

    public void setSkintype(String skintype) {
        this.skintype = skintype;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getScoreToNext() {
        return scoreToNext;
    }

    public void setScoreToNext(int scoreToNext) {
        this.scoreToNext = scoreToNext;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
