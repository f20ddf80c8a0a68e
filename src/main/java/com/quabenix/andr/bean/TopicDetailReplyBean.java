/*
 * Reply page response with an int total and the list of ArticleBean comments.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class TopicDetailReplyBean {

    private int total;
    private List<ArticleBean> comments;

    public int getTotal() {
        return total;
    }

    public List<ArticleBean> getComments() {
        return comments;
    }
}
