/*
 * Response with an int status and total plus a list of WomsBean entries, read-only through
 * getters.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class WomsAllBean {

    private int status;
    private int total;
    private List<WomsBean> woms;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public List<WomsBean> getWoms() {
        return woms;
    }
}
