/*
 * Tracks Bluetooth on/off state and headset audio routing from two system broadcasts, storing both
 * in one PartDataBluetooth that is passed to the listener. The adapter is fetched lazily and
 * cached in mBluetoothAdapter by onReceive, getState and the open/close helpers. For automatic
 * testing, testAutoBefore records whether Bluetooth was already on and turns it on if not.
 * testAutoEnd turns it off again only in that case, so the two must be called as a pair on the
 * same instance.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.belvelor.phonedetectlib.hal.parts.data.PartDataBluetooth;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.tools.Tools;

public class BluetoothMonitor extends BroadcastReceiver implements IPartsMonitor {

    private BluetoothAdapter mBluetoothAdapter = null;// 蓝牙适配器
    private Context mContext = null;// 上下文环境对象
    private PartDataBluetooth bluetoothData = new PartDataBluetooth();// 蓝牙器件的数据对象
    private int mBluetoothState = 0;// 蓝牙适配器的状态，由状态广播更新
    private IPartsChange changeListener = null;// 状态监听器(一般使用接口类的实现)
    /**
     * Starts true so testAutoEnd does nothing unless testAutoBefore found Bluetooth off.
     */
    private boolean mInitEnabled = true;

    public BluetoothMonitor(Context c) {
        mContext = c;
    }

    @Override
    public void register() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 注册蓝牙状态广播接收器
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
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
    public void onReceive(Context c, Intent intent) {
        final String action = intent.getAction();
        // 蓝牙耳机插入监听实现
        if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(action)) {
            // A SCO update only refreshes the headset flag from the A2DP routing query; the
            // listener is not notified here and sees the flag only with the next adapter state
            // change.
            AudioManager mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            // 查询蓝牙耳机是否连接
            if (mAudioManager.isBluetoothA2dpOn()) {
                bluetoothData.setIsBluetoothHeadsetConnected(true);
            } else {
                bluetoothData.setIsBluetoothHeadsetConnected(false);
            }
        }
        if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)){
            if(mBluetoothAdapter == null){
                // 获取BluetoothAdapter
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }
            final boolean hasState = intent.hasExtra(BluetoothAdapter.EXTRA_STATE);// 取出当前蓝牙的状态
            // Without the state extra, mBluetoothState and the opened flag keep their previous
            // values.
            if(hasState){
                mBluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Turning on counts as opened as well as on, so the data shows Bluetooth open as
                // soon as it starts coming up.
                bluetoothData.setOpened((mBluetoothState == BluetoothAdapter.STATE_ON)
                        || (mBluetoothState == BluetoothAdapter.STATE_TURNING_ON));
            }
            // The name is refreshed only while opened; when closed the last stored name is kept.
            if(bluetoothData.isOpened()){
                if(mBluetoothAdapter == null){
                    bluetoothData.setBluetoothName("");
                } else {
                    bluetoothData.setBluetoothName(mBluetoothAdapter.getName());
                }
            }
            if (changeListener != null) {
                changeListener.onChange(bluetoothData);
            }
        }
    }

    /** 关闭蓝牙设备 */
    public void close() {
        // Going through the lazy loader lets open and close work before any broadcast has arrived;
        // with no adapter on the device they do nothing.
        loadBluetoothAdapter();
        if(mBluetoothAdapter != null){
            mBluetoothAdapter.disable();
        }
    }

    /** 打开蓝牙设备 */
    public void open() {
        loadBluetoothAdapter();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.enable();
        }
    }

    private void loadBluetoothAdapter() {
        if (mBluetoothAdapter == null) {
            // 获取BluetoothAdapter
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
    }

    @Override
    public int getState() {
        int ret;
        // Gives -1 when Tools.hasFeature reports false for the part name or no adapter exists, 1
        // when the last broadcast state was ERROR or the adapter address is null or empty, and 0
        // otherwise; before any broadcast mBluetoothState is 0, so the ERROR check passes.
        if (!Tools.hasFeature(mContext, getName())) {
            ret = -1;
        } else if ((mBluetoothState == BluetoothAdapter.ERROR)) {
            ret = 1;
        } else {
            if (mBluetoothAdapter == null) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            if (mBluetoothAdapter == null) {
                ret = -1; 
            } else {
                final String address = mBluetoothAdapter.getAddress();
                ret = (address != null && address.length() > 0) ? 0 : 1; 
            }
        }
        return ret;
    }

    @Override
    public int testAutoBefore() {
        // Stays -1 when the feature is missing or no adapter can be obtained, and mInitEnabled is
        // then left unchanged.
        int ret = -1;
        final boolean hasFeature = Tools.hasFeature(mContext, getName());
        if (hasFeature) {
            loadBluetoothAdapter();
            if (mBluetoothAdapter != null) {
                mInitEnabled = mBluetoothAdapter.isEnabled();
                if (mInitEnabled) {
                    ret = 0;
                } else {
                    // A false result from enable() gives 4; a true result means only that the
                    // request was accepted, so the adapter may still be turning on.
                    final boolean ok = mBluetoothAdapter.enable();
                    ret = ok ? 0 : 4;
                }
            }
        }
        return ret;
    }


    @Override
    public void testAutoEnd() {
        if(!mInitEnabled){
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.disable();
            }
        }
    }

    @Override
    public String getName() {
        return bluetoothData.getPartName();
    }

    @Override    
    public PartDataBluetooth getData() {
            return bluetoothData;
    }

    @Override
    public PartResult testAuto() {
        return new PartResult(bluetoothData.getPartName(), bluetoothData.getDescName(), getState());
    }

    @Override
    public boolean isCanTestAuto() {
        return false;
    }

}
