/*
 * Wraps one BagBodyBean, exposed through a getter with no setter.
 */
package com.quabenix.andr.bean;

public class BagBean {

    private BagBodyBean bag;

    public BagBodyBean getBag() {
        return bag;
    }
}
