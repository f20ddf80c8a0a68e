/*
 * Describes one search hit: identifiers, names, category and brand ids, effect and ingredient
 * lists, price and popularity text, pictures, state, sixteen int counters and a few extra strings.
 * Most scalar values are kept as String, including ids and numbers such as price, so parsing and
 * format checks fall to the caller. List fields start empty, while String fields start null.
 * Getters return the stored objects directly without copying.
 */
package com.quabenix.andr.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBodyItem {
    /**
     * The id is a String here, while ingredientId holds Long and effectId holds Integer, so
     * comparing ids across these fields needs a conversion first.
     */
    private String id;
    private String name;
    /**
     * The field and accessor names keep this spelling, so renaming either one changes the property
     * name the bean exposes.
     */
    private String stanardName;
    /**
     * Three category ids are kept side by side, and nothing here checks that cateId, cate2Id and
     * cate1Id belong to one another.
     */
    private String cateId;
    private String cate2Id;
    private String cate1Id;
    private String brandId;
    private String brandValue;

    /**
     * effectId and effectValue are separate lists, and nothing keeps their lengths or order
     * aligned, so pairing them by index relies on the data supplied.
     */
    private List<Integer> effectId = new ArrayList<>();
    private List<String> effectValue = new ArrayList<>();
    private List<Long> ingredientId = new ArrayList<>();

    /**
     * Price, popularity and review are held as text. For example, a price of "12.50" must be
     * parsed before any arithmetic, and a null or non-numeric value fails at that parse.
     */
    private String price;
    private String popularity;
    private String review;
    /**
     * picUrl is a single string kept alongside picUrls, and setting one never updates the other.
     */
    private String picUrl;
    private List<String> picUrls = new ArrayList<>();
    /**
     * isImg is a String, not a boolean, so the caller decides which values it accepts.
     */
    private String isImg;
    private String state;

    /**
     * The sixteen counters are named by four positions with two letters each, giving 2×2×2×2 = 16.
     * All are primitive int, so unset counters read as 0.
     */
    private int OSPWCount;
    private int OSPTCount;
    private int OSNWCount;
    private int OSNTCount;
    private int ORPWCount;
    private int ORPTCount;
    private int ORNWCount;
    private int ORNTCount;
    private int DSPWCount;
    private int DSPTCount;
    private int DSNWCount;
    private int DSNTCount;
    private int DRPWCount;
    private int DRPTCount;
    private int DRNWCount;
    private int DRNTCount;

    /**
     * The accessors get_version_ and set_version_ keep the underscores, so the bean property name
     * stays _version_.
     */
    private String _version_;
    /**
     * priceVsSize is held as a string, so any ratio must be computed or parsed elsewhere.
     */
    private String priceVsSize;
    private String indexLabel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStanardName() {
        return stanardName;
    }

    public void setStanardName(String stanardName) {
        this.stanardName = stanardName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getCate2Id() {
        return cate2Id;
    }

    public void setCate2Id(String cate2Id) {
        this.cate2Id = cate2Id;
    }

    public String getCate1Id() {
        return cate1Id;
    }

    public void setCate1Id(String cate1Id) {
        this.cate1Id = cate1Id;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandValue() {
        return brandValue;
    }

    public void setBrandValue(String brandValue) {
        this.brandValue = brandValue;
    }

    /**
     * Returns the live list, so adding ids through it changes this item without calling
     * setEffectId.
     */
    public List<Integer> getEffectId() {
        return effectId;
    }

    /**
     * Stores the caller's list as given, so a null argument replaces the empty default and later
     * reads return null.
     */
    public void setEffectId(List<Integer> effectId) {
        this.effectId = effectId;
    }

    public List<String> getEffectValue() {
        return effectValue;
    }

    public void setEffectValue(List<String> effectValue) {
        this.effectValue = effectValue;
    }

    public List<Long> getIngredientId() {
        return ingredientId;
    }

    public void setIngredientId(List<Long> ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public String getIsImg() {
        return isImg;
    }

    public void setIsImg(String isImg) {
        this.isImg = isImg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * The getter and setter names keep the upper-case field names, so getOSPWCount maps to the
     * property OSPWCount rather than a camel-case form.
     */
    public int getOSPWCount() {
        return OSPWCount;
    }

    public void setOSPWCount(int OSPWCount) {
        this.OSPWCount = OSPWCount;
    }

    public int getOSPTCount() {
        return OSPTCount;
    }

    public void setOSPTCount(int OSPTCount) {
        this.OSPTCount = OSPTCount;
    }

    public int getOSNWCount() {
        return OSNWCount;
    }

    public void setOSNWCount(int OSNWCount) {
        this.OSNWCount = OSNWCount;
    }

    public int getOSNTCount() {
        return OSNTCount;
    }

    public void setOSNTCount(int OSNTCount) {
        this.OSNTCount = OSNTCount;
    }

    public int getORPWCount() {
        return ORPWCount;
    }

    public void setORPWCount(int ORPWCount) {
        this.ORPWCount = ORPWCount;
    }

    public int getORPTCount() {
        return ORPTCount;
    }

    public void setORPTCount(int ORPTCount) {
        this.ORPTCount = ORPTCount;
    }

    public int getORNWCount() {
        return ORNWCount;
    }

    public void setORNWCount(int ORNWCount) {
        this.ORNWCount = ORNWCount;
    }

    public int getORNTCount() {
        return ORNTCount;
    }

    public void setORNTCount(int ORNTCount) {
        this.ORNTCount = ORNTCount;
    }

    public int getDSPWCount() {
        return DSPWCount;
    }

    public void setDSPWCount(int DSPWCount) {
        this.DSPWCount = DSPWCount;
    }

    public int getDSPTCount() {
        return DSPTCount;
    }

    public void setDSPTCount(int DSPTCount) {
        this.DSPTCount = DSPTCount;
    }

    public int getDSNWCount() {
        return DSNWCount;
    }

    public void setDSNWCount(int DSNWCount) {
        this.DSNWCount = DSNWCount;
    }

    public int getDSNTCount() {
        return DSNTCount;
    }

    public void setDSNTCount(int DSNTCount) {
        this.DSNTCount = DSNTCount;
    }

    public int getDRPWCount() {
        return DRPWCount;
    }

    public void setDRPWCount(int DRPWCount) {
        this.DRPWCount = DRPWCount;
    }

    public int getDRPTCount() {
        return DRPTCount;
    }

    public void setDRPTCount(int DRPTCount) {
        this.DRPTCount = DRPTCount;
    }

    public int getDRNWCount() {
        return DRNWCount;
    }

    public void setDRNWCount(int DRNWCount) {
        this.DRNWCount = DRNWCount;
    }

    public int getDRNTCount() {
        return DRNTCount;
    }

    public void setDRNTCount(int DRNTCount) {
        this.DRNTCount = DRNTCount;
    }

    public String get_version_() {
        return _version_;
    }

    public void set_version_(String _version_) {
        this._version_ = _version_;
    }

    public String getPriceVsSize() {
        return priceVsSize;
    }

    public void setPriceVsSize(String priceVsSize) {
        this.priceVsSize = priceVsSize;
    }

    public String getIndexLabel() {
        return indexLabel;
    }

    public void setIndexLabel(String indexLabel) {
        this.indexLabel = indexLabel;
    }
}
