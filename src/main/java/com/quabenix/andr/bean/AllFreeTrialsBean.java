/*
 * Pairs a FreeTrailsBean with a TrialsBean for one entry shaped like the sample in the class
 * comment. Getters and setters store and return the same references without copying.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

/**
 * 我的试用----我要申试 [{"myTrials":{},"trial":{}}]
 *
 */
public class AllFreeTrialsBean implements Serializable {
    private FreeTrailsBean myTrials;
    private TrialsBean trial;

    public TrialsBean getTrial() {
        return trial;
    }

    public void setTrial(TrialsBean trial) {
        this.trial = trial;
    }

    public FreeTrailsBean getMyTrials() {
        return myTrials;
    }

    public void setMyTrials(FreeTrailsBean myTrials) {
        this.myTrials = myTrials;
    }

}
