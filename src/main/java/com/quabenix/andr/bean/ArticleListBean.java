/*
 * Holds a list response: an int status, an int total and the ArticleBean entries, all read-only
 * through getters.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class ArticleListBean {

    private int status;
    private int total;
    private List<ArticleBean> articles;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public List<ArticleBean> getArticles() {
        return articles;
    }
}
