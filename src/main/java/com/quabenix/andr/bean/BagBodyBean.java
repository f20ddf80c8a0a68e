/*
 * Carries three lists of UsingBean, named using, used and wants, as the bag part of a response. No
 * list is initialised here, so each getter returns null until its setter runs.
 */
package com.quabenix.andr.bean;

import java.util.List;

/**
 * 首页或者登陆返回的Bag body
 *
 */
public class BagBodyBean {
    private List<UsingBean> using;
    private List<UsingBean> used;
    private List<UsingBean> wants;

    public List<UsingBean> getUsing() {
        return using;
    }

    public void setUsing(List<UsingBean> using) {
        this.using = using;
    }

    public List<UsingBean> getUsed() {
        return used;
    }

    public void setUsed(List<UsingBean> used) {
        this.used = used;
    }


    public List<UsingBean> getWants() {
        return wants;
    }

    public void setWants(List<UsingBean> wants) {
        this.wants = wants;
    }

}
