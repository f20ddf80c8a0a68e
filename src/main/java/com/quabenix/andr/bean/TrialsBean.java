/*
 * Holds one trial entry as Serializable data, every field a String behind a plain getter and
 * setter. Because counts and dates are kept as text, no arithmetic or date comparison happens here
 * and callers must parse them first; an unset field reads as null.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class TrialsBean implements Serializable {

    private String qid;

    private String trialId;

    private String name;

    /**
     * gifts and policy are single Strings; any structure inside them is left to the caller.
     */
    private String  gifts;

    private String  policy;

    /**
     * The four date fields are unparsed text, so sorting them by string comparison only matches
     * date order if every value uses one fixed-width format.
     */
    private String  publishDate;

    private String startDate;

    private String reportDate;

    /**
     * limitCount and applyCount are Strings, so comparing them needs parsing first; for example
     * "9".compareTo("10") is positive even though 9 is less than 10.
     */
    private String limitCount;

    /**
     * limitLocation is free text with no check against any list of values.
     */
    private String limitLocation;

    private String applyCount;

    private String endDate;

    private String trialImg;

    private String introduction;


    /**
     * The policy accessors come first although the field is declared fourth; member order has no
     * effect.
     */
    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getTrialId() {
        return trialId;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGifts() {
        return gifts;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getReportDate() {
        return reportDate;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public String getLimitLocation() {
        return limitLocation;
    }

    public void setLimitLocation(String limitLocation) {
        this.limitLocation = limitLocation;
    }

    public String getApplyCount() {
        return applyCount;
    }

    public void setApplyCount(String applyCount) {
        this.applyCount = applyCount;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTrialImg() {
        return trialImg;
    }

    public void setTrialImg(String trialImg) {
        this.trialImg = trialImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
