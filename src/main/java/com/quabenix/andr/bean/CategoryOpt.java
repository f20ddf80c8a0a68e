/*
 * Mutable holder for a category: a string id, a name and a list of CategoryOptSub key-value
 * entries, each with a getter and setter.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class CategoryOpt {

    private String id;
    private String name;
    /**
     * Stored and returned as the same list reference; neither accessor makes a copy.
     */
    private List<CategoryOptSub> subCategories;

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

    public List<CategoryOptSub> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<CategoryOptSub> subCategories) {
        this.subCategories = subCategories;
    }
}
