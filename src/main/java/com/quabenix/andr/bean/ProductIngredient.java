/*
 * Serializable, read-only ingredient entry with name, simpleName, func and details strings.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ProductIngredient implements Serializable {

    private String name;
    private String simpleName;
    private String func;
    private String details;
    /**
     * A string rather than a boolean, so callers compare its text; null means nothing wrote the
     * field.
     */
    private String isRestricted;

    public String getName() {
        return name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getFunc() {
        return func;
    }

    public String getDetails() {
        return details;
    }

    public String getIsRestricted() {
        return isRestricted;
    }
}
