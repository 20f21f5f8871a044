/*
 * Only written, never read here: Gson serialises it by field name, so the JSON keys are exactly
 * ECID, msisdn, platform, pointType and userId. Unset ints go out as 0 and unset strings are left
 * out, because Gson skips nulls by default.
 */
package com.evdazo.f3.android.corea.personalcentre;

/**
 * The body of app/point!updatePoint.action, sent as JSON.
 */
public class InUpdatePoint {

    private String ECID;
    private String msisdn;
    private int platform;
    private int pointType;
    private String userId;

    public void setECID(String ECID) {
        this.ECID = ECID;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
