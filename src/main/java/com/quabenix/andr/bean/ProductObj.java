/*
 * Serializable, read-only product record of string fields: ids, names, brand, c2Id, price,
 * specification, description and picture URL. The class has getters only, so each field stays null
 * unless something writes the private fields directly.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ProductObj implements Serializable {

    private String id;
    private String name;
    private String enName;
    /**
     * namewithbrand is stored on its own and is never built from name and brandName.
     */
    private String namewithbrand;
    private String brandId;
    private String brandName;
    private String c2Id;
    /**
     * currentPrice and priceVsSize are strings, so no arithmetic or currency handling happens
     * here; callers must parse them and handle null or non-numeric text.
     */
    private String currentPrice;
    private String specification;
    private String priceVsSize;
    private String description;
    private String picUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getNamewithbrand() {
        return namewithbrand;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getC2Id() {
        return c2Id;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getSpecification() {
        return specification;
    }

    public String getPriceVsSize() {
        return priceVsSize;
    }

    public String getDescription() {
        return description;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
