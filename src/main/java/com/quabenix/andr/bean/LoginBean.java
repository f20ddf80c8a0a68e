/*
 * Collects the login response shown above: a MessageBean list, a string loginReturn, LoginMyStat
 * counters, an int status, BagBodyBean lists, a LoginRequestHead and a UserMessageBean. No field
 * is initialised here. Every object getter therefore returns null, and getStatus returns 0, until
 * the matching setter runs.
 */
package com.quabenix.andr.bean;

import java.util.List;

/**
 * 用户登录
 * {"msgs":{},"loginReturn":,"myStat":{},"status":1,"bag":{"using":[],"used":[]},"request":{"logintype":,"pc":{"headnum":8}},"user":{}}
 *
 */

public class LoginBean {
    private List<MessageBean> msgs;
    private String loginReturn;
    private LoginMyStat myStat;
    private int status;
    /**
     * The sample shows only using and used inside bag. BagBodyBean also has a wants list, which
     * stays null unless it is set.
     */
    private BagBodyBean bag;
    private LoginRequestHead request;
    private UserMessageBean user;

    public List<MessageBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MessageBean> msgs) {
        this.msgs = msgs;
    }

    public String getLoginReturn() {
        return loginReturn;
    }

    public void setLoginReturn(String loginReturn) {
        this.loginReturn = loginReturn;
    }

    public LoginMyStat getMyStat() {
        return myStat;
    }

    public void setMyStat(LoginMyStat myStat) {
        this.myStat = myStat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BagBodyBean getBag() {
        return bag;
    }

    public void setBag(BagBodyBean bag) {
        this.bag = bag;
    }

    public LoginRequestHead getRequest() {
        return request;
    }

    public void setRequest(LoginRequestHead request) {
        this.request = request;
    }

    public UserMessageBean getUser() {
        return user;
    }

    public void setUser(UserMessageBean user) {
        this.user = user;
    }

}
