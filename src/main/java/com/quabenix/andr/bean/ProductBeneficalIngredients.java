/*
 * Serializable, read-only record with the same six string fields as ProductAvoidIngredients. The
 * two types share no base class, so code that handles both must treat them separately.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ProductBeneficalIngredients implements Serializable {

    private String name;
    private String simpleName;
    private String reason;
    private String risk;
    private String details;
    private String func;

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getReason() {
        return reason;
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
