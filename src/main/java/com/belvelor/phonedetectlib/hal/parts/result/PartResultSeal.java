/*
 * Holds the seal test's percentage. Values below MIN_PERCENT mark the part failed.
 */
package com.belvelor.phonedetectlib.hal.parts.result;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartResultSeal extends PartResult {
    public PartResultSeal() {
        super("SEAL", PartDef.partDescNameArray[PartDef.TYPE_SEAL],0);
    }
    private static final long serialVersionUID = 1L;
    public static final int MIN_PERCENT=90;
    private int sealPercent;

    public int getSealPercent() {
        return sealPercent;
    }

    public void setSealPercent(int sealPercent) {
        this.sealPercent = sealPercent;
        // Exactly 90 passes. A value of 89 sets state 1, and a later value of 95 keeps it at 1,
        // since nothing sets it back to 0.
        if(sealPercent<MIN_PERCENT){
            partState=1;
        }
    }
}
