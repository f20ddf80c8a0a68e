/*
 * Serializable holder of one name string, readable but with no setter.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class ProductAttr implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}
