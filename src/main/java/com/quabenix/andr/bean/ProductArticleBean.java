/*
 * Pairs a ProductCommentObj article with a ProductParas value in a mutable bean; both start null
 * and change only through their setters.
 */
package com.quabenix.andr.bean;

public class ProductArticleBean {
    private ProductCommentObj article;
    private ProductParas paras;

    public ProductCommentObj getArticle() {
        return article;
    }

    public void setArticle(ProductCommentObj article) {
        this.article = article;
    }

    public ProductParas getParas() {
        return paras;
    }

    public void setParas(ProductParas paras) {
        this.paras = paras;
    }
}
