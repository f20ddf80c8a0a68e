/*
 * Wraps a list of TrialsBean; the list is null until setTrials is called, and the getter returns
 * it without copying.
 */
package com.quabenix.andr.bean;

import java.util.List;

public class TryBean {
    private List<TrialsBean> trials;

    public List<TrialsBean> getTrials() {
        return trials;
    }

    public void setTrials(List<TrialsBean> trials) {
        this.trials = trials;
    }
}
