/*
 * Keeps parsed and raw JSON data in one shared object so that screens can reuse it instead of
 * fetching or parsing it again. Raw JSON strings sit in a map under fixed keys such as "ad",
 * "init" and "column", and each put method overwrites the previous value. Each get method falls
 * back to "[]" or "{}" when nothing is stored, so Gson callers get an empty array or object
 * instead of null. The parsed lists and arrays are plain fields with setters that store the
 * reference they are given. ArticleLeftSlidingFrag first reads getColumnList and only parses
 * getColumn when that list is still null.
 */
package com.quabenix.andr.comm;

import android.text.TextUtils;

import com.quabenix.andr.bean.SearchResultBean;
import com.quabenix.andr.bean.ValueKeyBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个临时缓存池，用于缓存json解析之后的数据
 */
public class TempPool {
	/**
	 * Created lazily by the first getInstance call and kept for the life of the process, so every
	 * caller sees the same data.
	 */
	private static TempPool instance = null;

	private TempPool() {
	}

	/**
	 * The instance is unset until the first call, so callers must reach the pool through this
	 * method.
	 */
	public static TempPool getInstance() {
		if (instance == null) {
			instance = new TempPool();
		}
		return instance;
	}

	/**
	 * Raw JSON keyed by fixed strings; a key has no entry until its put method has been called.
	 */
	private Map<String, String> jsonMap = new HashMap<String, String>();
	private String[] brandsDataStr = null;// 品牌筛选的Data
	private String[] brandsKeyStr = null;// 品牌筛选的Key
	private String[] effectsDataStr = null;// 功效筛选的Data

	public String[] getBrandsDataStr() {
		return brandsDataStr;
	}

	/**
	 * The array reference itself is stored, so any later change the caller makes to its elements
	 * shows up here too.
	 */
	public void setBrandsDataStr(String[] brandsDataStr) {
		this.brandsDataStr = brandsDataStr;
	}

	public String[] getEffectsDataStr() {
		return effectsDataStr;
	}

	public void setEffectsDataStr(String[] effectsDataStr) {
		this.effectsDataStr = effectsDataStr;
	}

	/**
	 * Both list fields stay null until set, and callers such as ArticleLeftSlidingFrag use null to
	 * mean not yet built.
	 */
	private ArrayList<String> categoryGroupList;
	private ArrayList<ArrayList<String>> categoryChildList;

	public ArrayList<String> getCategoryGroupList() {
		return categoryGroupList;
	}

	public void setCategoryGroupList(ArrayList<String> categoryGroupList) {
		this.categoryGroupList = categoryGroupList;
	}

	public ArrayList<ArrayList<String>> getCategoryChildList() {
		return categoryChildList;
	}

	public void setCategoryChildList(ArrayList<ArrayList<String>> categoryChildList) {
		this.categoryChildList = categoryChildList;
	}

	private ArrayList<ValueKeyBean> effectGroupList;
	private ArrayList<ArrayList<ValueKeyBean>> effectChildList;

	public ArrayList<ValueKeyBean> getEffectGroupList() {
		return effectGroupList;
	}

	public void setEffectGroupList(ArrayList<ValueKeyBean> effectGroupList) {
		this.effectGroupList = effectGroupList;
	}

	public ArrayList<ArrayList<ValueKeyBean>> getEffectChildList() {
		return effectChildList;
	}

	public void setEffectChildList(ArrayList<ArrayList<ValueKeyBean>> effectChildList) {
		this.effectChildList = effectChildList;
	}

	/**
	 * Holds a single search result; each setSrb call replaces the previous one.
	 */
	private SearchResultBean srb;

	public SearchResultBean getSrb() {
		return srb;
	}

	public void setSrb(SearchResultBean srb) {
		this.srb = srb;
	}

	public void putAD(String json) {
		this.jsonMap.put("ad", json);
	}

	public String getAD() {
		// TextUtils.isEmpty is true for both a missing entry and an empty string, so either one
		// returns "[]".
		return TextUtils.isEmpty(jsonMap.get("ad")) ? "[]" : jsonMap.get("ad");
	}

