/*
 * Receives screen-on and screen-off broadcasts while registered and calls the optional
 * ScreenMonitorListener. It then records the event by overwriting one cache file with the action
 * name and current time. register and unregister both use the Context kept from the constructor
 * and must be called as a pair.
 */
package com.belvelor.phonedetectlib.hal.parts.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvelor.phonedetectlib.tools.Tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class ScreenMonitor extends BroadcastReceiver {

    private Context mContext;
    /**
     * At most one listener; a null value means events are only written to the file.
     */
    private ScreenMonitorListener listener;

    public ScreenMonitor(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces any earlier listener instead of adding to it.
     */
    public void addScreenListener(ScreenMonitorListener listener) {
        this.listener = listener;
    }

    public void removeScreenListener() {
        if (this.listener != null) {
            listener = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            // Any other action is ignored. For the two screen actions the listener runs first and
            // the file write follows, on the same thread.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                if (listener != null)
                    listener.onScreenOn();
                String data = getContent(action);
                updateFile(data);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                if (listener != null)
                    listener.onScreenOff();
                String data = getContent(action);
                updateFile(data);
            }
        }
    }

    // 一定要动态注册才可以接收这个广播，不可以使用Manifest.xml注册
    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(this, filter);
    }

    public void unregister() {
        // Must follow register on this Context; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        mContext.unregisterReceiver(this);
    }

    public interface ScreenMonitorListener {
        public void onScreenOn();

        public void onScreenOff();
    }

    private String getContent(String currState) {
        // Produces "[currState=<action>, currTime=<millis>]", with the full intent action string
        // and epoch milliseconds.
        long currTime = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        sb.append("currState=");
        sb.append(currState);
        sb.append(", currTime=");
        sb.append(currTime);
        sb.append("]");
        return sb.toString();
    }

    private void updateFile(String data) {
        // The file lives in a battery_data folder under the cache path from Tools.getCachePath.
        String path = Tools.getCachePath(mContext) + "/battery_data/";
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdir creates only this last folder, so the cache path itself must already exist.
            dir.mkdir();
        }
        File file = new File(path + "/screen");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fos = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            // Append is false, so the file only ever holds the latest event, not a history.
            fos = new FileOutputStream(file, false);
            osw = new OutputStreamWriter(fos);
            bw = new BufferedWriter(osw);
            bw.write(data);
            bw.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (osw != null) {
                    osw.close();
                }
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
