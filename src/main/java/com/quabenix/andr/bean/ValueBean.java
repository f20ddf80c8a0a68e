/*
 * Groups a WomStat, a list of WomsComments, a WomsProduct and a WomsUser as Serializable data with
 * plain getters and setters; all four start as null, including the comments list.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;
import java.util.List;

public class ValueBean implements Serializable {

    private WomStat stat;
    private List<WomsComments> comments;
    private WomsProduct product;

    public WomsUser getUser() {
        return user;
    }

    public void setUser(WomsUser user) {
        this.user = user;
    }

    /**
     * Declared after its accessors; Java allows this, and the field behaves like the others.
     */
    private WomsUser user;

    public WomStat getStat() {
        return stat;
    }

    public void setStat(WomStat stat) {
        this.stat = stat;
    }

    public List<WomsComments> getComments() {
        return comments;
    }

    public void setComments(List<WomsComments> comments) {
        this.comments = comments;
    }

    public WomsProduct getProduct() {
        return product;
    }

    public void setProduct(WomsProduct product) {
        this.product = product;
    }

}
