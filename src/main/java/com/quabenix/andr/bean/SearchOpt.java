/*
 * Keeps one shared holder of effect and brand options, so values set through it are seen by every
 * getInstance caller.
 */
package com.quabenix.andr.bean;

public class SearchOpt {
    private static SearchOpt instance;
    private EffectBean effects;
    private BrandsBean brands;

    private SearchOpt() {

    }

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static SearchOpt getInstance() {
        if (instance == null)
            instance = new SearchOpt();
        return instance;
    }

    public EffectBean getEffects() {
        return effects;
    }

    public void setEffects(EffectBean effects) {
        this.effects = effects;
    }

    public BrandsBean getBrands() {
        return brands;
    }

    public void setBrands(BrandsBean brands) {
        this.brands = brands;
    }
}
