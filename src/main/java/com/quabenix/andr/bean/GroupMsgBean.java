/*
 * Pairs a MessageBean list, gmsgs, with an int status. The list has no initial value, so getGmsgs
 * returns null until it is set, and status reads 0.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class GroupMsgBean {
    private List<MessageBean> gmsgs;
    private int status;

    public List<MessageBean> getGmsgs() {
        return gmsgs;
    }

    public void setGmsgs(List<MessageBean> gmsgs) {
        this.gmsgs = gmsgs;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
