package com.quabenix.andr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data holder for one product. Every setter stores its argument as given, with no
 * validation, trimming or null check. Because it implements Serializable, every non-transient
 * field must hold a serializable object when written, or writing throws NotSerializableException.
 * This includes the two ingredient-map types and the runtime classes of the List fields. No
 * serialVersionUID is declared, so the runtime derives one from the class shape. Adding, removing
 * or retyping a member changes it, and data written before the change then fails to read back with
 * InvalidClassException.
 */
public class WomsProduct implements Serializable {

	private String id;
	private String name;
	private String stanardName;
	private String enName;
	private String desc;
	/**
	 * Dates and times here (addDate, addTime, updateTime) are kept as raw strings. Nothing in this
	 * class parses or checks their format, and addDate and addTime are independent fields.
	 */
	private String addDate;

	/**
	 * Unset int fields read as 0, so an id, count or flag of 0 cannot be told apart from one that
	 * was never set. String and List fields read as null instead.
	 */
	private int cateId;
	private int cate2Id;
	private int cate1Id;
	/**
	 * The category and brand text fields (cateValue, cate1Value, cate2Value, brandValue,
	 * brandEnValue) are separate from the cate1Name, cate2Name and brand name fields further down.
	 * No setter copies one into the other.
	 */
	private String cateValue;
	private String cate1Value;
	private String cate2Value;
	private int brandId;
	private String brandValue;
	private String brandEnValue;

	/**
	 * effectId and effectValue are two independent lists. Nothing here keeps them the same length
	 * or in matching order, so any pairing by index is up to whoever fills them.
	 */
	private List<String> effectId;
	private List<String> effectValue;

	private List<String> ingredientId;
	/**
	 * ingredientCount is its own value and is not derived from ingredientId.size(), so the two can
	 * disagree.
	 */
	private int ingredientCount;

	private int popularity;
	private int review;

	/**
	 * picUrls and picUrl are set separately, and isImg is not computed from either.
	 */
	private List<String> picUrls;
	private String picUrl;
	private int isImg;

	private int state;
	private String priceVsSize;

	/**
	 * These counts are stored as given and are not derived from beneficalIngredientMap or
	 * harmIngredientMap.
	 */
	private int beneficialCount;// 有益成份数量
	private int avoidCount;// 慎用成份数量
	private int skintypeGrade;// 肤质分数
	private int grade;

	// 商品的有益成份表
	private BeneficalIngredientMap beneficalIngredientMap;
	// 商品的有害成分表
	private HarmIngredientMap harmIngredientMap;
	// 规格
	private String specification;

	private String cate1Name;
	private String cate1EnName;
	private String cate1KoName;
	private String cate2Name;
	private String cate2EnName;
	private String cate2KoName;
	private String brandName;
	private String brandEnName;
	private String brandKoName;
	/**
	 * A float keeps about seven significant digits. 19.99 still prints as 19.99, but 123456.78 is
	 * stored as 123456.78125.
	 */
	private float price;
	private int bagStat;

	private int source;
	private String sourceName;
	private String addTime;
	private String updateTime;
	private String region;
	private String eidtor;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the stanardName
	 */
	public String getStanardName() {
		return stanardName;
	}

	/**
	 * @param stanardName
	 *            the stanardName to set
	 */
	public void setStanardName(String stanardName) {
		this.stanardName = stanardName;
	}

	/**
	 * @return the enName
	 */
	public String getEnName() {
		return enName;
	}

