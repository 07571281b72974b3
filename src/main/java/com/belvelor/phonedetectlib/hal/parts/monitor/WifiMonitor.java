/*
 * Tracks the Wi-Fi radio for part detection. After register(), each WIFI_STATE_CHANGED_ACTION
 * broadcast updates the shared PartDataWIFI and hands it to the change listener, if one is set.
 * One WifiManager, loaded lazily by loadWifiMgr, serves the broadcast handler, open/close and the
 * auto-test hooks. getState reports -1 when Tools.hasFeature rejects the part name, and otherwise
 * 0 or 1 by whether a MAC address can be read. testAutoBefore records whether Wi-Fi was on and
 * switches it on; testAutoEnd uses that record to switch it off again, so the two must be called
 * as a pair, in that order.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataWIFI;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.tools.Tools;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitor extends BroadcastReceiver implements IPartsMonitor{

    private WifiManager mWifiMgr = null;
    private Context mContext = null;

    /**
     * A single data object is reused for the monitor's lifetime. getData and the listener both
     * receive this same instance, so they see each later broadcast's changes.
     */
    private PartDataWIFI partData = new PartDataWIFI();

    /**
     * Holds the last EXTRA_WIFI_STATE received; it stays WIFI_STATE_UNKNOWN until the first
     * broadcast arrives.
     */
    private int wifiState = WifiManager.WIFI_STATE_UNKNOWN;

    private WifiInfo wifiInfo = null;

    private IPartsChange changeListener = null;

    /**
     * loadWifiMgr must run first, because getConnectionInfo needs mWifiMgr. The WifiInfo is read
     * here first and read again in onReceive.
     */
    public WifiMonitor(Context c){
        mContext = c;
        loadWifiMgr();
        wifiInfo = mWifiMgr.getConnectionInfo();
    }

    @Override
    public void register() {
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mContext.registerReceiver(this, filter);
    }

    @Override
    public void unregister() {
        mContext.unregisterReceiver(this);
    }

    @Override
    public void setChangeListener(IPartsChange l) {
        changeListener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        // ENABLING counts as open, so a broadcast during switch-on already fills the connection
        // fields below. DISABLED, DISABLING and UNKNOWN all count as closed.
        partData.setOpened(wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_ENABLING);
        if (partData.isOpened()) {
            // These fields come from the WifiInfo read when the broadcast arrives. When Wi-Fi is
            // off they keep their last values.
            wifiInfo = mWifiMgr.getConnectionInfo();
            partData.setBssid(wifiInfo.getBSSID());
            partData.setIpAddress(wifiInfo.getIpAddress());
            partData.setLinkSpeed(wifiInfo.getLinkSpeed());
            partData.setMacAddress(wifiInfo.getMacAddress());
            partData.setNetworkId(wifiInfo.getNetworkId());
            partData.setRssi(wifiInfo.getRssi());
            partData.setSsid(wifiInfo.getSSID());
        }
        // The listener is notified on every broadcast, including those that mark Wi-Fi closed.
        if(changeListener != null){
            changeListener.onChange(partData);
        }
    }

    public void close() {
        loadWifiMgr();
        mWifiMgr.setWifiEnabled(false);
    }

    public void open() {
        loadWifiMgr();
        mWifiMgr.setWifiEnabled(true);
    }

    /**
     * Fetches the system service only while mWifiMgr is null, so repeated calls reuse the same
     * manager.
     */
    private void loadWifiMgr() {
        if(mWifiMgr == null) {
            mWifiMgr = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        }
    }

    public List<String> getDescList() {
        List<String> list = new ArrayList<>();
        return list;
    }



    @Override
    public int getState() {
        int state;
        // The part name from PartDataWIFI is the feature key handed to Tools.hasFeature.
        if (!Tools.hasFeature(mContext, getName())) {
            //-1:没有此功能
            state = -1;
        } else {

            loadWifiMgr();
            WifiInfo info = mWifiMgr.getConnectionInfo();
            String macAddress = info.getMacAddress();
            // A null or empty MAC string gives 1 and any non-empty string gives 0; the value
            // itself is not checked.
            boolean success = macAddress != null && macAddress.length() > 0;
            //0:成功
            state = success ? 0 : 1;

        }
        return state;
    }

    @Override
    public String getName() {
        return partData.getPartName();
    }

    @Override
    public PartDataWIFI getData() {
        return partData;
    }

    @Override
    public PartResult testAuto() {
        PartResult ret = new PartResult(partData.getPartName(),partData.getDescName(),getState());
        return ret;
    }

    @Override
    public boolean isCanTestAuto() {
        return false;
    }

    /**
     * The Wi-Fi state seen by the last testAutoBefore that passed the feature check; testAutoEnd
     * reads it to decide whether to switch Wi-Fi back off.
     */
    private boolean mInitWifiEnabled;

    @Override
    public int testAutoBefore() {
        int ret = 0;
        if (!Tools.hasFeature(mContext, getName())) {
            //-1:没有此功能
            ret = -1;
        } else {
            loadWifiMgr();
            mInitWifiEnabled = mWifiMgr.isWifiEnabled();
            // Wi-Fi is switched on only when it was off. If setWifiEnabled returns false, the
            // method returns 4, and the recorded off state still lets testAutoEnd issue the
            // switch-off.
            if(!mInitWifiEnabled){
                boolean success = mWifiMgr.setWifiEnabled(true);
                if(!success){
                    ret = 4;
                }
            }
        }
        return ret;
    }

    @Override
    public void testAutoEnd() {
        // Only the off case is restored: if Wi-Fi was on before the test, it is left on. Without a
        // prior testAutoBefore the field keeps its default of false, so this call turns Wi-Fi off.
        if(!mInitWifiEnabled){
            mWifiMgr.setWifiEnabled(false);
        }
    }
}
