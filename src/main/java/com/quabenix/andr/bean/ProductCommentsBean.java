/*
 * Comment page response holding a total as a string and the list of ArticleBean comments.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class ProductCommentsBean {

    private String total;
    private List<ArticleBean> comments;

    public String getTotal() {
        return total;
    }

    public List<ArticleBean> getComments() {
        return comments;
    }
}
