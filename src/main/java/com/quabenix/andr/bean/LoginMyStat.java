/*
 * Holds the six int counters of the myStat object shown above, with one getter and one setter
 * each.
 */
package com.quabenix.andr.bean;

/**
 *
 * "myStat":{"sysMsgCount":,"privateMsgCount":,"myThreadCount":,"myTrialCount":,
 * "myArticleCommentCount"
 * :,"myProductCommentCount":},
 *
 */
public class LoginMyStat {
    /**
     * Counters are plain ints with no range check, so a negative value is stored as given. A
     * counter that is never set reads 0.
     */
    private int sysMsgCount;
    private int privateMsgCount;
    private int myThreadCount;
    private int myTrialCount;
    private int myArticleCommentCount;
    private int myProductCommentCount;

    public int getSysMsgCount() {
        return sysMsgCount;
    }

    public void setSysMsgCount(int sysMsgCount) {
        this.sysMsgCount = sysMsgCount;
    }

    public int getPrivateMsgCount() {
        return privateMsgCount;
    }

    public void setPrivateMsgCount(int privateMsgCount) {
        this.privateMsgCount = privateMsgCount;
    }

    public int getMyThreadCount() {
        return myThreadCount;
    }

    public void setMyThreadCount(int myThreadCount) {
        this.myThreadCount = myThreadCount;
    }

    public int getMyTrialCount() {
        return myTrialCount;
    }

    public void setMyTrialCount(int myTrialCount) {
        this.myTrialCount = myTrialCount;
    }

    public int getMyArticleCommentCount() {
        return myArticleCommentCount;
    }

    public void setMyArticleCommentCount(int myArticleCommentCount) {
        this.myArticleCommentCount = myArticleCommentCount;
    }

    public int getMyProductCommentCount() {
        return myProductCommentCount;
    }

    /**
     * Like the other setters, this one replaces the value rather than adding to it. A caller that
     * keeps a running total must add to the value returned by the getter before setting it again.
     */
    public void setMyProductCommentCount(int myProductCommentCount) {
        this.myProductCommentCount = myProductCommentCount;
    }

}
