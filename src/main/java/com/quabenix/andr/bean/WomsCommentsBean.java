/*
 * Comment page response with a string total and a list of WomsComments.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class WomsCommentsBean {

    private String total;
    private List<WomsComments> comments;

    public String getTotal() {
        return total;
    }

    public List<WomsComments> getComments() {
        return comments;
    }
}
