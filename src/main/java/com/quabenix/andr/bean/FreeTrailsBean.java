/*
 * Serializable pair of trial id and status strings with plain accessors.
 */
package com.quabenix.andr.bean;

import java.io.Serializable;

public class FreeTrailsBean implements Serializable {

    private String trialId;
    /**
     * Status is kept as text, so no set of allowed values is enforced here.
     */
    private String status;

    public String getTrialId() {
        return trialId;
    }

    public void setTrialId(String trialId) {
        this.trialId = trialId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
