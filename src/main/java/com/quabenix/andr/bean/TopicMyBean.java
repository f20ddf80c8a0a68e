/*
 * Response with an int status and total plus a list of ArticleBean comments, all read-only through
 * getters.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class TopicMyBean {

    private int status;
    private int total;
    private List<ArticleBean> comments;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public List<ArticleBean> getComments() {
        return comments;
    }
}
