/*
 * Holds a login type string and one field declared as Object, each with a getter and setter.
 */
package com.quabenix.andr.bean;

public class LoginRequestHead {

    private String logintype;
    /**
     * Declared as Object, so any value is accepted and readers must cast it.
     */
    private Object pc;

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public Object getPc() {
        return pc;
    }

    public void setPc(Object pc) {
        this.pc = pc;
    }
}
