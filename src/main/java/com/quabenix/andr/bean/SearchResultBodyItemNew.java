/*
 * Holds one product entry of a search result as a mutable data object with a getter and setter per
 * field and no other logic. Nothing here validates or derives values: each setter stores its
 * argument as given and each getter returns the stored value, so whatever code fills the object
 * decides what it contains. Unset int and float fields read as 0 and unset String and object
 * fields as null, while the four list fields start as empty ArrayLists. The skin-grade value is
 * held as a primitive double behind boxed Double accessors.
 */
package com.quabenix.andr.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultBodyItemNew
{

    /**
     * bagStat is a String here, while UsingBean and WomStat hold a field of the same name as int,
     * so copying between them needs an explicit conversion.
     */
    public String getBagStat()
    {
        return bagStat;
    }

    public void setBagStat(String bagStat)
    {
        this.bagStat = bagStat;
    }

    /**
     * id is a String, unlike the int category and brand ids below, so it has to be compared with
     * equals rather than ==.
     */
    private String id;
    private String name;
    private String stanardName;
    private String enName;
    private String desc;
    /**
     * The three category ids and their three text values are separate fields that nothing here
     * keeps consistent; setting cateId does not change cateValue.
     */
    private int cateId;
    private int cate2Id;
    private int cate1Id;
    private String cateValue;
    private String cate1Value;
    private String cate2Value;
    /**
     * brandId, brandValue and brandEnValue are likewise set one by one, with no link between the
     * id and either name.
     */
    private int brandId;
    private String brandValue;
    private String brandEnValue;
    /**
     * ingredientCount is stored on its own; nothing here keeps it equal to ingredientId.size(), so
     * the two can disagree if only one is set.
     */
    private int ingredientCount;
    private int popularity;
    private int review;
    /**
     * picUrl holds a single String and picUrls a list; the two are unrelated in this class, and
     * isImg is a plain int with no range enforced.
     */
    private String picUrl;
    private int isImg;
    private int state;
    /**
     * Sixteen counters follow, one per four-letter code; the same sixteen codes name the
     * SkinTypeInfo fields of SkinTypeBean, though nothing in this class links them, and each
     * counter starts at 0.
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
     * priceVsSize is text, not a number, so any numeric use requires parsing by the caller.
     */
    private String priceVsSize;
    /**
     * These two counts are set directly and are not computed from beneficalIngredientMap or
     * harmIngredientMap.
     */
    private int beneficialCount;
    private int avoidCount;
    /**
     * Stored as a primitive double, so it reads as 0.0 before any set and can never hold null.
     */
    private double skintypeGrade;
    private String specification;
    private BeneficalIngredientMap beneficalIngredientMap;
    private HarmIngredientMap harmIngredientMap;
    /**
     * price and grade are float, so a value such as 0.1f is kept as the nearest float,
     * 0.100000001490116..., which shows when printed at full precision; WomStat keeps its grade as
     * int.
     */
    private float price;
    private float grade;
    /**
     * addDate is kept as text; no parsing or format check happens here.
     */
    private String addDate;
    /**
     * These four lists start empty, so their getters return a non-null list until a setter stores
     * null in its place.
     */
    private List<Integer> effectId = new ArrayList<>();
    private List<String> effectValue = new ArrayList<>();
    private List<Long> ingredientId = new ArrayList<>();
    private List<String> picUrls = new ArrayList<>();
    private String bagStat;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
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

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getCate2Id() {
        return cate2Id;
    }

    public void setCate2Id(int cate2Id) {
        this.cate2Id = cate2Id;
    }

    public int getCate1Id() {
        return cate1Id;
    }

    public void setCate1Id(int cate1Id) {
        this.cate1Id = cate1Id;
    }

    public String getCateValue() {
        return cateValue;
    }

    public void setCateValue(String cateValue) {
        this.cateValue = cateValue;
    }

    public String getCate1Value() {
        return cate1Value;
    }

    public void setCate1Value(String cate1Value) {
        this.cate1Value = cate1Value;
    }

    public String getCate2Value() {
        return cate2Value;
    }

    public void setCate2Value(String cate2Value) {
        this.cate2Value = cate2Value;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandValue() {
        return brandValue;
    }

    public void setBrandValue(String brandValue) {
        this.brandValue = brandValue;
    }

    public String getBrandEnValue() {
        return brandEnValue;
    }

    public void setBrandEnValue(String brandEnValue) {
        this.brandEnValue = brandEnValue;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this object's contents.
     */
    public List<Integer> getEffectId() {
        return effectId;
    }

    /**
     * Replaces the list reference with the argument as is, so later changes the caller makes to
     * that list show through here.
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

    public int getIngredientCount() {
        return ingredientCount;
    }

    public void setIngredientCount(int ingredientCount) {
        this.ingredientCount = ingredientCount;
    }

    public int getPopularity() {
        return popularity;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public int getReview() {
        return review;
    }

    public void setReview(int review) {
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

    public int getIsImg() {
        return isImg;
    }

    public void setIsImg(int isImg) {
        this.isImg = isImg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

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

    public String getPriceVsSize() {
        return priceVsSize;
    }

    public void setPriceVsSize(String priceVsSize) {
        this.priceVsSize = priceVsSize;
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

    /**
     * Boxes the double on each call; since Double.valueOf need not return the same object, compare
     * two results with equals or after unboxing, not with ==.
     */
    public Double getSkintypeGrade() {
        return skintypeGrade;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException and nothing is stored.
     */
    public void setSkintypeGrade(Double skintypeGrade) {
        this.skintypeGrade = skintypeGrade;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public BeneficalIngredientMap getBeneficalIngredientMap() {
        return beneficalIngredientMap;
    }

    public void setBeneficalIngredientMap(BeneficalIngredientMap beneficalIngredientMap) {
        this.beneficalIngredientMap = beneficalIngredientMap;
    }

    public HarmIngredientMap getHarmIngredientMap() {
        return harmIngredientMap;
    }

    public void setHarmIngredientMap(HarmIngredientMap harmIngredientMap) {
        this.harmIngredientMap = harmIngredientMap;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    /**
     * indexLabel is declared after the other accessors; field order has no effect on behavior, and
     * it starts as null.
     */
    private String indexLabel;

    public String getIndexLabel() {
        return indexLabel;
    }

    public void setIndexLabel(String indexLabel) {
        this.indexLabel = indexLabel;
    }
}
