/*
 * Holds the multi-touch test's target point count and the current touch count. partState is fixed
 * at 0 from construction, because neither setter touches it.
 */
package com.belvelor.phonedetectlib.hal.parts.result;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartResultMultiTouch extends PartResult {
    private static final long serialVersionUID = 1L;
    public PartResultMultiTouch() {
        super("MULTI_TOUCH", PartDef.partDescNameArray[PartDef.TYPE_MULTI_TOUCH],0);
    }
    private int num;//需要测试的点数

    /**
     * Stored as given: nothing compares it with num or bounds it by num.
     */
    private int currTouchNum;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCurrTouchNum() {
        return currTouchNum;
    }

    public void setCurrTouchNum(int currTouchNum) {
        this.currTouchNum = currTouchNum;
    }
}
