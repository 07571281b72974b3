/*
 * Reports GPS hardware presence from the location service without listening to any broadcast, so
 * register, unregister and setChangeListener do nothing. The constructor records once whether a
 * network location provider exists. getState queries the GPS provider on every call and returns -1
 * when it is absent and 0 otherwise, and testAuto and testAutoBefore reuse that value.
 * isEnableProvider separately checks whether either provider is currently switched on.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.content.Context;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataGPS;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

public class GPSMonitor implements IPartsMonitor {

    private PartDataGPS partData = new PartDataGPS();
    private Context mContext;

    public GPSMonitor(Context cx) {
        mContext = cx;
        partData.setHasNetworkGPS(hasNetWork(cx));
    }

    @Override
    public int getState() {
        
        return !hasGPS(mContext) ? -1 : 0;
    }

    @Override
    public String getName() {
        return partData.getPartName();
    }

    @Override
    public PartDataGPS getData() {
            return partData;
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }

    @Override
    public void setChangeListener(IPartsChange l) {
    }

    @Override
    public PartResult testAuto() {
        return new PartResult(partData.getPartName(), partData.getDescName(), getState());
    }

    @Override
    public boolean isCanTestAuto() {
        return true;
    }

    /** 是否启用位置提供器，两种提供器，分别是GPS提供器,网络提供器 */
    public  boolean isEnableProvider(Context context) {
        // 位置服务管理器
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        // If either query throws, the exception is printed and that flag, plus any not yet read,
        // stays false, so the result is true only when a query that succeeded found its provider
        // on.
        try {
            // GPS供应器
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            // 网络供应器
            network_enabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 通过判断GPS和网络，是否至少有一个可用
        return network_enabled || gps_enabled;
    }

    /**
     * 是否含有GPS模块，返回true，说明可以获取到GPS对应的提供器，即有GPS模块，否则返回false
     */
    public boolean hasGPS(Context cx) {
        // 位置服务管理器
        LocationManager locationManager = (LocationManager) cx.getSystemService(Context.LOCATION_SERVICE);
        // getProvider returns null for a provider the device lacks, so presence is judged whether
        // or not the provider is enabled.
        LocationProvider provider = locationManager.getProvider(LocationManager.GPS_PROVIDER);
        return provider != null;
    }

    public boolean hasNetWork(Context cx) {
        // 位置服务管理器
        LocationManager locationManager = (LocationManager) cx
                .getSystemService(Context.LOCATION_SERVICE);
        LocationProvider provider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
        return provider != null;
    }
    
    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public void testAutoEnd() {

    }

}
