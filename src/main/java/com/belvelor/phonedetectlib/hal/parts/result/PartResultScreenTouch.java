/*
 * Holds a single touch-defect flag for the screen touch test. Setting it to true latches partState
 * to 1.
 */
package com.belvelor.phonedetectlib.hal.parts.result;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartResultScreenTouch extends PartResult {
    private static final long serialVersionUID = 1L;
    public PartResultScreenTouch() {
        super("SCREEN_TOUCH", PartDef.partDescNameArray[PartDef.TYPE_SCREEN_TOUCH],0);
    }
private boolean hasTouchBad=false;

    public boolean isHasTouchBad() {
        return hasTouchBad;
    }

    public void setHasTouchBad(boolean hasTouchBad) {
        this.hasTouchBad = hasTouchBad;
        // A false value leaves partState alone, so after a true it stays at 1.
        if (hasTouchBad)
            partState=1;
    }
}
