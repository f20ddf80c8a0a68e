/*
 * Holds twelve int counters and flags as Serializable data, each with a plain getter and setter
 * and no derived values; unset fields read as 0.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class WomStat implements Serializable {

    private int loveCnt;

    /**
     * isLoving is an int, not a boolean, so any value is accepted; the class gives no meaning to
     * values beyond storing them.
     */
    private int isLoving;

    /**
     * The three ingredient counts are stored separately; totalIngredientCount is not computed from
     * beneficialCount and avoidCount, so their sum need not equal it.
     */
    private int beneficialCount;

    private int avoidCount;

    private int totalIngredientCount;

    private int wantCnt;

    /**
     * grade is an int here, so a fractional grade cannot be stored; SearchResultBodyItemNew keeps
     * grade as float, and casting 4.5f to int gives 4.
     */
    private int grade;

    private int commentCnt;

    private int usedCnt;

    private int usingCnt;

    /**
     * skintypeGrade is an int, whereas SearchResultBodyItemNew holds it as double; a cast
     * truncates, so 3.7 becomes 3.
     */
    private int skintypeGrade;

    private int bagStat;


    public int getIsLoving() {
        return isLoving;
    }

    public void setIsLoving(int isLoving) {
        this.isLoving = isLoving;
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

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public int getSkintypeGrade() {
        return skintypeGrade;
    }

    public void setSkintypeGrade(int skintypeGrade) {
        this.skintypeGrade = skintypeGrade;
    }

    public int getBagStat() {
        return bagStat;
    }

    public void setBagStat(int bagStat) {
        this.bagStat = bagStat;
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
