/*
 * Wraps one list of CategoryOpt that starts as an empty ArrayList. getCategories stays non-null
 * until setCategories stores null.
 */
package com.quabenix.andr.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * "categories":[{},{}...],
 */
public class CategoryFather {
    private List<CategoryOpt> categories = new ArrayList<CategoryOpt>();

    public List<CategoryOpt> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryOpt> categories) {
        this.categories = categories;
    }

}
