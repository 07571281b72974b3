package com.belvelor.phonedetectlib.hal;

import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

/**
 * No-op HalDataListener, so a subclass overrides only the callbacks it needs.
 */
public class HalDataListenerImpl implements HalData.HalDataListener {

    @Override
    public void onBasicDataChanged() {}

    @Override
    public void onTestResultChanged(PartResult ret) {}

}