	/**
	 * @param enName
	 *            the enName to set
	 */
	public void setEnName(String enName) {
		this.enName = enName;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param desc
	 *            the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the addDate
	 */
	public String getAddDate() {
		return addDate;
	}

	/**
	 * @param addDate
	 *            the addDate to set
	 */
	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	/**
	 * @return the cateId
	 */
	public int getCateId() {
		return cateId;
	}

	/**
	 * @param cateId
	 *            the cateId to set
	 */
	public void setCateId(int cateId) {
		this.cateId = cateId;
	}

	/**
	 * @return the cate2Id
	 */
	public int getCate2Id() {
		return cate2Id;
	}

	/**
	 * @param cate2Id
	 *            the cate2Id to set
	 */
	public void setCate2Id(int cate2Id) {
		this.cate2Id = cate2Id;
	}

	/**
	 * @return the cate1Id
	 */
	public int getCate1Id() {
		return cate1Id;
	}

	/**
	 * @param cate1Id
	 *            the cate1Id to set
	 */
	public void setCate1Id(int cate1Id) {
		this.cate1Id = cate1Id;
	}

	/**
	 * @return the cateValue
	 */
	public String getCateValue() {
		return cateValue;
	}

	/**
	 * @param cateValue
	 *            the cateValue to set
	 */
	public void setCateValue(String cateValue) {
		this.cateValue = cateValue;
	}

	/**
	 * @return the cate1Value
	 */
	public String getCate1Value() {
		return cate1Value;
	}

	/**
	 * @param cate1Value
	 *            the cate1Value to set
	 */
	public void setCate1Value(String cate1Value) {
		this.cate1Value = cate1Value;
	}

	/**
	 * @return the cate2Value
	 */
	public String getCate2Value() {
		return cate2Value;
	}

	/**
	 * @param cate2Value
	 *            the cate2Value to set
	 */
	public void setCate2Value(String cate2Value) {
		this.cate2Value = cate2Value;
	}

	/**
	 * @return the brandId
	 */
	public int getBrandId() {
		return brandId;
	}

	/**
	 * @param brandId
	 *            the brandId to set
	 */
	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	/**
	 * @return the brandValue
	 */
	public String getBrandValue() {
		return brandValue;
	}

	/**
	 * @param brandValue
	 *            the brandValue to set
	 */
	public void setBrandValue(String brandValue) {
		this.brandValue = brandValue;
	}

	/**
	 * @return the brandEnValue
	 */
	public String getBrandEnValue() {
		return brandEnValue;
	}

	/**
	 * @param brandEnValue
	 *            the brandEnValue to set
	 */
	public void setBrandEnValue(String brandEnValue) {
		this.brandEnValue = brandEnValue;
	}

	/**
	 * @return the effectId
	 */
	public List<String> getEffectId() {
		// Returns the stored list itself, not a copy, so changes made through the result show up
		// in this object. The same holds for every List getter in this class.
		return effectId;
	}

	/**
	 * @param effectId
	 *            the effectId to set
	 */
	public void setEffectId(List<String> effectId) {
		// Keeps a reference to the caller's list, so later changes the caller makes to it are seen
		// here. Null is accepted.
		this.effectId = effectId;
	}

	/**
	 * @return the effectValue
	 */
	public List<String> getEffectValue() {
		return effectValue;
	}

	/**
	 * @param effectValue
	 *            the effectValue to set
	 */
	public void setEffectValue(List<String> effectValue) {
		this.effectValue = effectValue;
	}

	/**
	 * @return the ingredientId
	 */
	public List<String> getIngredientId() {
		return ingredientId;
	}

	/**
	 * @param ingredientId
	 *            the ingredientId to set
	 */
	public void setIngredientId(List<String> ingredientId) {
		this.ingredientId = ingredientId;
	}

	/**
	 * @return the ingredientCount
	 */
	public int getIngredientCount() {
		return ingredientCount;
	}

	/**
	 * @param ingredientCount
	 *            the ingredientCount to set
	 */
	public void setIngredientCount(int ingredientCount) {
		this.ingredientCount = ingredientCount;
	}

	/**
	 * @return the popularity
	 */
	public int getPopularity() {
		return popularity;
	}

	/**
	 * @param popularity
	 *            the popularity to set
	 */
	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	/**
	 * @return the review
	 */
	public int getReview() {
		return review;
	}

	/**
	 * @param review
	 *            the review to set
	 */
	public void setReview(int review) {
		this.review = review;
	}

	/**
	 * @return the picUrl
	 */
	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * @param picUrl
	 *            the picUrl to set
	 */
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/**
	 * @return the picUrls
	 */
	public List<String> getPicUrls() {
		return picUrls;
	}

	/**
	 * @param picUrls
	 *            the picUrls to set
	 */
	public void setPicUrls(List<String> picUrls) {
		this.picUrls = picUrls;
	}

	/**
	 * @return the isImg
	 */
	public int getIsImg() {
		return isImg;
	}

	/**
	 * @param isImg
	 *            the isImg to set
	 */
	public void setIsImg(int isImg) {
		this.isImg = isImg;
	}

	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * @return the priceVsSize
	 */
	public String getPriceVsSize() {
		return priceVsSize;
	}

	/**
	 * @param priceVsSize
	 *            the priceVsSize to set
	 */
	public void setPriceVsSize(String priceVsSize) {
		this.priceVsSize = priceVsSize;
	}

	/**
	 * @return the beneficialCount
	 */
	public int getBeneficialCount() {
		return beneficialCount;
	}

	/**
	 * @param beneficialCount
	 *            the beneficialCount to set
	 */
	public void setBeneficialCount(int beneficialCount) {
		this.beneficialCount = beneficialCount;
	}

	/**
	 * @return the avoidCount
	 */
	public int getAvoidCount() {
		return avoidCount;
	}

	/**
	 * @param avoidCount
	 *            the avoidCount to set
	 */
	public void setAvoidCount(int avoidCount) {
		this.avoidCount = avoidCount;
	}

	/**
	 * @return the skintypeGrade
	 */
	public int getSkintypeGrade() {
		return skintypeGrade;
	}

	/**
	 * @param skintypeGrade
	 *            the skintypeGrade to set
	 */
	public void setSkintypeGrade(int skintypeGrade) {
		this.skintypeGrade = skintypeGrade;
	}

	/**
	 * @return the grade
	 */
	public int getGrade() {
		return grade;
	}

	/**
	 * @param grade
	 *            the grade to set
	 */
	public void setGrade(int grade) {
		this.grade = grade;
	}

	/**
	 * @return the beneficalIngredientMap
	 */
	public BeneficalIngredientMap getBeneficalIngredientMap() {
		return beneficalIngredientMap;
	}

	/**
	 * @param beneficalIngredientMap
	 *            the beneficalIngredientMap to set
	 */
	public void setBeneficalIngredientMap(BeneficalIngredientMap beneficalIngredientMap) {
		this.beneficalIngredientMap = beneficalIngredientMap;
	}

	/**
	 * @return the harmIngredientMap
	 */
	public HarmIngredientMap getHarmIngredientMap() {
		return harmIngredientMap;
	}

	/**
	 * @param harmIngredientMap
	 *            the harmIngredientMap to set
	 */
	public void setHarmIngredientMap(HarmIngredientMap harmIngredientMap) {
		this.harmIngredientMap = harmIngredientMap;
	}

	/**
	 * @return the specification
	 */
	public String getSpecification() {
		return specification;
	}

	/**
	 * @param specification
	 *            the specification to set
	 */
	public void setSpecification(String specification) {
		this.specification = specification;
	}

	/**
	 * @return the cate1Name
	 */
	public String getCate1Name() {
		return cate1Name;
	}

	/**
	 * @param cate1Name
	 *            the cate1Name to set
	 */
	public void setCate1Name(String cate1Name) {
		this.cate1Name = cate1Name;
	}

	/**
	 * @return the cate1EnName
	 */
	public String getCate1EnName() {
		return cate1EnName;
	}

	/**
	 * @param cate1EnName
	 *            the cate1EnName to set
	 */
	public void setCate1EnName(String cate1EnName) {
		this.cate1EnName = cate1EnName;
	}

	/**
	 * @return the cate1KoName
	 */
	public String getCate1KoName() {
		return cate1KoName;
	}

	/**
	 * @param cate1KoName
	 *            the cate1KoName to set
	 */
	public void setCate1KoName(String cate1KoName) {
		this.cate1KoName = cate1KoName;
	}

	/**
	 * @return the cate2Name
	 */
	public String getCate2Name() {
		return cate2Name;
	}

	/**
	 * @param cate2Name
	 *            the cate2Name to set
	 */
	public void setCate2Name(String cate2Name) {
		this.cate2Name = cate2Name;
	}

	/**
	 * @return the cate2EnName
	 */
	public String getCate2EnName() {
		return cate2EnName;
	}

	/**
	 * @param cate2EnName
	 *            the cate2EnName to set
	 */
	public void setCate2EnName(String cate2EnName) {
		this.cate2EnName = cate2EnName;
	}

	/**
	 * @return the cate2KoName
	 */
	public String getCate2KoName() {
		return cate2KoName;
	}

	/**
	 * @param cate2KoName
	 *            the cate2KoName to set
	 */
	public void setCate2KoName(String cate2KoName) {
		this.cate2KoName = cate2KoName;
	}

	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		return brandName;
	}

