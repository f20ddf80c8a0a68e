/*
 * Groups an int status, a TopicListRequest and an ArticleBean thread behind plain getters and
 * setters; status reads as 0 and the two objects as null until set.
 */
package com.quabenix.andr.bean;

public class TopicDetailBean {

    private int status;
    private TopicListRequest request;
    private ArticleBean thread;


    public TopicListRequest getRequest() {
        return request;
    }

    public void setRequest(TopicListRequest request) {
        this.request = request;
    }

    public ArticleBean getThread() {
        return thread;
    }

    public void setThread(ArticleBean thread) {
        this.thread = thread;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
