/*
 * Wraps one Product in a package-private field with a getter and setter.
 */
package com.quabenix.andr.bean;

public class IndexProduct {

    Product product;

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

}
