/*
 * Wraps a ProductArticleBean, which places the ProductCommentObj two levels below this bean.
 */
package com.quabenix.andr.bean;

public class ProductCommentBean {
    private ProductArticleBean article;

    public ProductArticleBean getArticle() {
        return article;
    }

    public void setArticle(ProductArticleBean article) {
        this.article = article;
    }
}
