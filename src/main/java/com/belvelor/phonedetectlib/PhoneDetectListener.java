/*
 * Callback through which a hardware detection result is delivered to the host.
 */
package com.belvelor.phonedetectlib;

public interface PhoneDetectListener {
    void onResult(int componentCode, String result);
}
