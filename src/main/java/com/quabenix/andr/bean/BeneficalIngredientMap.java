/*
 * Holds twelve int counters whose field names match the keys of the JSON sample above, with one
 * getter and one setter per counter. Every counter starts at Java's default of 0, so a counter
 * that is never set reads the same as one set to zero. The class implements Serializable, so
 * instances can be written through Java object serialization.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

/**
 * "BeneficalIngredientMap": {
 *    "DSNTBeneficaIngredientCount": "产品+0指标数",
 *    "ORNWBeneficaIngredientCount": "",
 *    "DRPTBeneficaIngredientCount": "产品+±指标数",
 *    "DRPWBeneficaIngredientCount": "",
 *    "DRNWBeneficaIngredientCount": "",
 *    "OSPWBeneficaIngredientCount": "",
 *    "DSNWBeneficaIngredientCount": "",
 *    "OSNWBeneficaIngredientCount": "",
 *    "DRNTBeneficaIngredientCount": "产品-±指标数",
 *    "DSPWBeneficaIngredientCount": "",
 *    "DSPTBeneficaIngredientCount": "产品+∥指标数",
 *    "ORPWBeneficaIngredientCount": ""
 *  }
 *
 *
 */
public class BeneficalIngredientMap implements Serializable {
    /**
     * 产品+0指标数
     */
    private int DSNTBeneficaIngredientCount;
    /**
     * The remaining eleven counters have no comment of their own. In the sample above, only DRPT,
     * DRNT and DSPT carry a label besides DSNT; the other keys show an empty string.
     */
    private int ORNWBeneficaIngredientCount;
    private int DRPTBeneficaIngredientCount;
    private int DRPWBeneficaIngredientCount;
    private int DRNWBeneficaIngredientCount;
    private int OSPWBeneficaIngredientCount;
    private int DSNWBeneficaIngredientCount;
    private int OSNWBeneficaIngredientCount;
    private int DRNTBeneficaIngredientCount;
    private int DSPWBeneficaIngredientCount;
    private int DSPTBeneficaIngredientCount;
    private int ORPWBeneficaIngredientCount;

    /**
     * Getter and setter names keep the field's upper-case prefix after get or set, so each
     * accessor is spelled exactly like its key in the sample.
     */
    public int getDSNTBeneficaIngredientCount() {
        return DSNTBeneficaIngredientCount;
    }

    /**
     * The field name begins with a capital letter while the parameter begins in lower case. The
     * bare assignment therefore targets the field without needing this, and the same holds for
     * every setter in this class.
     */
    public void setDSNTBeneficaIngredientCount(int dSNTBeneficaIngredientCount) {
        DSNTBeneficaIngredientCount = dSNTBeneficaIngredientCount;
    }

    public int getORNWBeneficaIngredientCount() {
        return ORNWBeneficaIngredientCount;
    }

    public void setORNWBeneficaIngredientCount(int oRNWBeneficaIngredientCount) {
        ORNWBeneficaIngredientCount = oRNWBeneficaIngredientCount;
    }

    public int getDRPTBeneficaIngredientCount() {
        return DRPTBeneficaIngredientCount;
    }

    public void setDRPTBeneficaIngredientCount(int dRPTBeneficaIngredientCount) {
        DRPTBeneficaIngredientCount = dRPTBeneficaIngredientCount;
    }

    public int getDRPWBeneficaIngredientCount() {
        return DRPWBeneficaIngredientCount;
    }

    public void setDRPWBeneficaIngredientCount(int dRPWBeneficaIngredientCount) {
        DRPWBeneficaIngredientCount = dRPWBeneficaIngredientCount;
    }

    public int getDRNWBeneficaIngredientCount() {
        return DRNWBeneficaIngredientCount;
    }

    public void setDRNWBeneficaIngredientCount(int dRNWBeneficaIngredientCount) {
        DRNWBeneficaIngredientCount = dRNWBeneficaIngredientCount;
    }

    public int getOSPWBeneficaIngredientCount() {
        return OSPWBeneficaIngredientCount;
    }

    public void setOSPWBeneficaIngredientCount(int oSPWBeneficaIngredientCount) {
        OSPWBeneficaIngredientCount = oSPWBeneficaIngredientCount;
    }

    public int getDSNWBeneficaIngredientCount() {
        return DSNWBeneficaIngredientCount;
    }

    public void setDSNWBeneficaIngredientCount(int dSNWBeneficaIngredientCount) {
        DSNWBeneficaIngredientCount = dSNWBeneficaIngredientCount;
    }

    public int getOSNWBeneficaIngredientCount() {
        return OSNWBeneficaIngredientCount;
    }

    public void setOSNWBeneficaIngredientCount(int oSNWBeneficaIngredientCount) {
        OSNWBeneficaIngredientCount = oSNWBeneficaIngredientCount;
    }

    public int getDRNTBeneficaIngredientCount() {
        return DRNTBeneficaIngredientCount;
    }

    public void setDRNTBeneficaIngredientCount(int dRNTBeneficaIngredientCount) {
        DRNTBeneficaIngredientCount = dRNTBeneficaIngredientCount;
    }

    public int getDSPWBeneficaIngredientCount() {
        return DSPWBeneficaIngredientCount;
    }

    public void setDSPWBeneficaIngredientCount(int dSPWBeneficaIngredientCount) {
        DSPWBeneficaIngredientCount = dSPWBeneficaIngredientCount;
    }

    public int getDSPTBeneficaIngredientCount() {
        return DSPTBeneficaIngredientCount;
    }

    public void setDSPTBeneficaIngredientCount(int dSPTBeneficaIngredientCount) {
        DSPTBeneficaIngredientCount = dSPTBeneficaIngredientCount;
    }

    public int getORPWBeneficaIngredientCount() {
        return ORPWBeneficaIngredientCount;
    }

    /**
     * No setter checks its argument, so a negative count is stored and later returned exactly as
     * given.
     */
    public void setORPWBeneficaIngredientCount(int oRPWBeneficaIngredientCount) {
        ORPWBeneficaIngredientCount = oRPWBeneficaIngredientCount;
    }

}
