/*
 * Plain data holder with six string fields and matching getters and setters; it does no validation
 * or conversion.
 */
package com.quabenix.andr.bean;

public class AdvBean {

    /**
     * Every field is a String that stays null until its setter runs, so readers must handle null
     * for any field, including the three picture URLs.
     */
    private String columnType;
    private String content;
    private String pic2Url;
    private String pic3Url;
    private String picUrl;
    private String targetUrl;

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic2Url() {
        return pic2Url;
    }

    public void setPic2Url(String pic2Url) {
        this.pic2Url = pic2Url;
    }

    public String getPic3Url() {
        return pic3Url;
    }

    public void setPic3Url(String pic3Url) {
        this.pic3Url = pic3Url;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Returns the stored value as it is; no URL checking happens here.
     */
    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
