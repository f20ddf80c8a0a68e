/*
 * Pairs an image path string with an Android Bitmap. Both can be set through the two-argument
 * constructor, or through the setters after the empty constructor. Neither value is checked or
 * copied.
 */
package com.quabenix.andr.bean;

import android.graphics.Bitmap;

public class DragPicBean {
    private String imagePath;
    private Bitmap bitMap;

    public DragPicBean(String imagePath, Bitmap bitMap) {
        this.imagePath = imagePath;
        this.bitMap = bitMap;
    }

    public DragPicBean() {

    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Bitmap getBitMap() {
        return bitMap;
    }

    public void setBitMap(Bitmap bitMap) {
        this.bitMap = bitMap;
    }

}
