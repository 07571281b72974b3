/*
 * Holds the result of the hardware key test as per-key flags. partState begins at 0 and moves to 1
 * as soon as any of the volume-up, volume-down, home or back setters receives false. No setter
 * sets it back to 0.
 */
package com.belvelor.phonedetectlib.hal.parts.result;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartResultKey extends PartResult {
    private static final long serialVersionUID = 1L;
    public PartResultKey() {
        // Starts in state 0. Only the volume-up, volume-down, home and back setters can change it.
        super("KEY", PartDef.partDescNameArray[PartDef.TYPE_KEY],0);
    }

    /**
     * menuGood is recorded but never affects partState.
     */
    private boolean volumeUpGood;
    /**
     * All key flags default to false until their setter is called. Flags that are never set do not
     * change partState.
     */
    private boolean volumeDownGood;
    private boolean homeGood;
    private boolean backGood;
    private boolean menuGood;
    public boolean isMenuGood() {
        return menuGood;
    }

    public void setMenuGood(boolean menuGood) {
        this.menuGood = menuGood;
    }
    public boolean isVolumeUpGood() {
        return volumeUpGood;
    }
    public void setVolumeUpGood(boolean volumeUpGood) {
        this.volumeUpGood = volumeUpGood;
        // Passing true leaves partState unchanged. So after setVolumeUpGood(false) then
        // setVolumeUpGood(true), the flag reads true but partState stays 1.
        if(!volumeUpGood){
            partState=1;
        }
    }

    public boolean isVolumeDownGood() {
        return volumeDownGood;
    }

    public void setVolumeDownGood(boolean volumeDownGood) {
        this.volumeDownGood = volumeDownGood;
        // Same rule as volume up: a single false marks the whole key part as failed.
        if(!volumeDownGood){
            partState=1;
        }
    }

    public boolean isHomeGood() {
        return homeGood;
    }

    public void setHomeGood(boolean homeGood) {
        this.homeGood = homeGood;
        // A failed home key sets state 1, even if every other key passed.
        if(!homeGood){
            partState=1;
        }
    }

    public boolean isBackGood() {
        return backGood;
    }

    public void setBackGood(boolean backGood) {
        this.backGood = backGood;
        // A failed back key sets state 1, and a later true does not restore 0.
        if(!backGood){
            partState=1;
        }
    }
}
