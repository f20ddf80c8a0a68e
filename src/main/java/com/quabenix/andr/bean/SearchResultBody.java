/*
 * Wraps a list of SearchResultBodyItem docs behind a getter only.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class SearchResultBody {

    private List<SearchResultBodyItem> docs;

    public List<SearchResultBodyItem> getDocs() {
        return docs;
    }
}
