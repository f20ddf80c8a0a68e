/*
 * Serializable product entry with id, name and image URL strings, each with a getter and setter.
 * No accessor checks for null or empty values, so an unset image URL reaches callers as null.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class TrialsProduct implements Serializable {

    private String productId;
    private String productName;
    private String productImgUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImgUrl() {
        return productImgUrl;
    }

    public void setProductImgUrl(String productImgUrl) {
        this.productImgUrl = productImgUrl;
    }
}
