/*
 * Search response holding a total as a string and a list of SearchResultBodyItemNew products.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class SearchResultBeanNew {

    private String total;
    private List<SearchResultBodyItemNew> products;

    public String getTotal() {
        return total;
    }

    public List<SearchResultBodyItemNew> getProducts() {
        return products;
    }
}
