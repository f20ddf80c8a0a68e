/*
 * Wraps one ProductItem behind a getter; nothing in the class assigns it.
 */
package com.quabenix.andr.bean;

public class ProductBean {

    private ProductItem product;

    public ProductItem getProduct() {
        return product;
    }
}
