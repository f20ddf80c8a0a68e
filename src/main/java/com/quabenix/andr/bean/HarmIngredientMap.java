/*
 * Holds eight int counters named after the keys in the JSON sample above, whose values there are
 * plain numbers such as 0 and 1. Each counter defaults to 0 until its setter runs, and the class
 * implements Serializable.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

/**
 *    "HarmIngredientMap": {
 *      "DSNTHarmIngredientCount": 0,
 *      "OSNWHarmIngredientCount": 0,
 *      "OSNTHarmIngredientCount": 0,
 *      "OSPTHarmIngredientCount": 1,
 *      "DSPWHarmIngredientCount": 1,
 *      "DSPTHarmIngredientCount": 1,
 *      "OSPWHarmIngredientCount": 0,
 *      "DSNWHarmIngredientCount": 0
 *    },
 *
 *
 */
public class HarmIngredientMap implements Serializable {
    /**
     * Several of these names share their four-letter prefix with counters in
     * BeneficalIngredientMap, such as DSNT, OSNW and DSPT, followed by HarmIngredientCount
     * instead.
     */
    private int DSNTHarmIngredientCount;
    private int OSNWHarmIngredientCount;
    private int OSNTHarmIngredientCount;
    private int OSPTHarmIngredientCount;
    private int DSPWHarmIngredientCount;
    private int DSPTHarmIngredientCount;
    private int OSPWHarmIngredientCount;
    private int DSNWHarmIngredientCount;

    public int getDSNTHarmIngredientCount() {
        return DSNTHarmIngredientCount;
    }

    /**
     * The capitalised field name differs from the lower-case parameter, so the setter assigns the
     * field without needing this. The value is stored unchecked, negatives included, and the same
     * is true of every setter here.
     */
    public void setDSNTHarmIngredientCount(int dSNTHarmIngredientCount) {
        DSNTHarmIngredientCount = dSNTHarmIngredientCount;
    }

    public int getOSNWHarmIngredientCount() {
        return OSNWHarmIngredientCount;
    }

    public void setOSNWHarmIngredientCount(int oSNWHarmIngredientCount) {
        OSNWHarmIngredientCount = oSNWHarmIngredientCount;
    }

    public int getOSNTHarmIngredientCount() {
        return OSNTHarmIngredientCount;
    }

    public void setOSNTHarmIngredientCount(int oSNTHarmIngredientCount) {
        OSNTHarmIngredientCount = oSNTHarmIngredientCount;
    }

    public int getOSPTHarmIngredientCount() {
        return OSPTHarmIngredientCount;
    }

    public void setOSPTHarmIngredientCount(int oSPTHarmIngredientCount) {
        OSPTHarmIngredientCount = oSPTHarmIngredientCount;
    }

    public int getDSPWHarmIngredientCount() {
        return DSPWHarmIngredientCount;
    }

    public void setDSPWHarmIngredientCount(int dSPWHarmIngredientCount) {
        DSPWHarmIngredientCount = dSPWHarmIngredientCount;
    }

    public int getDSPTHarmIngredientCount() {
        return DSPTHarmIngredientCount;
    }

    public void setDSPTHarmIngredientCount(int dSPTHarmIngredientCount) {
        DSPTHarmIngredientCount = dSPTHarmIngredientCount;
    }

    public int getOSPWHarmIngredientCount() {
        return OSPWHarmIngredientCount;
    }

    public void setOSPWHarmIngredientCount(int oSPWHarmIngredientCount) {
        OSPWHarmIngredientCount = oSPWHarmIngredientCount;
    }

    public int getDSNWHarmIngredientCount() {
        return DSNWHarmIngredientCount;
    }

    public void setDSNWHarmIngredientCount(int dSNWHarmIngredientCount) {
        DSNWHarmIngredientCount = dSNWHarmIngredientCount;
    }



}
