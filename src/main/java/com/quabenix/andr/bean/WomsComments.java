/*
 * Serializable comment record, all strings with getters and setters: article id, content, grade,
 * publish and relative times, and the commenting user's image URL, nick name, sex and skin type.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class WomsComments implements Serializable {

    private String articleId;
    private String content;
    /**
     * grade is a string here, while ProductCommentObj and ProductParas hold grades as floats, so
     * callers must parse it and handle null or non-numeric text.
     */
    private String grade;
    private String publishTime;
    /**
     * relativeTime is stored apart from publishTime and never recomputed from it, so it keeps
     * whatever text it was given as time passes.
     */
    private String relativeTime;
    private String userImgUrl;
    private String userNickName;
    /**
     * userSex is free text, unlike the Integer sex in SnsLoginWx.
     */
    private String userSex;
    private String userSkinType;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRelativeTime() {
        return relativeTime;
    }

    public void setRelativeTime(String relativeTime) {
        this.relativeTime = relativeTime;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserSkinType() {
        return userSkinType;
    }

    public void setUserSkinType(String userSkinType) {
        this.userSkinType = userSkinType;
    }
}
