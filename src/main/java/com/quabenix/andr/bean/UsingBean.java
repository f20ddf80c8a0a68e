/*
 * Collects the data for one product as a mutable object: sixteen String fields, an int bagStat, a
 * Product and a ProductStatBean, each behind a plain getter and setter. Multi-valued data such as
 * effect and ingredient ids is held in single Strings rather than lists, so any splitting is left
 * to callers. Nothing here derives or validates values; Strings and objects read as null and
 * bagStat as 0 until set.
 */
package com.quabenix.andr.bean;

public class UsingBean {

    /**
     * effectIds and ingredIds are Strings, not the List<Integer> and List<Long> that
     * SearchResultBodyItemNew uses, so moving data between the two needs explicit conversion.
     */
    private String effectIds;
    private String effectNames;
    /**
     * Ids and names sit in separate fields; nothing keeps effectIds aligned with effectNames or
     * ingredIds with ingredNames.
     */
    private String ingredIds;
    private String ingredNames;
    private String cate3Name;
    private String cate2Name;
    private String ingredientList;
    /**
     * The beneficial, avoid and other ingredient groups are independent Strings; nothing here
     * checks that together they match ingredientList.
     */
    private String beneficalIngredients;
    private String avoidIngredients;
    private String otherIngredients;
    private String attrList;
    private String tags;
    private String tagsOfAll;
    private String charts;
    private String woms;
    private String paras;
    /**
     * bagStat is an int here but a String in SearchResultBodyItemNew.
     */
    private int    bagStat;
    /**
     * product and productStat are held by reference: the setters store the argument and the
     * getters return that same object.
     */
    private Product product;
    private ProductStatBean productStat;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getEffectIds() {
        return effectIds;
    }

    public void setEffectIds(String effectIds) {
        this.effectIds = effectIds;
    }

    public String getEffectNames() {
        return effectNames;
    }

    public void setEffectNames(String effectNames) {
        this.effectNames = effectNames;
    }

    public String getIngredIds() {
        return ingredIds;
    }

    public void setIngredIds(String ingredIds) {
        this.ingredIds = ingredIds;
    }

    public String getIngredNames() {
        return ingredNames;
    }

    public void setIngredNames(String ingredNames) {
        this.ingredNames = ingredNames;
    }

    public String getCate3Name() {
        return cate3Name;
    }

    public void setCate3Name(String cate3Name) {
        this.cate3Name = cate3Name;
    }

    public String getCate2Name() {
        return cate2Name;
    }

    public void setCate2Name(String cate2Name) {
        this.cate2Name = cate2Name;
    }

    public String getIngredientList() {
        return ingredientList;
    }

    public void setIngredientList(String ingredientList) {
        this.ingredientList = ingredientList;
    }

    public String getBeneficalIngredients() {
        return beneficalIngredients;
    }

    public void setBeneficalIngredients(String beneficalIngredients) {
        this.beneficalIngredients = beneficalIngredients;
    }

    public String getAvoidIngredients() {
        return avoidIngredients;
    }

    public void setAvoidIngredients(String avoidIngredients) {
        this.avoidIngredients = avoidIngredients;
    }

    public String getOtherIngredients() {
        return otherIngredients;
    }

    public void setOtherIngredients(String otherIngredients) {
        this.otherIngredients = otherIngredients;
    }

    public String getAttrList() {
        return attrList;
    }

    public void setAttrList(String attrList) {
        this.attrList = attrList;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTagsOfAll() {
        return tagsOfAll;
    }

    public void setTagsOfAll(String tagsOfAll) {
        this.tagsOfAll = tagsOfAll;
    }

    public String getCharts() {
        return charts;
    }

    public void setCharts(String charts) {
        this.charts = charts;
    }

    public String getWoms() {
        return woms;
    }

    public void setWoms(String woms) {
        this.woms = woms;
    }

    public String getParas() {
        return paras;
    }

    public void setParas(String paras) {
        this.paras = paras;
    }

    public ProductStatBean getProductStat() {
        return productStat;
    }

    public void setProductStat(ProductStatBean productStat) {
        this.productStat = productStat;
    }

    public int getBagStat() {
        return bagStat;
    }

    public void setBagStat(int bagStat) {
        this.bagStat = bagStat;
    }
}
