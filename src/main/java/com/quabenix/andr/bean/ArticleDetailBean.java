/*
 * Groups an ArticleBean, a list of ArticleBean comments and a ProductParas object into one article
 * record.
 */
package com.quabenix.andr.bean;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailBean {
    private ArticleBean article;
    /**
     * Starts as an empty list, so getComments returns null only if setComments was given null. The
     * setter replaces the list reference rather than copying its entries.
     */
    private List<ArticleBean> comments = new ArrayList<ArticleBean>();
    private ProductParas paras;

    public ArticleBean getArticle() {
        return article;
    }

    public void setArticle(ArticleBean article) {
        this.article = article;
    }

    public List<ArticleBean> getComments() {
        return comments;
    }

    public void setComments(List<ArticleBean> comments) {
        this.comments = comments;
    }

    public ProductParas getParas() {
        return paras;
    }

    public void setParas(ProductParas paras) {
        this.paras = paras;
    }

}
