/*
 * Pairs a list of TrialsProduct with one TrialsBean, as in the sample in the class comment. The
 * products list has no initial value, so getProducts returns null until setProducts is called.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 成分试用 [{"products":[..],"trial":{}}]
 *
 */
public class AllTrialsBean implements Serializable {
    private List<TrialsProduct> products;
    private TrialsBean trial;

    public TrialsBean getTrial() {
        return trial;
    }

    public void setTrial(TrialsBean trial) {
        this.trial = trial;
    }

    public List<TrialsProduct> getProducts() {
        return products;
    }

    public void setProducts(List<TrialsProduct> products) {
        this.products = products;
    }

}
