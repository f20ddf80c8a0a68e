/*
 * Mutable pair of an int key and a ValueBean value; an unset key reads as 0 and an unset value as
 * null.
 */
package com.quabenix.andr.bean;

public class WomsBean {

    private int key;
    private ValueBean value;

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }
}