	public void putInitInfo(String json) {
		this.jsonMap.put("init", json);
	}

	public String getInitInfo() {
		// The init, brands and effects getters default to "{}" because their JSON is read as an
		// object, while ad, category, column and columnMap default to "[]".
		return TextUtils.isEmpty(jsonMap.get("init")) ? "{}" : jsonMap.get("init");
	}

	public void putBrands(String json) {
		this.jsonMap.put("brands", json);
	}

	public String getBrands() {
		return TextUtils.isEmpty(jsonMap.get("brands")) ? "{}" : jsonMap.get("brands");
	}

	public void putEffects(String json) {
		this.jsonMap.put("effects", json);
	}

	public String getEffects() {
		return TextUtils.isEmpty(jsonMap.get("effects")) ? "{}" : jsonMap.get("effects");
	}

	public void putCategory(String json) {
		this.jsonMap.put("category", json);
	}

	public String getCategory() {
		return TextUtils.isEmpty(jsonMap.get("category")) ? "[]" : jsonMap.get("category");
	}

	public void putColumn(String json) {
		this.jsonMap.put("column", json);
	}

	public String getColumn() {
		return TextUtils.isEmpty(jsonMap.get("column")) ? "[]" : jsonMap.get("column");
	}

	public void putColumnMap(String json) {
		this.jsonMap.put("columnMap", json);
	}
	
	public String getColumnMap() {
		// The default here is "[]", which makes an empty columnMap look like an empty JSON array.
		return TextUtils.isEmpty(jsonMap.get("columnMap")) ? "[]" : jsonMap.get("columnMap");
	}

	/**
	 * 单品详情分类下的内容GroupList
	 */
	private ArrayList<ValueKeyBean> cateGroupList;
	/**
	 * 单品详情分类下的内容ChildList
	 */
	private ArrayList<ArrayList<ValueKeyBean>> cateChildList;
	/**
	 * 专栏列表数据
	 */
	private ArrayList<String> columnList;
	/**
	 * 品牌列表下的内容groupList
	 */
	private ArrayList<ValueKeyBean> brandGroupList;
	/**
	 * 品牌列表下的内容childList
	 */
	private ArrayList<ArrayList<ValueKeyBean>> brandChildList;

	public ArrayList<ValueKeyBean> getCateGroupList() {
		return cateGroupList;
	}

	public void setCateGroupList(ArrayList<ValueKeyBean> cateGroupList) {
		this.cateGroupList = cateGroupList;
	}

	public ArrayList<ArrayList<ValueKeyBean>> getCateChildList() {
		return cateChildList;
	}

	public void setCateChildList(ArrayList<ArrayList<ValueKeyBean>> cateChildList) {
		this.cateChildList = cateChildList;
	}

	/**
	 * Null until something calls setColumnList; ArticleLeftSlidingFrag sets it to a copy of the
	 * list it parsed from getColumn.
	 */
	public ArrayList<String> getColumnList() {
		return columnList;
	}

	public void setColumnList(ArrayList<String> columnList) {
		this.columnList = columnList;
	}

	public ArrayList<ValueKeyBean> getBrandGroupList() {
		return brandGroupList;
	}

	public void setBrandGroupList(ArrayList<ValueKeyBean> brandGroupList) {
		this.brandGroupList = brandGroupList;
	}

	public ArrayList<ArrayList<ValueKeyBean>> getBrandChildList() {
		return brandChildList;
	}

	public void setBrandChildList(ArrayList<ArrayList<ValueKeyBean>> brandChildList) {
		this.brandChildList = brandChildList;
	}

	/**
	 * Set and read separately from brandsDataStr, so nothing here ties the two arrays to the same
	 * length.
	 */
	public String[] getBrandsKeyStr() {
		return brandsKeyStr;
	}

	public void setBrandsKeyStr(String[] brandsKeyStr) {
		this.brandsKeyStr = brandsKeyStr;
	}
}
