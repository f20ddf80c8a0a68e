/*
 * Topic list response: status sits at the top level, while total and rows are nested one level
 * down in Threads.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class TopicListBean {

    private int status;
    private Threads threads;

    public int getStatus() {
        return status;
    }

    public Threads getThreads() {
        return threads;
    }

    /**
     * Declared static, so it can be created without a TopicListBean instance.
     */
    public static class Threads {

        private int total;
        private List<ArticleBean> rows;

        public int getTotal() {
            return total;
        }

        public List<ArticleBean> getRows() {
            return rows;
        }
    }
}
