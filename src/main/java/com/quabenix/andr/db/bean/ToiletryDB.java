/*
 * Plain data holder that pairs a product id with the list it sits in; it offers only setters.
 */
package com.quabenix.andr.db.bean;

/**
 * 化妆包中的产品，parentName 为所在列表：used / using / wants
 */
public class ToiletryDB {
	private int id;
	private String productId;
	private String parentName;

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
