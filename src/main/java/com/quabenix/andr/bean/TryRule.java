/*
 * Holds four String fields with plain accessors; the three names with underscores keep them in
 * accessor names such as getUp_time, so anything that maps by name sees those exact spellings.
 */
package com.quabenix.andr.bean;

public class TryRule {

    /**
     * All four values are text with no parsing; month is not restricted to any range here.
     */
    private String month;
    private String up_time;
    private String partake_time;
    private String feedbank_time;

    public String getMonth(){
        return month;
    }

    public void setMonth(String month){
        this.month = month;
    }

    public String getUp_time() {
        return up_time;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public String getPartake_time() {
        return partake_time;
    }

    public void setPartake_time(String partake_time) {
        this.partake_time = partake_time;
    }

    public String getFeedbank_time() {
        return feedbank_time;
    }

    public void setFeedbank_time(String feedbank_time) {
        this.feedbank_time = feedbank_time;
    }
}
