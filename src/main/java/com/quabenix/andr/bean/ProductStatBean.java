/*
 * Holds per-product statistics: usage, want, love and comment counts, two float grades, a bag
 * status string, an isLoving flag and ingredient counts. All numeric fields are primitives, so
 * unset values read as 0 or 0.0f rather than null. A missing count therefore cannot be told apart
 * from a real zero. Instances are serializable, and only bagStat can be null.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ProductStatBean implements Serializable {
    private int usingCnt;
    private int wantCnt;
    private int commentCnt;
    private int loveCnt;
    /**
     * Grades are float, so a value such as 4.5 keeps its fraction, unlike the int counters.
     */
    private float grade;
    private String bagStat;
    private float skintypeGrade;
    private int usedCnt;
    /**
     * This flag is stored as an int, not a boolean, so callers decide which values count as true.
     */
    private int isLoving;
    /**
     * The three counts are stored independently, and nothing in this class checks that
     * beneficialCount plus avoidCount stays at or below totalIngredientCount.
     */
    private int beneficialCount;
    private int avoidCount;
    private int totalIngredientCount;

    public float getSkintypeGrade() {
        return skintypeGrade;
    }

    public void setSkintypeGrade(float skintypeGrade) {
        this.skintypeGrade = skintypeGrade;
    }

    public String getBagStat() {
        return bagStat;
    }

    public void setBagStat(String bagStat) {
        this.bagStat = bagStat;
    }

    public int getWantCnt() {
        return wantCnt;
    }

    public void setWantCnt(int wantCnt) {
        this.wantCnt = wantCnt;
    }

    public int getUsingCnt() {
        return usingCnt;
    }

    public void setUsingCnt(int usingCnt) {
        this.usingCnt = usingCnt;
    }

    public int getUsedCnt() {
        return usedCnt;
    }

    public void setUsedCnt(int usedCnt) {
        this.usedCnt = usedCnt;
    }

    public int getLoveCnt() {
        return loveCnt;
    }

    public void setLoveCnt(int loveCnt) {
        this.loveCnt = loveCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public int getIsLoving() {
        return isLoving;
    }

    public void setIsLoving(int isLoving) {
        this.isLoving = isLoving;
    }

    public int getBeneficialCount() {
        return beneficialCount;
    }

    public void setBeneficialCount(int beneficialCount) {
        this.beneficialCount = beneficialCount;
    }

    public int getAvoidCount() {
        return avoidCount;
    }

    public void setAvoidCount(int avoidCount) {
        this.avoidCount = avoidCount;
    }

    public int getTotalIngredientCount() {
        return totalIngredientCount;
    }

    public void setTotalIngredientCount(int totalIngredientCount) {
        this.totalIngredientCount = totalIngredientCount;
    }
}
