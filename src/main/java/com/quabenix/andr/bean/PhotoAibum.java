/*
 * Serializable album record with a name, an int bitmap value, a count string and a list of
 * PhotoItem entries.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoAibum implements Serializable {

    private String name;
    private int bitmap;
    private String count;
    /**
     * Created when the object is made, so getBitList never returns null. There is no setter, so
     * callers add items to the returned live list, and count does not change when they do.
     */
    private List<PhotoItem> bitList = new ArrayList<PhotoItem>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBitmap() {
        return bitmap;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<PhotoItem> getBitList() {
        return bitList;
    }
}
