/*
 * Listens for the wired headset plug broadcast, stores its integer state extra in a
 * PartDataHeadsetPlug and passes that object to the listener. isConnecting reads the stored
 * status. The automatic-test methods return fixed values: state 0, and null for name, data and
 * test result.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvelor.phonedetectlib.hal.parts.PartData;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataHeadsetPlug;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;

/** 耳机器件监听器 */
public class HeadsetPlugMonitor extends BroadcastReceiver implements IPartsMonitor  {
    
    private static final int HEADSET_CONNECTED = 1; // 耳机已经插入
    private static final int HEADSET_NOT_CONNECTED = 0; // 耳机没有插上

    private Context mContext = null;// 上下文环境对象
    private IPartsChange changeListener = null;// 耳机的监听器(一般使用接口类的实现)
    private PartDataHeadsetPlug headsetPlugInfo = new PartDataHeadsetPlug();// 耳机器件的数据对象
    
    public HeadsetPlugMonitor(Context c) {
        mContext = c;
    }

    @Override
    public void register() {
        mContext.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));// 注册耳机广播接收器
    }

    @Override
    public void unregister() {
        mContext.unregisterReceiver(this);// 注销耳机广播接收器
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without the state extra is read as not connected (0).
        headsetPlugInfo.setStatus(intent.getIntExtra("state", HEADSET_NOT_CONNECTED));

        if (changeListener != null) {
            // The same object is reused, so the listener's reference reflects later plug events.
            changeListener.onChange(headsetPlugInfo);
        }
    }
    
    public boolean isConnecting(){
        // True only for status 1; 0 and any other value, such as 2, give false.
        return  headsetPlugInfo.getStatus() != HEADSET_NOT_CONNECTED 
                && headsetPlugInfo.getStatus() == HEADSET_CONNECTED;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public <T extends PartData> T getData() {
        return null;
    }

    @Override
    public boolean isCanTestAuto() {
        return false;
    }

    @Override
    public PartResult testAuto() {
        return null;
    }

    @Override
    public void setChangeListener(IPartsChange l) {
        changeListener = l;
    }

    @Override
    public int testAutoBefore() {
        return getState();
    }

    @Override
    public void testAutoEnd() {
        
    }

}