	/**
	 * @param brandName
	 *            the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	/**
	 * @return the brandEnName
	 */
	public String getBrandEnName() {
		return brandEnName;
	}

	/**
	 * @param brandEnName
	 *            the brandEnName to set
	 */
	public void setBrandEnName(String brandEnName) {
		this.brandEnName = brandEnName;
	}

	/**
	 * @return the brandKoName
	 */
	public String getBrandKoName() {
		return brandKoName;
	}

	/**
	 * @param brandKoName
	 *            the brandKoName to set
	 */
	public void setBrandKoName(String brandKoName) {
		this.brandKoName = brandKoName;
	}

	/**
	 * @return the price
	 */
	public float getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(float price) {
		this.price = price;
	}

	/**
	 * @return the bagStat
	 */
	public int getBagStat() {
		return bagStat;
	}

	/**
	 * @param bagStat
	 *            the bagStat to set
	 */
	public void setBagStat(int bagStat) {
		this.bagStat = bagStat;
	}

	/**
	 * @return the source
	 */
	public int getSource() {
		return source;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * @return the sourceName
	 */
	public String getSourceName() {
		return sourceName;
	}

	/**
	 * @param sourceName
	 *            the sourceName to set
	 */
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	/**
	 * @return the addTime
	 */
	public String getAddTime() {
		return addTime;
	}

	/**
	 * @param addTime
	 *            the addTime to set
	 */
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * @return the updateTime
	 */
	public String getUpdateTime() {
		return updateTime;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the region
	 */
	public String getRegion() {
		return region;
	}

	/**
	 * @param region
	 *            the region to set
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * @return the eidtor
	 */
	public String getEidtor() {
		return eidtor;
	}

	/**
	 * @param eidtor
	 *            the eidtor to set
	 */
	public void setEidtor(String eidtor) {
		this.eidtor = eidtor;
	}
}
