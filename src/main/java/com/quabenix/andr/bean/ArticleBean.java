/*
 * Holds one article's data as plain fields with getters and setters and no logic between them. It
 * implements Serializable, and every field is a String or an int, so the whole object can travel
 * in an Intent extra or Bundle. NewArticleAdapterForCX reads imgUrl, subject and contentExceptHtml
 * to draw a list row.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ArticleBean implements Serializable {

    private String articleId;
    private String c2Id;
    /**
     * The three int fields, commentCount, isLoving and loveCount, default to 0 when never set,
     * while the String fields default to null.
     */
    private int commentCount;
    /**
     * content and contentExceptHtml are stored separately; the list row shows contentExceptHtml as
     * its summary, so it must be filled for the row to have text.
     */
    private String content;
    private String contentExceptHtml;
    private String advantages;
    private String disadvantages;
    /**
     * grade and userAge are strings, so any numeric comparison needs parsing by the caller.
     */
    private String grade;
    /**
     * A null or empty imgUrl makes NewArticleAdapterForCX clear the row's image instead of loading
     * one.
     */
    private String imgUrl;
    private int isLoving;
    private int loveCount;
    /**
     * The time fields modifiedTime, publishTime and relativeTime are kept as strings; nothing here
     * parses or orders them.
     */
    private String modifiedTime;
    private String productId;
    private String publishTime;
    private String publisherId;
    private String relativeTime;
    private String skinType;
    /**
     * subject is the title the list row shows.
     */
    private String subject;
    private String tags;
    /**
     * The user-prefixed fields and publisherId are set independently; nothing here keeps them
     * consistent.
     */
    private String userAge;
    private String userImgUrl;
    private String userLevel;
    private String userNickName;
    private String userSkinType;

    public String getArticleId() {
        return articleId;
    }

    /**
     * Setters store the value they are given without trimming or checking it.
     */
    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getC2Id() {
        return c2Id;
    }

    public void setC2Id(String c2Id) {
        this.c2Id = c2Id;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * commentCount and loveCount are plain ints with no bounds check, so a negative value is
     * stored as given.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentExceptHtml() {
        return contentExceptHtml;
    }

    public void setContentExceptHtml(String contentExceptHtml) {
        this.contentExceptHtml = contentExceptHtml;
    }

    public String getAdvantages() {
        return advantages;
    }

    public void setAdvantages(String advantages) {
        this.advantages = advantages;
    }

    public String getDisadvantages() {
        return disadvantages;
    }

    public void setDisadvantages(String disadvantages) {
        this.disadvantages = disadvantages;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the raw int; callers interpret it themselves, since no boolean view is offered.
     */
    public int getIsLoving() {
        return isLoving;
    }

    public void setIsLoving(int isLoving) {
        this.isLoving = isLoving;
    }

    public int getLoveCount() {
        return loveCount;
    }

    public void setLoveCount(int loveCount) {
        this.loveCount = loveCount;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getRelativeTime() {
        return relativeTime;
    }

    public void setRelativeTime(String relativeTime) {
        this.relativeTime = relativeTime;
    }

    public String getSkinType() {
        return skinType;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserSkinType() {
        return userSkinType;
    }

    public void setUserSkinType(String userSkinType) {
        this.userSkinType = userSkinType;
    }
}
