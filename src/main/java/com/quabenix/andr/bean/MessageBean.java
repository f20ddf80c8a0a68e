/*
 * Message record of article id, subject, content, status, publisher id and target URL, with
 * getters and setters. Identity rests on articleId alone: equals and hashCode ignore every other
 * field. Two messages with different text but the same id therefore collide in sets and maps.
 */
package com.quabenix.andr.bean;

public class MessageBean {

    private String articleId;
    private String subject;
    private String content;
    private String status;
    private String publisherId;
    private String targetUrl;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    // Two messages are equal when their articleId is, so merged message lists skip duplicates.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is also false for null, so equals(null) returns false without a separate
        // check.
        if (!(o instanceof MessageBean)) {
            return false;
        }
        String otherId = ((MessageBean) o).articleId;
        // Null-safe comparison: two null ids count as equal, so two messages built without
        // setArticleId match each other.
        return articleId == null ? otherId == null : articleId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // Matches equals so that equal messages share a hash, and a null id hashes to 0. Changing
        // articleId while the object sits in a HashSet leaves it in the wrong bucket.
        return articleId == null ? 0 : articleId.hashCode();
    }
}
