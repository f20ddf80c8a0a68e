/*
 * Serializable image entry built once from an int id and a path; only the path has a getter.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class PhotoItem implements Serializable {

    private int imageId;
    private String path;

    public PhotoItem(int imageId, String path) {
        this.imageId = imageId;
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
