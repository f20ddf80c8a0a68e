/*
 * Holds sixteen SkinTypeInfo entries in public fields, each entry a group of five public String
 * fields; there are no accessors, so callers read and write the fields directly.
 */
package com.quabenix.andr.bean;

public class SkinTypeBean
{
    public SkinTypeInfo DRNT;
    public SkinTypeInfo DRNW;
    public SkinTypeInfo DRPT;
    public SkinTypeInfo DRPW;
    public SkinTypeInfo DSNT;
    public SkinTypeInfo DSNW;
    public SkinTypeInfo DSPT;
    public SkinTypeInfo DSPW;
    public SkinTypeInfo ORNT;
    public SkinTypeInfo ORNW;
    public SkinTypeInfo ORPT;
    public SkinTypeInfo ORPW;
    public SkinTypeInfo OSNT;
    public SkinTypeInfo OSNW;
    public SkinTypeInfo OSPT;
    public SkinTypeInfo OSPW;

    /**
     * A non-static inner class, so creating one in code needs an enclosing instance, as in
     * bean.new SkinTypeInfo().
     */
    public class SkinTypeInfo{
        public String cnName;
        public String details;
        public String evaluation;
        public String shortDesc;
        public String type;
    }
}
