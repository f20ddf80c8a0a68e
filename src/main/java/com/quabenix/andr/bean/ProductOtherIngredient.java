/*
 * Serializable, read-only ingredient entry with name, risk, details and func strings, a subset of
 * the fields in ProductAvoidIngredients.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ProductOtherIngredient implements Serializable {

    private String name;
    private String risk;
    private String details;
    private String func;

    public String getName() {
        return name;
    }

    public String getRisk() {
        return risk;
    }

    public String getDetails() {
        return details;
    }

    public String getFunc() {
        return func;
    }
}
