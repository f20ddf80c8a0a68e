/*
 * Mutable name and password pair with plain accessors; the password is kept as given in an
 * ordinary String field.
 */
package com.quabenix.andr.bean;

public class UserBean {

    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
