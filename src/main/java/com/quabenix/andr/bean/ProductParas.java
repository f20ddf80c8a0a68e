/*
 * Mutable set of product ratings and notes: two float grades, advantage, disadvantage and season
 * text, two int counters and a capacity string. skinTypeGrade, used and sizePrice have setters but
 * no getters, so only grade, the three texts and capacity can be read back.
 */
package com.quabenix.andr.bean;

public class ProductParas {

    /**
     * Reads as 0.0f until set. No range is enforced, so any value passed to setGrade is kept,
     * including negatives or NaN.
     */
    private float grade;
    private float skinTypeGrade;
    private String advantages;
    private String disadvantages;
    private String season;
    private int used;
    private int sizePrice;
    private String capacity;

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public void setSkinTypeGrade(float skinTypeGrade) {
        this.skinTypeGrade = skinTypeGrade;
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

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setSizePrice(int sizePrice) {
        this.sizePrice = sizePrice;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }
}
