/*
 * Carries only an int status result, read through a getter.
 */
package com.quabenix.andr.bean;

public class TopicDeleteBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
