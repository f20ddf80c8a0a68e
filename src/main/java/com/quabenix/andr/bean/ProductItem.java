/*
 * Gathers everything about one product: the ProductObj itself, category names, effect and
 * ingredient strings, several ingredient lists split by kind, attributes, tags, charts and a
 * ProductStatBean. Every list field starts as an empty ArrayList, so a new item returns empty
 * lists instead of null. Only a setter given null changes that. Getters hand back the stored list
 * itself, and setters keep the caller's reference, so changes made on either side show up in the
 * item. Serializing an item succeeds only when each referenced element type is itself
 * serializable.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析最详细的数据
 */
public class ProductItem implements Serializable {
    /**
     * This value is kept apart from ProductStatBean's bagStat, and neither setter updates the
     * other, so the two can differ.
     */
    private String bagStat;
    private ProductObj product;
    /**
     * Effect and ingredient ids and names are single strings, not lists, so callers must split
     * them into entries themselves.
     */
    private String effectIds;
    private String effectNames;
    private String ingredIds;
    private String ingredNames;
    private String cate3Name;
    private String cate2Name;

    /**
     * The three lists below hold ingredients as separate element types, and nothing here keeps
     * them consistent with ingredientList or with the counts in productStat.
     */
    private List<ProductIngredient> ingredientList = new ArrayList<>();

    private List<ProductBeneficalIngredients> beneficalIngredients = new ArrayList<>();
    private List<ProductAvoidIngredients> avoidIngredients = new ArrayList<>();
    private List<ProductOtherIngredient> otherIngredients = new ArrayList<>();
    private List<ProductAttr> attrList = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private List<String> tagsOfAll = new ArrayList<>();

    private List<ProductChart> charts = new ArrayList<>();
    private List<String> woms = new ArrayList<>();

    /**
     * Unlike the lists, this field starts null, so callers must check it before reading counts or
     * grades.
     */
    private ProductStatBean productStat;

    public String getBagStat() {
        return bagStat;
    }

    public void setBagStat(String bagStat) {
        this.bagStat = bagStat;
    }

    public ProductObj getProduct() {
        return product;
    }

    public void setProduct(ProductObj product) {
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

    /**
     * Returns the live list, not a copy, so adding to it edits this item directly.
     */
    public List<ProductIngredient> getIngredientList() {
        return ingredientList;
    }

    /**
     * Stores the given reference as is, so passing null replaces the empty default and
     * getIngredientList then returns null.
     */
    public void setIngredientList(List<ProductIngredient> ingredientList) {
        this.ingredientList = ingredientList;
    }

    public List<ProductOtherIngredient> getOtherIngredients() {
        return otherIngredients;
    }

    public void setOtherIngredients(List<ProductOtherIngredient> otherIngredients) {
        this.otherIngredients = otherIngredients;
    }

    public List<ProductAttr> getAttrList() {
        return attrList;
    }

    public void setAttrList(List<ProductAttr> attrList) {
        this.attrList = attrList;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTagsOfAll() {
        return tagsOfAll;
    }

    public void setTagsOfAll(List<String> tagsOfAll) {
        this.tagsOfAll = tagsOfAll;
    }

    public List<ProductChart> getCharts() {
        return charts;
    }

    public void setCharts(List<ProductChart> charts) {
        this.charts = charts;
    }

    public List<String> getWoms() {
        return woms;
    }

    public void setWoms(List<String> woms) {
        this.woms = woms;
    }

    public List<ProductAvoidIngredients> getAvoidIngredients() {
        return avoidIngredients;
    }

    public void setAvoidIngredients(List<ProductAvoidIngredients> avoidIngredients) {
        this.avoidIngredients = avoidIngredients;
    }

    public List<ProductBeneficalIngredients> getBeneficalIngredients() {
        return beneficalIngredients;
    }

    public void setBeneficalIngredients(List<ProductBeneficalIngredients> beneficalIngredients) {
        this.beneficalIngredients = beneficalIngredients;
    }

    public ProductStatBean getProductStat() {
        return productStat;
    }

    public void setProductStat(ProductStatBean productStat) {
        this.productStat = productStat;
    }

    public String getCate2Name() {
        return cate2Name;
    }

    public void setCate2Name(String cate2Name) {
        this.cate2Name = cate2Name;
    }
}
