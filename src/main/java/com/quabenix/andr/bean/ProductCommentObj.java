/*
 * Builds a product comment from text fields such as subject, subhead, summary and content, plus
 * ids for article, group, receiver, parent, product and brand, and type, visibility, status,
 * publisher and grade values. Only content can be read back through a getter; the class offers no
 * getter for any other field. No setter checks its input, so null strings, negative ints or
 * out-of-range grades are stored as given.
 */
package com.quabenix.andr.bean;

public class ProductCommentObj {

    private String paras;
    private String content;
    private String articleId;
    private String subject;
    private String subhead;
    /**
     * type, visibility and status are ints that read as 0 when never set, and no constants here
     * give their meanings.
     */
    private int type;
    private String tags;
    private String summary;
    private String groupId;
    private String attachments;
    /**
     * publisherId is an int while receiverId, parentId and the other ids are strings, so callers
     * must convert between the two forms.
     */
    private int publisherId;
    private String receiverId;
    private int visibility;
    private int status;
    private String parentId;
    private String imgUrl;
    private String productId;
    private String brandId;
    private String skinType;
    private String c2Id;
    /**
     * A float, unlike the other numeric fields. It reads as 0.0f when setGrade is never called,
     * which looks the same as an explicit zero grade.
     */
    private float grade;

    public void setParas(String paras) {
        this.paras = paras;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public void setPublisherId(int publisherId) {
        this.publisherId = publisherId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setSkinType(String skinType) {
        this.skinType = skinType;
    }

    public void setC2Id(String c2Id) {
        this.c2Id = c2Id;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }
}
