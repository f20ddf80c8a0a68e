/*
 * Mutable product summary with id, name, enName, brand name and picture URL, each a plain string
 * with a getter and setter.
 */
package com.quabenix.andr.bean;

public class Product {

    /**
     * Kept as a string, so ids compare as text. Product defines no equals or hashCode, so two
     * instances with the same id stay distinct objects in collections.
     */
    private String id;
    private String name;
    private String enName;
    private String brandName;
    private String picUrl;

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

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
