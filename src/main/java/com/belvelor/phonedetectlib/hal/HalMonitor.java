/*
 * Collects the device monitors (battery, headset, phone, WiFi, Bluetooth, GPS, gyroscope, screen)
 * around one context and forwards their changes to registered HalMonitorListeners. It also
 * combines several radio states into a clamped level and samples CPU, memory and disk usage on a
 * background Timer. While charging, it shows a draggable overlay warning when a call starts or the
 * phone is ringing. Call register before unregister, and call registerGPS on its own. Usage
 * sampling starts with createUsageMonitor and only runs after resumeUsageMonitor.
 */
package com.belvelor.phonedetectlib.hal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.PartCPU;
import com.belvelor.phonedetectlib.hal.parts.PartMemory;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataBattery;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataBluetooth;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataGPS;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataPhone;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataSDcard;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataWIFI;
import com.belvelor.phonedetectlib.hal.parts.monitor.BatteryMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.BluetoothMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.GPSMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.HeadsetPlugMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.IPartsChange;
import com.belvelor.phonedetectlib.hal.parts.monitor.PhoneStateMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.SDcardMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.ScreenMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.WifiMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.GyroscopeMonitor;
import com.belvelor.phonedetectlib.manager.BatteryCountManager;
import com.belvelor.phonedetectlib.tools.Tools;
import com.belvelor.phonedetectlib.utils.PhoneDetectApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HalMonitor {
	/**
	 * Snapshot of the inputs to calcRadioLevel, filled by loadRadioInfo.
	 */
	public static class RadioInfo {
		public int signalState = 1;
    	public boolean isUse3G = false;
    	public boolean isCharging = false;
    	public boolean isWifiOpened = false;
    	public boolean isBluetoothOpened = false;
    }
	
    /**
     * Bounds that calcRadioLevel clamps its score to.
     */
    public static final int MIN_RADIO_LEVEL = 1;
    public static final int MAX_RADIO_LEVEL = 7;
    
    /**
     * Period in milliseconds of the usage sampling task; the first run comes 500 ms after
     * scheduling.
     */
    private static final int PERIOD_TIMER = 5000;
    
    private BatteryMonitor mBatteryMonitor = null;
    private HeadsetPlugMonitor mHeadsetPlugMonitor = null;
    private PhoneStateMonitor mPhoneMonitor = null;
    private WifiMonitor mWifiMonitor = null;
    private BluetoothMonitor mBluetoothMonitor = null;
    private GPSMonitor mGPSMonitor = null;
    private GyroscopeMonitor mGyroscopeMonitor = null;
    private List<HalMonitorListener> listListener = new ArrayList<HalMonitorListener>();
    private Context mContext = null;
    private ScreenMonitor mScreenMonitor = null;
    
    /**
     * Every monitor is built with the context from PhoneDetectApp.getApp(), which also serves to
     * register the outgoing-call receiver and to show the overlay.
     */
    public HalMonitor() {
    	mContext = PhoneDetectApp.getApp();
    	mBatteryMonitor = new BatteryMonitor(mContext);
    	mHeadsetPlugMonitor = new HeadsetPlugMonitor(mContext);
    	mPhoneMonitor = new PhoneStateMonitor(mContext);
    	mWifiMonitor = new WifiMonitor(mContext);
    	mGPSMonitor = new GPSMonitor(mContext);
    	mBluetoothMonitor = new BluetoothMonitor(mContext);
    	mGyroscopeMonitor = new GyroscopeMonitor(mContext);
    	mScreenMonitor = new ScreenMonitor(mContext);
    }
    
    /**
     * GPS gets only its change listener here; it starts delivering only after registerGPS.
     */
    public void register() {
    	mBatteryMonitor.register();
    	mBatteryMonitor.setChangeListener(batteryChangeListener);
    	
    	// 监听耳麦
    	mHeadsetPlugMonitor.register();
    	mHeadsetPlugMonitor.setChangeListener(headsetPlugChangeListener);
    	
    	// 监听 WIFI
    	mWifiMonitor.register();
    	mWifiMonitor.setChangeListener(wifiChangeListener);
    	
    	// 监听蓝牙
    	mBluetoothMonitor.register();
    	mBluetoothMonitor.setChangeListener(bluetoothChangeListener);
    	
    	// 监听电话状态
    	mPhoneMonitor.register();
    	mPhoneMonitor.setChangeListener(phoneChangeListener);
    	
    	// 监听去电
    	mContext.registerReceiver(outgoingCall, new IntentFilter(Intent.ACTION_NEW_OUTGOING_CALL));
    	
    	mGPSMonitor.setChangeListener(gpsChangeListener);
    	
    	mScreenMonitor.register();
    }
    
    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
     * this must follow a call to register and runs once per register.
     */
    public void unregister() {
    	mBatteryMonitor.unregister();
    	mBatteryMonitor.setChangeListener(null);
    	
    	mHeadsetPlugMonitor.unregister();
    	mHeadsetPlugMonitor.setChangeListener(null);
    	
    	mPhoneMonitor.unregister();
    	mPhoneMonitor.setChangeListener(null);
    	mContext.unregisterReceiver(outgoingCall);
    	
    	mWifiMonitor.unregister();
    	mWifiMonitor.setChangeListener(null);
    	
    	mBluetoothMonitor.unregister();
    	mBluetoothMonitor.setChangeListener(null);
    	
    	mGPSMonitor.setChangeListener(null);
    	
    	mScreenMonitor.unregister();
    }
    
    /** 电池监听 */
    private IPartsChange batteryChangeListener = new IPartsChange() {
    	@Override
    	public void onChange(Object obj) {
    		// Radio change runs first, so an unplugged charger hides the warning before the
    		// battery data is counted and forwarded.
    		notifyRadioChange();
    		BatteryCountManager.getInstance().updateBatteryState((PartDataBattery)obj);
    		notifyBatteryChange((PartDataBattery)obj);
    	}
    };
    
    /** 监听耳麦 */
    private IPartsChange headsetPlugChangeListener = new IPartsChange() {
		@Override
		public void onChange(Object obj) {
			notifyRadioChange();
		}
    };
    
    /** 监听WIFI */
    private IPartsChange wifiChangeListener = new IPartsChange() {
		@Override
		public void onChange(Object obj) {
			notifyRadioChange();
			notifiyWIFIChanage((PartDataWIFI)obj);
		}
    };
    
    /** 监听蓝牙 */
    private IPartsChange bluetoothChangeListener = new IPartsChange() {
		@Override
		public void onChange(Object obj) {
			notifyRadioChange();
			notifyBluetoothChange((PartDataBluetooth)obj);
		}
    };
    
    /** 监听GPS */
    private IPartsChange gpsChangeListener = new IPartsChange() {
		@Override
		public void onChange(Object obj) {
			notifiyGPSChanage((PartDataGPS)obj);
		}
    };
    
    public void notifyUsageChange() {
    	// Copies the list under the lock and iterates the copy, because this runs on the Timer
    	// thread and listeners may be added or removed meanwhile.
    	List<HalMonitorListener> listeners;
    	synchronized (listListener) {
    		listeners = new ArrayList<HalMonitorListener>(listListener);
    	}
    	for (int i = 0; i < listeners.size(); i ++) {
    		if (listeners.get(i) != null) {
    			listeners.get(i).onUsageChanged(mCpuUsage, mMemUsage, mSdUsage);
    		}
    	}
    }
    
    private void notifyBatteryChange(PartDataBattery data) {
    	// Iterates the live list without the lock, unlike notifyUsageChange; null entries are
    	// skipped.
    	for (int i = 0; i < listListener.size(); i ++) {
    		if (listListener.get(i) != null) {
    			listListener.get(i).onBatteryChanged(data);
    		}
    	}
    }
    
    private void notifiyGPSChanage(PartDataGPS data) {
    	for (int i = 0; i < listListener.size(); i ++) {
    		if (listListener.get(i) != null) {
    			listListener.get(i).onLocation(data);
    		}
    	}
    }
    
    private void notifyBluetoothChange(PartDataBluetooth data) {
    	for (int i = 0; i < listListener.size(); i ++) {
    		if (listListener.get(i) != null) {
    			listListener.get(i).onBluetoothChanged(data);
    		}
    	}
    }
    
    private void notifiyWIFIChanage(PartDataWIFI data) {
    	for (int i = 0; i < listListener.size(); i ++) {
    		if (listListener.get(i) != null) {
    			listListener.get(i).onWifiChanged(data);
    		}
    	}
    }
    
    public void notifyRadioChange() {
    	int level = getRadioLevel();
    	for (int i = 0; i < listListener.size(); i ++) {
    		if (listListener.get(i) != null) {
    			listListener.get(i).onRadioChanged(level);
    		}
    	}
    	// A warning is only meaningful while charging, so any radio-related change after
    	// unplugging removes the overlay.
    	if (!mBatteryMonitor.isCharging()) {
    		hideWarning();
    	}
    }
    
    public void addMonitorListener(HalMonitorListener l) {
    	synchronized (listListener) {
    	// Listeners are compared by identity, so adding the same object twice keeps one entry.
    	for (int i = 0; i < listListener.size(); i ++) {
    		if (listListener.get(i) == l) {
    			return;
    		}
    	}
    	listListener.add(l);
    	}
    }
    
    public void removeMonitorListener(HalMonitorListener l) {
    	synchronized (listListener) {
    	// Removes only the first identical entry; an absent listener leaves the list unchanged.
    	for (int i = 0; i < listListener.size(); i ++) {
    		if (listListener.get(i) == l) {
    			listListener.remove(i);
    			break;
    		}
    	}
    	}
    }
    
    public void createUsageMonitor() {
    	// A new task is made each time because a cancelled TimerTask cannot be scheduled again,
    	// while mTimer itself is never cancelled and stays reusable.
    	mTimerTask = new UsageTask();
		mTimer.scheduleAtFixedRate(mTimerTask, 500, PERIOD_TIMER);
		// Starts paused: the task fires every period but samples nothing until resumeUsageMonitor
		// sets the flag.
		bResume = false;
    }
    
    public void pauseUsageMonitor() {
    	bResume = false;
    }
    
    public void resumeUsageMonitor() {
    	bResume = true;
    }
    
    public void destroyUsageMonitor() {
    	if (mTimerTask != null) {
    		// Cancelling the task stops further runs; the Timer thread stays alive for a later
    		// createUsageMonitor.
    		mTimerTask.cancel();
    		mTimerTask = null;
    	}
    	bResume = false;
    }
    
    private double mCpuUsage = 0.0;
    private double mSdUsage = 0.0;
    private double mMemUsage = 0.0;
    private TimerTask mTimerTask = null;
    private Timer mTimer = new Timer();
    private boolean bResume = false;
    
    /**
     * Runs on the Timer's thread, so onUsageChanged reaches listeners on that thread, not the UI
     * thread.
     */
    private class UsageTask extends TimerTask {
    	@Override
    	public void run() {
    		if (bResume) {
	    		mCpuUsage = PartCPU.readCPUUsage();
	    		mSdUsage = readDiskUsage();
	    		PartMemory memory = new PartMemory(mContext);
	    		mMemUsage = memory.readRAMMemoryUsage();
	    		notifyUsageChange();
    		}
    	}
    }
    
    /**
     * Returns the used fraction of storage, summing each array's index 0 as available and index 1
     * as total. Example: internal {2, 8} and external {1, 4} give available 3 and total 12, so (12
     * - 3) / 12 = 0.75. A total of 0 yields NaN or infinity from the double division.
     */
    private double readDiskUsage() {
    	SDcardMonitor sDcardMonitor = new SDcardMonitor();
		PartDataSDcard data = sDcardMonitor.getData();
		long[] externalSDcard = data.getExternalSDcard();
		long[] internalStorager = getInternalStorage();
		long availale = 0, total = 0;
		if (externalSDcard != null) {
			availale = externalSDcard[0] + internalStorager[0];
			total = externalSDcard[1] + internalStorager[1];
		}
		else {
			availale = internalStorager[0];
			total = internalStorager[1];
		}
		return (double)(total - availale) / (double)total;
    }
    
    public long[] getDiskStorage() {
    	SDcardMonitor sDcardMonitor = new SDcardMonitor();
		PartDataSDcard data = sDcardMonitor.getData();
		long[] externalSDcard = null;
		// External storage is counted only when the card is reported present, unlike
		// readDiskUsage, which checks only whether the array is null.
		if (data.isHasExternalSDcard()) {
			externalSDcard = data.getExternalSDcard();
		}
		long[] internalStorager = getInternalStorage();
		long availale = 0, total = 0;
		if (externalSDcard != null) {
			availale = externalSDcard[0] + internalStorager[0];
			total = externalSDcard[1] + internalStorager[1];
		}
		else {
			availale = internalStorager[0];
			total = internalStorager[1];
		}
		// Same {available, total} layout as the parts summed above.
		return new long[] { availale, total };
    }
    
    private long[] getInternalStorage() {
    	PartMemory partMemory = new PartMemory(mContext);
		long[] rom = partMemory.getRomMemory();
		SDcardMonitor sDcardMonitor = new SDcardMonitor();
		PartDataSDcard data = sDcardMonitor.getData();
		long[] internalSDcard = data.getInternalSDcard();
		if (internalSDcard != null) {
			// Adds the internal SD card figures to ROM element by element when they are reported.
			return new long[] { rom[0] + internalSDcard[0], rom[1] + internalSDcard[1] };
		}
		return new long[] { rom[0], rom[1] };
    }
    
    private RadioInfo mRadioInfo = new RadioInfo();
    /**
     * Refreshes the single shared RadioInfo in place from the current monitor data.
     */
    private void loadRadioInfo() {
    	mRadioInfo.signalState = mPhoneMonitor.getData().getSignalState();
    	mRadioInfo.isUse3G = mPhoneMonitor.isUse3G();
    	mRadioInfo.isCharging = mBatteryMonitor.isCharging();
    	mRadioInfo.isWifiOpened = mWifiMonitor.getData().isOpened();
    	mRadioInfo.isBluetoothOpened = mBluetoothMonitor.getData().isOpened();
    }
    
    /**
     * Returns the same object on every call, so a held reference changes on each later call to
     * this or getRadioLevel.
     */
    public RadioInfo getRadioInfo() {
    	loadRadioInfo();
    	return mRadioInfo;
    }
    
    public int getRadioLevel() {
    	loadRadioInfo();
		return calcRadioLevel(mRadioInfo);
    }
    
    /**
     * Adds 2 for a bad signal or 1 for a normal one, 1 for 3G, 2 for charging, 1 for WiFi and 1
     * for Bluetooth, then clamps to 1..7. Example: bad signal, charging and WiFi on give 2 + 2 + 1
     * = 5. Nothing set gives 0, clamped to 1.
     */
    public int calcRadioLevel(RadioInfo info) {
    	int level = 0;
    	if (info.signalState == PartDataPhone.SIGNAL_BAD) {
			level += 2;
		}
		if (info.signalState == PartDataPhone.SIGNAL_NORMAL) {
			level += 1;
		}
		if (info.isUse3G) {
			level += 1;
		}
		if (info.isCharging) {
			level += 2;
		}
		if (info.isWifiOpened) {
			level += 1;
		}
		if (info.isBluetoothOpened) {
			level += 1;
		}
		if (level > MAX_RADIO_LEVEL) level = MAX_RADIO_LEVEL;
		if (level < MIN_RADIO_LEVEL) level = MIN_RADIO_LEVEL;
		return level;
    }
    
    public BatteryMonitor getBatteryMonitor() {
    	return mBatteryMonitor;
    }
    
    public PhoneStateMonitor getPhoneStateMonitor() {
    	return mPhoneMonitor;
    }
    
    public WifiMonitor getWifiMonitor() {
    	return mWifiMonitor;
    }
    
    public BluetoothMonitor getBluetoothMonitor() {
    	return mBluetoothMonitor;
    }
    
    public GPSMonitor getGPSMonitor() {
    	return this.mGPSMonitor;
    }
    
    public GyroscopeMonitor getGyroscopeMonitor() {
    	return this.mGyroscopeMonitor;
    }
    
    public ScreenMonitor getScreenMonitor() {
    	return mScreenMonitor;
    }
    
    private BroadcastReceiver outgoingCall = new BroadcastReceiver() {  
        @Override  
        public void onReceive(Context context, Intent intent) {  
        	// For ACTION_NEW_OUTGOING_CALL the dialled number comes as the broadcast's result
        	// data.
        	String phoneNumberOutgoing = getResultData();
            if(PhoneNumberUtils.isGlobalPhoneNumber(phoneNumberOutgoing) && mBatteryMonitor.isCharging()) { 
            	showWarning();
            }
        }
    };
    
    private IPartsChange phoneChangeListener = new IPartsChange() {
		@Override
		public void onChange(Object obj) {
			// Call-state objects drive the warning; any other payload counts as a signal change
			// and updates the radio level.
			if (obj instanceof PhoneStateMonitor.PhoneCallState) {
				PhoneStateMonitor.PhoneCallState stateObj = (PhoneStateMonitor.PhoneCallState)obj;
				// Off-hook leaves the overlay as it is; idle hides it, and the remaining state,
				// ringing, shows it only while charging.
				if (stateObj.getState() != TelephonyManager.CALL_STATE_OFFHOOK) {
					if (stateObj.getState() == TelephonyManager.CALL_STATE_IDLE) {
						hideWarning();
					} else if (mBatteryMonitor.isCharging()) {
						showWarning();
					}
				}
			} else {
				notifyRadioChange();
			}
		}
    };
    
    private View warningView = null;
    private WindowManager winMgr = null;
    private int mWarningX = 0, mWarningY = 0;
    private LayoutParams mParams = null;
    /**
     * TYPE_SYSTEM_ALERT needs the overlay window permission. Not-focusable keeps key input with
     * the app underneath, and top-left gravity makes x and y absolute screen offsets.
     */
    private LayoutParams getWarningViewParams() {
		LayoutParams para = new LayoutParams();
		para.height = LayoutParams.WRAP_CONTENT;
		para.width = LayoutParams.WRAP_CONTENT;
		para.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_KEEP_SCREEN_ON
				| LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		para.format = PixelFormat.TRANSLUCENT;
		para.type = LayoutParams.TYPE_SYSTEM_ALERT;
		para.gravity = Gravity.LEFT | Gravity.TOP;
		return para;
	}
	
	private View inflateWarningView() {
		ImageView view = new ImageView(mContext);
		view.setImageResource(R.drawable.warning);
		// Dragging adds each move's raw-coordinate delta to mParams and relayouts the window, so
		// mParams must be the params the view was added with; returning true consumes every event.
		view.setOnTouchListener(new OnTouchListener() {
			int startX = 0, startY = 0;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startX = x;
					startY = y;
					break;
				case MotionEvent.ACTION_MOVE:
					mParams.x += x - startX;
					mParams.y += y - startY;
					startX = x;
					startY = y;
					winMgr.updateViewLayout(warningView, mParams);
					break;
				case MotionEvent.ACTION_UP:
					startX = startY = 0;
					break;
				}
				return true;
			}
		});
		return view;
	}
	
	private void showWarning() {
		// Fresh params each time, so a dragged position does not carry over; each show starts at
		// the stored default position.
		mParams = getWarningViewParams();
		if (warningView == null)
			warningView = inflateWarningView();
		if (winMgr == null)
			winMgr = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		// Zero means the default position is not yet computed; it is found once from the screen
		// and bitmap size. Example: width 1080 and bitmap width 200 give x = 440; height 1920
		// gives y = 384.
		if (mWarningX == 0) {
			int w = winMgr.getDefaultDisplay().getWidth();
			int h = winMgr.getDefaultDisplay().getHeight();
			Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.warning);
			mWarningX = (w - bmp.getWidth()) / 2;
			mWarningY = h / 5;
			Tools.clearBitmap(bmp);
		}
		mParams.x = mWarningX; mParams.y = mWarningY;
		// The isShown check avoids adding a view that is already attached to the window manager.
		if (!warningView.isShown())
			winMgr.addView(warningView, mParams);
	}
	
	private void hideWarning() {
		if (warningView != null && winMgr != null) {
			if (warningView.isShown())
				winMgr.removeView(warningView);
			// Dropping the view and params makes the next showWarning inflate a new view.
			mParams = null;
			warningView = null;
		}
	}
	
	/**
	 * GPS is started and stopped apart from register and unregister, which only attach or detach
	 * its listener.
	 */
	public void registerGPS() {
		mGPSMonitor.register();
	}
	public void unregisterGPS() {
		mGPSMonitor.unregister();
	}
}
