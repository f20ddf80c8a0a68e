/*
 * Serializable user summary with name, image URL, skin type and age strings, each with a getter
 * and setter.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class WomsUser implements Serializable {

    private String userName;
    private String imgUrl;
    private String skinType;
    /**
     * age is text, so no range is enforced; callers must parse it and handle null when it was
     * never set.
     */
    private String age;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
