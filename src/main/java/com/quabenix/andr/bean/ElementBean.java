/*
 * Mutable record of one element's name, result, risk index, colour index, details and function
 * text, filled through setters with no getters.
 */
package com.quabenix.andr.bean;

public class ElementBean {

    private String name;
    private String result;
    private String riskIndex;
    /**
     * The only numeric field, while riskIndex stays a string; it reads as 0 until setColorIndex is
     * called.
     */
    private int colorIndex;
    private String details;
    private String func;

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setRiskIndex(String riskIndex) {
        this.riskIndex = riskIndex;
    }

    public void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setFunc(String func) {
        this.func = func;
    }
}
