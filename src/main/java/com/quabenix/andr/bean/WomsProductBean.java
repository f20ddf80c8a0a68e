package com.quabenix.andr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups one product's detail data. Unlike WomsProduct, it does not implement Serializable. The
 * ingredient, attribute, tag and chart lists start as empty ArrayLists, so they can be read or
 * appended to without a null check until a setter replaces them. woms and the effect and
 * ingredient id and name lists start as null.
 */
public class WomsProductBean {

	private WomStat productStat;
	private ProductParas paras;
	private ProductObj product;
	private int bagStat;

	/**
	 * woms has no initial list, so getWoms() returns null until setWoms is called.
	 */
	private List<ProductCommentObj> woms;

	/**
	 * effectIds with effectNames, and ingredIds with ingredNames, are independent lists. Nothing
	 * here keeps either pair aligned by index.
	 */
	private List<String> effectIds;
	private List<String> effectNames;
	private List<String> ingredIds;
	private List<String> ingredNames;
	private String cate3Name;
	private String cate2Name;

	/**
	 * The four ingredient lists are filled separately. Nothing here keeps ingredientList
	 * consistent with the beneficial, avoid and other lists.
	 */
	private List<ProductIngredient> ingredientList = new ArrayList<ProductIngredient>();
	private List<ProductBeneficalIngredients> beneficalIngredients = new ArrayList<ProductBeneficalIngredients>();
	private List<ProductAvoidIngredients> avoidIngredients = new ArrayList<ProductAvoidIngredients>();
	private List<ProductOtherIngredient> otherIngredients = new ArrayList<ProductOtherIngredient>();

	private List<ProductAttr> attrList = new ArrayList<ProductAttr>();

	/**
	 * tags and tagsOfAll are separate lists, and tagsOfAll is not built from tags in this class.
	 */
	private List<String> tags = new ArrayList<String>();

	private List<String> tagsOfAll = new ArrayList<String>();// 所有的tags集合

	private List<ProductChart> charts = new ArrayList<ProductChart>();

	public List<ProductCommentObj> getWoms() {
		return woms;
	}

	public void setWoms(List<ProductCommentObj> woms) {
		this.woms = woms;
	}

	/**
	 * @return the paras
	 */
	public ProductParas getParas() {
		return paras;
	}

	/**
	 * @param paras
	 *            the paras to set
	 */
	public void setParas(ProductParas paras) {
		this.paras = paras;
	}

	/**
	 * @return the product
	 */
	public ProductObj getProduct() {
		return product;
	}

	/**
	 * @param product
	 *            the product to set
	 */
	public void setProduct(ProductObj product) {
		this.product = product;
	}

	/**
	 * @return the productStat
	 */
	public WomStat getProductStat() {
		return productStat;
	}

	/**
	 * @param productStat
	 *            the productStat to set
	 */
	public void setProductStat(WomStat productStat) {
		this.productStat = productStat;
	}

	/**
	 * @return the effectIds
	 */
	public List<String> getEffectIds() {
		return effectIds;
	}

	/**
	 * @param effectIds
	 *            the effectIds to set
	 */
	public void setEffectIds(List<String> effectIds) {
		this.effectIds = effectIds;
	}

	/**
	 * @return the effectNames
	 */
	public List<String> getEffectNames() {
		return effectNames;
	}

	/**
	 * @param effectNames
	 *            the effectNames to set
	 */
	public void setEffectNames(List<String> effectNames) {
		this.effectNames = effectNames;
	}

	/**
	 * @return the ingredIds
	 */
	public List<String> getIngredIds() {
		return ingredIds;
	}

	/**
	 * @param ingredIds
	 *            the ingredIds to set
	 */
	public void setIngredIds(List<String> ingredIds) {
		this.ingredIds = ingredIds;
	}

	/**
	 * @return the ingredNames
	 */
	public List<String> getIngredNames() {
		return ingredNames;
	}

	/**
	 * @param ingredNames
	 *            the ingredNames to set
	 */
	public void setIngredNames(List<String> ingredNames) {
		this.ingredNames = ingredNames;
	}

	/**
	 * @return the cate3Name
	 */
	public String getCate3Name() {
		return cate3Name;
	}

	/**
	 * @param cate3Name
	 *            the cate3Name to set
	 */
	public void setCate3Name(String cate3Name) {
		this.cate3Name = cate3Name;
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
	 * @return the ingredientList
	 */
	public List<ProductIngredient> getIngredientList() {
		// Returns the live list, so items added through the result go straight into this bean. The
		// same holds for every list getter here.
		return ingredientList;
	}

	/**
	 * @param ingredientList
	 *            the ingredientList to set
	 */
	public void setIngredientList(List<ProductIngredient> ingredientList) {
		// Passing null replaces the empty-list default, so later calls to the getter return null.
		this.ingredientList = ingredientList;
	}

	/**
	 * @return the beneficalIngredients
	 */
	public List<ProductBeneficalIngredients> getBeneficalIngredients() {
		return beneficalIngredients;
	}

	/**
	 * @param beneficalIngredients
	 *            the beneficalIngredients to set
	 */
	public void setBeneficalIngredients(
			List<ProductBeneficalIngredients> beneficalIngredients) {
		this.beneficalIngredients = beneficalIngredients;
	}

	/**
	 * @return the avoidIngredients
	 */
	public List<ProductAvoidIngredients> getAvoidIngredients() {
		return avoidIngredients;
	}

	/**
	 * @param avoidIngredients
	 *            the avoidIngredients to set
	 */
	public void setAvoidIngredients(
			List<ProductAvoidIngredients> avoidIngredients) {
		this.avoidIngredients = avoidIngredients;
	}

	/**
	 * @return the otherIngredients
	 */
	public List<ProductOtherIngredient> getOtherIngredients() {
		return otherIngredients;
	}

	/**
	 * @param otherIngredients
	 *            the otherIngredients to set
	 */
	public void setOtherIngredients(
			List<ProductOtherIngredient> otherIngredients) {
		this.otherIngredients = otherIngredients;
	}

	/**
	 * @return the attrList
	 */
	public List<ProductAttr> getAttrList() {
		return attrList;
	}

	/**
	 * @param attrList
	 *            the attrList to set
	 */
	public void setAttrList(List<ProductAttr> attrList) {
		this.attrList = attrList;
	}

	/**
	 * @return the tags
	 */
	public List<String> getTags() {
		return tags;
	}

	/**
	 * @param tags
	 *            the tags to set
	 */
	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	/**
	 * @return the tagsOfAll
	 */
	public List<String> getTagsOfAll() {
		return tagsOfAll;
	}

	/**
	 * @param tagsOfAll
	 *            the tagsOfAll to set
	 */
	public void setTagsOfAll(List<String> tagsOfAll) {
		this.tagsOfAll = tagsOfAll;
	}

	/**
	 * @return the charts
	 */
	public List<ProductChart> getCharts() {
		return charts;
	}

	/**
	 * @param charts
	 *            the charts to set
	 */
	public void setCharts(List<ProductChart> charts) {
		this.charts = charts;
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
}
