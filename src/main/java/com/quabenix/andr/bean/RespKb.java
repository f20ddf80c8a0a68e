/*
 * Holds one KbBean in a private field that has no accessors.
 */
package com.quabenix.andr.bean;

public class RespKb {
    private KbBean bean;
}
