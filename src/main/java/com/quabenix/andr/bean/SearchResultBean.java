/*
 * Pairs a SearchResultHead with a SearchResultBody. Both start null and are replaced only through
 * the setters, so callers must check each one before use.
 */
package com.quabenix.andr.bean;

/**
 * 解析搜索数据结果
 */
public class SearchResultBean {
    private SearchResultHead responseHeader;
    private SearchResultBody response;

    public SearchResultHead getResponseHeader() {
        return responseHeader;
    }

    public void setResponseHeader(SearchResultHead responseHeader) {
        this.responseHeader = responseHeader;
    }

    public SearchResultBody getResponse() {
        return response;
    }

    public void setResponse(SearchResultBody response) {
        this.response = response;
    }
}
