/*
 * Holds screen test flags for two pixel defects. Each setter recomputes partState from both flags
 * together.
 */
package com.belvelor.phonedetectlib.hal.parts.result;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartResultScreen extends PartResult {
    private static final long serialVersionUID = 1L;

    public PartResultScreen() {
        super("SCREEN", PartDef.partDescNameArray[PartDef.TYPE_SCREEN],0);
    }
    //坏点
    private boolean hasDeadPixel=false;
    //暗点
    private boolean hasStayPixel=false;

    public boolean isHasDeadPixel() {
        return hasDeadPixel;
    }

    public void setHasDeadPixel(boolean hasDeadPixel) {
        this.hasDeadPixel = hasDeadPixel;
        // State is 1 if either flag is true, otherwise 0. For example, set dead true gives 1, then
        // set stay false still gives 1, then set dead false gives 0.
        if(hasDeadPixel||hasStayPixel){
            partState=1;
        }else{
            partState=0;
        }
    }

    public boolean isHasStayPixel() {
        return hasStayPixel;
    }

    public void setHasStayPixel(boolean hasStayPixel) {
        this.hasStayPixel = hasStayPixel;
        // Uses the same rule as setHasDeadPixel, so the call order of the two setters does not
        // affect the final state.
        if(hasStayPixel||hasDeadPixel){
            partState=1;
        }else{
            partState=0;
        }
    }
}
