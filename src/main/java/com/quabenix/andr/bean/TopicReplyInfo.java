/*
 * Mutable reference to a reply target: article id, the user's nick name and publisher id, all
 * strings with plain getters and setters.
 */
package com.quabenix.andr.bean;

public class TopicReplyInfo {

    private String articleId;
    private String userNickName;
    /**
     * A string here, while ProductCommentObj keeps publisherId as an int.
     */
    private String publisherId;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }
}
