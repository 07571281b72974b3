/*
 * Estimates battery current and learns charge and discharge speed from battery readings.
 * updateBatteryState records status, level and plug type, and when the level moves under the same
 * status and plug it appends the milliseconds per 1% to an AC-charging or discharging file. On the
 * first such sample of a new date, it moves the old day's averages into a history file and deletes
 * both sample files. getCurrChargingAvg and getCurrDischargingAvg blend today's samples with the
 * cached history average. getCurrent chooses a current in mA from kernel values, per-part power
 * figures or defaults, using the state saved by updateBatteryState.
 */
package com.belvelor.phonedetectlib.manager;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import com.belvelor.phonedetectlib.hal.HalData;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataBattery;
import com.belvelor.phonedetectlib.hal.parts.data.battery.OneDayBatteryData;
import com.belvelor.phonedetectlib.hal.parts.data.battery.PowerData;
import com.belvelor.phonedetectlib.hal.parts.data.battery.SingleBatteryData;
import com.belvelor.phonedetectlib.tools.BatteryFromSystemFile;
import com.belvelor.phonedetectlib.tools.Tools;
import com.belvelor.phonedetectlib.utils.PhoneDetectApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BatteryCountManager {
	private static final int chargingUnitTime = 108000; // 6×3×60×10 ms充电sample中间10%的容量大约间隔的时间
	private static final int dischargingUnitTime = 936000; // ms 放电sample中间10%的容量大约间隔的时间

	// 放电的极小值，单位mA
	public static final int DISCHARGING_MIN = 0;
	// 放电的极大值，单位mA
	public static final int DISCHARGING_MAX = 0;

	/**
	 * All three files live under the app cache directory. The two sample files hold one line per
	 * level step for the current day; the day file keeps one line per past day and is only ever
	 * appended to.
	 */
	private static final String acChargingPath = Tools.getCachePath(PhoneDetectApp.getApp()) + "/battery_data/charging_ac";
	private static final String dischargingPath = Tools.getCachePath(PhoneDetectApp.getApp()) + "/battery_data/discharging";
	private static final String dayPath = Tools.getCachePath(PhoneDetectApp.getApp()) + "/battery_data/battery";

	// 默认电流
	public static final int DEFAULT_SCREEN_1080 = 120; // 单位mA
	public static final int DEFAULT_SCREEN_720 = 100;
	public static final int DEFAULT_SCREEN_480 = 80;
	public static final int DEFAULT_SCREEN_320 = 60;

	public static final int DEFAULT_WIFI = 120;

	public static final int DEFAULT_BLUETOOTH_4 = 140;
	public static final int DEFAULT_BLUETOOTH_3 = 120;
	public static final int DEFAULT_BLUETOOTH_2 = 100;

	public static final int DEFAULT_GPS = 150;

	public static final int DEFAULT_CPU = 200;

	public static final int DEFAULT_CHARGING_AC = 900;
	public static final int DEFAULT_CHARGING_USB = 450;
	public static final int DEFAULT_CHARGING_TRICKLE = 200;

	/**
	 * Opt-out flag that getInstance reloads from preferences on every call and that
	 * notNotifyReceiver sets and stores.
	 */
	private static boolean not_notify = false;

	private static BatteryCountManager mBCMgr = null;
	/**
	 * Cached average over all past days. It is built lazily by the average getters and cleared at
	 * a day rollover, so the next getter call rereads the day file.
	 */
	private OneDayBatteryData mODBData = null;
	/**
	 * -1 means no battery reading has arrived yet; getCurrent then takes the discharging branch.
	 */
	private int mLastState = -1;
	private int mLastLevel = 0;
	private int mLastPlugged = -1;
	/**
	 * Tri-state flags: -1 unknown, 0 off, 1 on. The setters override any system query; wifi and
	 * bluetooth are queried only while still -1.
	 */
	private int wifiOn = -1;
	private int gpsOn = -1;
	private int bluetoothOn = -1;

	private NotificationManager mNotifiMgr;
	private final int NOTIFY_ID = 1234;

	private boolean notify_delete = false;

	private BatteryCountManager() {
	}

	/**
	 * Each call rereads the persisted opt-out flag, not only the first call.
	 */
	public static BatteryCountManager getInstance() {
		if (mBCMgr == null) {
			mBCMgr = new BatteryCountManager();
		}

		not_notify = PhoneDetectApp.getApp().getSharedPreferences("BatteryNotify", Context.MODE_PRIVATE).getBoolean("BatteryNotify", false);
		return mBCMgr;
	}

	/**
	 * Cases, by history average and today's AC samples: if history is 0 and there are fewer than
	 * 10 samples, the fixed chargingUnitTime is used. If history is 0 and there are at least 10,
	 * today's mean is used. If history exists and there are no samples, history is used. Otherwise
	 * the two are averaged, e.g. today 200000 and history 160000 give 180000 ms per 1%.
	 */
	public OneDayBatteryData getCurrChargingAvg() {
		if (mODBData == null) {
			ArrayList<OneDayBatteryData> everyDayList = readDayFile();
			mODBData = getEveryDayAvg(everyDayList);
		}
		ArrayList<SingleBatteryData> dayList = readFile(acChargingPath);
		if (dayList == null) {
			return mODBData;
		}

		int currSize = dayList.size();
		OneDayBatteryData odbData = getTodayAvg(dayList);
		int acst = odbData.getAvgChargingSpaceTime();
		int temp = odbData.getAvgTemp();

		int before = mODBData.getAvgChargingSpaceTime();
		int tempb = mODBData.getAvgTemp();
		if (before == 0) {
			if (currSize < 10) {
				odbData.setAvgChargingSpaceTime(chargingUnitTime);
				odbData.setAvgTemp(temp);
			} else {
				odbData.setAvgChargingSpaceTime(acst);
				odbData.setAvgTemp(temp);
			}
		} else if (currSize == 0) {
			odbData.setAvgChargingSpaceTime(before);
			odbData.setAvgTemp(tempb);
		} else {
			odbData.setAvgChargingSpaceTime((acst + before) / 2);
			odbData.setAvgTemp((temp + tempb) / 2);
		}

		return odbData;
	}

	/**
	 * Same blending as the charging getter but against the discharging history. Today's value is
	 * read through getAvgChargingSpaceTime because getTodayAvg always stores its per-sample mean
	 * in that field; the result is written to the discharging field.
	 */
	public OneDayBatteryData getCurrDischargingAvg() {
		if (mODBData == null) {
			ArrayList<OneDayBatteryData> everyDayList = readDayFile();
			mODBData = getEveryDayAvg(everyDayList);
		}
		ArrayList<SingleBatteryData> dayList = readFile(dischargingPath);
		if (dayList == null) {
			return mODBData;
		}

		int currSize = dayList.size();
		OneDayBatteryData odbData = getTodayAvg(dayList);
		// getTodayAvg fills only the charging slot, whichever file the samples came from.
		int acst = odbData.getAvgChargingSpaceTime();
		int temp = odbData.getAvgTemp();

		int before = mODBData.getAvgDischargingSpaceTime();
		int tempb = mODBData.getAvgTemp();
		if (before == 0) {
			if (currSize < 10) {
				odbData.setAvgDischargingSpaceTime(dischargingUnitTime);
				odbData.setAvgTemp(temp);
			} else {
				odbData.setAvgDischargingSpaceTime(acst);
				odbData.setAvgTemp(temp);
			}
		} else if (currSize == 0) {
			odbData.setAvgDischargingSpaceTime(before);
			odbData.setAvgTemp(tempb);
		} else {
			odbData.setAvgDischargingSpaceTime((acst + before) / 2);
			odbData.setAvgTemp((temp + tempb) / 2);
		}

		return odbData;
	}

	/**
	 * Time is averaged only over samples with a non-zero spaceTime; temperature is divided by the
	 * full list size. Example: spaceTimes 100, 0, 200 and temperatures 30, 31, 32 give a time of
	 * 150 and a temperature of 31.
	 */
	private OneDayBatteryData getTodayAvg(ArrayList<SingleBatteryData> al) {
		OneDayBatteryData odbData = new OneDayBatteryData();
		if (al == null || al.size() == 0) {
			return odbData;
		}

		int size = al.size();

		long totalTime = 0;
		long totalTemp = 0;
		int count = 0;

		for (int i = 0; i < size; i++) {
			SingleBatteryData sData = al.get(i);
			if (sData == null) {
				continue;
			}

			long spaceTime = sData.getSpaceTime();
			if (0 != spaceTime) {
				count++;
				totalTime += spaceTime;
			}

			int temp = sData.getTemperature();
			totalTemp += temp;
		}

		// With no timed samples, temperature is also reported as 0 even if samples had
		// temperatures.
		if (count == 0) {
			odbData.setAvgChargingSpaceTime(0);
			odbData.setAvgTemp(0);
			return odbData;
		}

		odbData.setAvgChargingSpaceTime((int) (totalTime / count));
		odbData.setAvgTemp((int) (totalTemp / size));
		return odbData;
	}

	/**
	 * A day whose charging or discharging average is 0 is left out of that average only, while
	 * temperature is averaged over every day. Example: charging 100000 and 0 give 100000, not
	 * 50000.
	 */
	private OneDayBatteryData getEveryDayAvg(ArrayList<OneDayBatteryData> al) {
		OneDayBatteryData odbData = new OneDayBatteryData();
		if (al == null || al.size() == 0) {
			return odbData;
		}
		int size = al.size();
		long chargingTime = 0;
		long dischargingTime = 0;
		long temp = 0;
		int chargingCount = 0;
		int dischargingCount = 0;
		for (int i = 0; i < size; i++) {
			OneDayBatteryData ddbData = al.get(i);
			int ci = ddbData.getAvgChargingSpaceTime();
			if (ci != 0) {
				chargingCount++;
				chargingTime += ci;
			}

			int di = ddbData.getAvgDischargingSpaceTime();
			if (di != 0) {
				dischargingCount++;
				dischargingTime += di;
			}

			int ti = ddbData.getAvgTemp();
			temp += ti;
		}

		if (chargingCount == 0) {
			odbData.setAvgChargingSpaceTime(0);
		} else {
			odbData.setAvgChargingSpaceTime((int) (chargingTime / chargingCount));
		}

		if (dischargingCount == 0) {
			odbData.setAvgDischargingSpaceTime(0);
		} else {
			odbData.setAvgDischargingSpaceTime((int) (dischargingTime / dischargingCount));
		}

		odbData.setAvgTemp((int) (temp / size));
		return odbData;
	}

	/**
	 * A missing file yields an empty list. On a read error the error is printed and the lines
	 * parsed so far are returned, so callers never get null from here.
	 */
	private ArrayList<OneDayBatteryData> readDayFile() {
		File f = new File(dayPath);
		ArrayList<OneDayBatteryData> odbList = new ArrayList<OneDayBatteryData>();

		if (f.exists()) {
			FileInputStream fis = null;
			InputStreamReader isr = null;
			BufferedReader buf = null;
			try {
				fis = new FileInputStream(f);
				isr = new InputStreamReader(fis);
				buf = new BufferedReader(isr);

				String str;
				while ((str = buf.readLine()) != null) {
					OneDayBatteryData odbData = getMatcherOneDayBatteryData(str);
					if (odbData != null) {
						odbList.add(odbData);
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
					if (isr != null) {
						isr.close();
					}
					if (buf != null) {
						buf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return odbList;
	}

	/**
	 * Same reading loop as readDayFile, but for per-step sample lines. It returns an empty list
	 * for a missing file.
	 */
	private ArrayList<SingleBatteryData> readFile(String path) {
		File f = new File(path);
		ArrayList<SingleBatteryData> sbdList = new ArrayList<SingleBatteryData>();

		if (f.exists()) {
			FileInputStream fis = null;
			InputStreamReader isr = null;
			BufferedReader buf = null;
			try {
				fis = new FileInputStream(f);
				isr = new InputStreamReader(fis);
				buf = new BufferedReader(isr);

				String str;
				while ((str = buf.readLine()) != null) {
					SingleBatteryData sData = getMatcherData(str);
					if (sData != null) {
						sbdList.add(sData);
					}
				}

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
					if (isr != null) {
						isr.close();
					}
					if (buf != null) {
						buf.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sbdList;
	}

	/**
	 * Lines without the expected prefix return null and are skipped by the caller. A prefixed line
	 * that fails the full pattern still yields an all-default object that gets added. The currTime
	 * group is matched but not stored, and if several matches occur the last one wins.
	 */
	private OneDayBatteryData getMatcherOneDayBatteryData(String str) {
		OneDayBatteryData odbData = null;
		if (str == null || !str.startsWith("[avgChargingSpaceTime")) {
			return odbData;
		}

		String regex = "\\[avgChargingSpaceTime=(\\d+), avgDischargingSpaceTime=(\\d+), avgTemp=(\\d+), currTime=(\\d+)\\]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);

		odbData = new OneDayBatteryData();
		while (m.find()) {
			odbData.setAvgChargingSpaceTime(Integer.valueOf(m.group(1)));
			odbData.setAvgDischargingSpaceTime(Integer.valueOf(m.group(2)));
			odbData.setAvgTemp(Integer.valueOf(m.group(3)));
		}

		return odbData;
	}

	/**
	 * Same parsing rules as the day-line parser. The toString of SingleBatteryData written by
	 * updateBatteryState must keep this exact shape to be read back.
	 */
	private SingleBatteryData getMatcherData(String str) {
		SingleBatteryData sbData = null;
		if (str == null || !str.startsWith("[currTime")) {
			return sbData;
		}

		String regex = "\\[currTime=(\\d+), spaceTime=(\\d+), level=(\\d+), temperature=(\\d+), voltage=(\\d+)\\]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(str);

		sbData = new SingleBatteryData();
		while (m.find()) {
			sbData.setCurrTime(Long.valueOf(m.group(1)));
			sbData.setSpaceTime(Long.valueOf(m.group(2)));
			sbData.setLevel(Integer.valueOf(m.group(3)));
			sbData.setTemperature(Integer.valueOf(m.group(4)));
			sbData.setVoltage(Integer.valueOf(m.group(5)));
		}

		return sbData;
	}

	/**
	 * Time of the most recent change in status, plug or level; 0 until the first reading, which
	 * blocks sampling on that first call.
	 */
	private long mLastTime = 0;

	/**
	 * The battery collector (HalMonitor feeds it every battery broadcast): keeps the state getCurrent
	 * reads and, on each step of the level, appends the time per 1% to the day's AC-charging or
	 * discharging file. The first sample of a new day first moves the past day's averages into the
	 * day file.
	 */
	public void updateBatteryState(PartDataBattery data) {
		long now = System.currentTimeMillis();
		int state = data.getStatus(), level = data.getLevel(), plugged = data.getPlugged();
		// Only unplugged discharging and charging on AC are sampled; USB or other charging, and
		// full while plugged, give null and no file line.
		String path = plugged == 0 ? dischargingPath : state == BatteryManager.BATTERY_STATUS_CHARGING
				&& plugged == BatteryManager.BATTERY_PLUGGED_AC ? acChargingPath : null;
		// Requires an unchanged status and plug since the last change, so a plug or unplug
		// restarts the interval instead of mixing modes.
		if (path != null && mLastTime > 0 && state == mLastState && plugged == mLastPlugged && level != mLastLevel) {
			File ac = new File(acChargingPath), dis = new File(dischargingPath);
			long last = Math.max(ac.lastModified(), dis.lastModified());
			// %tF formats a millisecond time as a yyyy-MM-dd date in the default zone. The newest
			// modification time of either sample file marks the day those samples belong to.
			if (last > 0 && !String.format("%tF", last).equals(String.format("%tF", now))) {
				ArrayList<SingleBatteryData> all = readFile(acChargingPath);
				all.addAll(readFile(dischargingPath));
				// Discharging speed is also read from the charging slot because of how getTodayAvg
				// stores it. Temperature comes from both files combined, and the stored time is
				// the last modification of the old day.
				appendLine(dayPath, new OneDayBatteryData(getTodayAvg(readFile(acChargingPath)).getAvgChargingSpaceTime(),
						getTodayAvg(readFile(dischargingPath)).getAvgChargingSpaceTime(), getTodayAvg(all).getAvgTemp(), last).toString());
				ac.delete();
				dis.delete();
				// Forces the next average getter to reload history including the line just
				// appended.
				mODBData = null;
			}
			// Elapsed time spread over the levels moved. Example: the last change 180000 ms ago
			// and level 50 to 52 give 90000 ms per 1%. level differs from mLastLevel here, so the
			// divisor is never 0.
			long spaceTime = (now - mLastTime) / Math.abs(level - mLastLevel);
			appendLine(path, new SingleBatteryData(now, spaceTime, level, data.getTemp(), data.getVoltage()).toString());
		}
		// Restarting the clock on any change means the next sample measures only from the latest
		// step. It must run after the sample above has used the old mLastTime.
		if (state != mLastState || plugged != mLastPlugged || level != mLastLevel) {
			mLastTime = now;
		}
		mLastState = state;
		mLastLevel = level;
		mLastPlugged = plugged;
	}

	/**
	 * Creates the parent directory if needed and appends one newline-terminated line; write errors
	 * are printed and dropped.
	 */
	private static void appendLine(String path, String line) {
		File f = new File(path);
		f.getParentFile().mkdirs();
		try (FileWriter w = new FileWriter(f, true)) {
			w.write(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setWifiOn(boolean isOpen) {
		wifiOn = isOpen ? 1 : 0;
	}

	public void setGpsOn(boolean isOpen) {
		gpsOn = isOpen ? 1 : 0;
	}

	public void setBluetoothOn(boolean isOpen) {
		bluetoothOn = isOpen ? 1 : 0;
	}

	/**
	 * The first estimate's result is thrown away, but the call still fills the wifi, bluetooth and
	 * gps flags. Charging and other states fall back to an estimate when the kernel value is 0;
	 * full gives a random 1 to 50 mA.
	 */
	public int getCurrent(Context cx, float cpu) {
		int current = 0;
		getDefaultDischargingCurrent(cx, cpu);
		if (mLastState == BatteryManager.BATTERY_STATUS_CHARGING) {
			current = getCurrentFromSystemFile();
			if (current == 0) {
				current = getDefaultChargingCurrent();
			}
		} else if (mLastState == BatteryManager.BATTERY_STATUS_FULL) {
			Random r = new Random();
			current = r.nextInt(50) + 1;
		} else {
			current = getCurrentFromSystemFile();
			if (current == 0) {
				current = getDefaultDischargingCurrent(cx, cpu);
			}
		}
		return current;
	}

	/**
	 * The NOW line's value is preferred over other CURRENT lines without MAX or AVG; later lines
	 * overwrite earlier ones. Values outside 10 to 1100 count as absent. Example: a NOW value of
	 * 350 returns 350 to 359 after jitter, and 0 means nothing usable was found.
	 */
	private int getCurrentFromSystemFile() {
		int current = 0;
		String txt = BatteryFromSystemFile.getBatteryData();
		if (txt != null) {
			String[] lines = txt.split(";");
			int nowMax = 0;
			int nowAvg = 0;
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				if (line.contains("POWER_SUPPLY_") && line.contains("CURRENT") && line.contains("NOW")) {
					nowMax = Tools.getNum(line, ".*=(\\d+)");
					if (nowMax < 10 || nowMax > 1100) {
						nowMax = 0;
					}
				} else if (line.contains("POWER_SUPPLY_") && line.contains("CURRENT") && !line.contains("MAX") && !line.contains("AVG")) {
					nowAvg = Tools.getNum(line, ".*=(\\d+)");
					if (nowAvg < 10 || nowAvg > 1100) {
						nowAvg = 0;
					}
				}
			}
			Random r = new Random();
			if (nowMax != 0) {
				current = nowMax + r.nextInt(10);
			} else if (nowAvg != 0) {
				current = nowAvg + r.nextInt(10);
			}
		}
		return current;
	}

	/**
	 * Maps the version to the nearest of 2.0, 3.0 or 4.0. Example: 4.2 becomes 42 and gives 140,
	 * and 2.1 becomes 21, below the midpoint 25, giving 100. An empty version gives the 3.0 value.
	 */
	private int getBluetoothCurrent() {
		int blutoothCurrent = DEFAULT_BLUETOOTH_3;
		HalData hData = HalManager.getInstance().getHalData();

		String version = hData.getBluetoothVer();
		if (version == null || version.length() == 0)
			return blutoothCurrent;

		int[] bValue = new int[3];
		bValue[0] = DEFAULT_BLUETOOTH_2;
		bValue[1] = DEFAULT_BLUETOOTH_3;
		bValue[2] = DEFAULT_BLUETOOTH_4;

		// 2.0,3.0,4.0
		int[] vValue = new int[3];
		vValue[0] = 20;
		vValue[1] = 30;
		vValue[2] = 40;

		int currVersion = (int) (Float.valueOf(version) * 10);
		int index = getIndex(currVersion, vValue);
		if (index == -1) {
			return blutoothCurrent;
		} else {
			return bValue[index];
		}
	}

	/**
	 * Sums screen and CPU draw, scaled by the cpu argument, plus wifi, gps and bluetooth when on.
	 * Example: cpuActive 200 at 0.5, screen 100 and wifi 120 give 320 mA. A null power record or a
	 * zero sum gives a random 1 to 300.
	 */
	private int getDefaultDischargingCurrent(Context cx, float cpu) {
		int current = 0;
		PowerData power = readPowerDataFile(cx);
		Random r = new Random();
		if (power == null) {
			current = r.nextInt(300) + 1;
		} else {
			int cpuValue = (int) (power.getCpuActive() * cpu);
			int screenValue = power.getScreenOn();
			int bluetoothValue = power.getBluetoothActive();
			int gpsValue = power.getGpsOn();
			int wifiValue = power.getWifiActive();

			if (wifiOn == -1) {
				wifiOn = Tools.isWifiEnabled(cx) ? 1 : 0;
			}
			// Unlike wifi and bluetooth, gps is re-queried on every call, so setGpsOn is
			// overwritten here.
			gpsOn = Tools.isGpsEnabled(cx) ? 1 : 0;
			if (bluetoothOn == -1) {
				bluetoothOn = Tools.isBluetoothEnabled() ? 1 : 0;
			}
			if (wifiOn == 1) {
				current += wifiValue;
			}
			if (gpsOn == 1) {
				current += gpsValue;
			}
			if (bluetoothOn == 1) {
				current += bluetoothValue;
			}
			current += cpuValue;
			current += screenValue;

			if (current == 0) {
				current = r.nextInt(300) + 1;
			}
		}

		return current;
	}

	/**
	 * At 90% or more the trickle figure, 200 to 249, is used regardless of plug. Otherwise AC
	 * gives 900 to 999, and USB or any other plug value gives 450 to 499.
	 */
	private int getDefaultChargingCurrent() {
		int current = 0;
		Random r = new Random();
		if (mLastLevel >= 90) {
			current = DEFAULT_CHARGING_TRICKLE + r.nextInt(50);
		} else {
			switch (mLastPlugged) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				current = DEFAULT_CHARGING_AC + r.nextInt(100);
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
			default:
				current = DEFAULT_CHARGING_USB + r.nextInt(50);
				break;
			}
		}
		return current;
	}

	/**
	 * Picks the figure for the nearest of four standard pixel areas. Example: 1080x2340 is
	 * 2527200, above the largest, giving the 1080 figure; 500000 is at or below the 384000/921600
	 * midpoint, giving the 480 figure.
	 */
	private int getScreenCurrent() {
		HalData hData = HalManager.getInstance().getHalData();
		int currWidth = hData.getScreenPixelW();
		int currHeight = hData.getScreenPixelH();

		int currSize = currWidth * currHeight;

		int current = DEFAULT_SCREEN_720;
		int[] vOption = new int[4]; // 屏幕分辨率，480x320，800x480，1280x720，1920x1080
		vOption[0] = 480 * 320;
		vOption[1] = 800 * 480;
		vOption[2] = 1280 * 720;
		vOption[3] = 1920 * 1080;

		int[] bOption = new int[4];
		bOption[0] = DEFAULT_SCREEN_320;
		bOption[1] = DEFAULT_SCREEN_480;
		bOption[2] = DEFAULT_SCREEN_720;
		bOption[3] = DEFAULT_SCREEN_1080;

		int index = getIndex(currSize, vOption);
		// getIndex returns -1 only for areas below the smallest option, which then get the 720
		// figure.
		if (index == -1) {
			current = DEFAULT_SCREEN_720;
		} else {
			current = bOption[index];
		}
		return current;
	}

	// 数列必须是顺序的，小到大
	private int getIndex(int value, int[] vOption) {
		if (vOption == null) {
			return -1;
		}

		int len = vOption.length;
		if (len == 1) {
			return 0;
		}

		if (len == 2) {
			return value >= (vOption[0] + vOption[1]) / 2 ? 1 : 0;
		}

		// 先判断是否等于中值
		int mIndex = len / 2;
		if (value == vOption[mIndex]) {
			return mIndex;
		}

		int i = 0;

		// 大于中值
		if (value > vOption[mIndex]) {
			for (i = mIndex; i < len; i++) {
				if (i + 1 >= len) {
					break;
				}
				if (value > vOption[i + 1]) {
					continue;
				}
				int middle = (vOption[i] + vOption[i + 1]) / 2;
				if (value >= middle) {
					i++;
				}
				break;
			}
			return i;
		}

		// 小于中值，比最小值还小时返回-1
		for (i = mIndex; i > 0; i--) {
			if (i - 1 < 0) {
				return i;
			}
			if (value < vOption[i - 1]) {
				continue;
			}
			int middle = (vOption[i] + vOption[i - 1]) / 2;
			if (value <= middle) {
				i--;
			}
			return i;
		}
		return -1;
	}

	/**
	 * Dismisses the notification and stores the opt-out under the same key that getInstance reads.
	 */
	BroadcastReceiver notNotifyReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finishNotifi(context);

			not_notify = true;
			SharedPreferences pref = context.getSharedPreferences("BatteryNotify", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("BatteryNotify", not_notify);
			editor.commit();
		}
	};

	/**
	 * Unregisters itself, so the flag it sets tells finishNotifi not to unregister it again;
	 * Android throws on unregistering a receiver twice.
	 */
	BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			context.unregisterReceiver(deleteReceiver);
			notify_delete = true;
		}
	};

	/**
	 * Assumes both receivers are currently registered with cx. After deleteReceiver has fired, it
	 * does nothing at all.
	 */
	private void finishNotifi(Context cx) {
		if (!notify_delete) {
			if (mNotifiMgr == null) {
				mNotifiMgr = (NotificationManager) cx.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			mNotifiMgr.cancel(NOTIFY_ID);
			cx.unregisterReceiver(deleteReceiver);
			cx.unregisterReceiver(notNotifyReceiver);
		}
	}

	/**
	 * A null from getPower is passed through as null; checkPowerData only adjusts a non-null
	 * record in place.
	 */
	private PowerData readPowerDataFile(Context cx) {
		PowerData power = new PowerData();
		power = BatteryFromSystemFile.getPower(cx);
		checkPowerData(power);
		return power;
	}

	/**
	 * Each field outside its plausible mA range is replaced: screen and bluetooth by resolution or
	 * version defaults, the rest by fixed defaults. A null argument only changes a local copy, not
	 * the caller's reference.
	 */
	private void checkPowerData(PowerData power) {
		if (power == null) {
			power = new PowerData();
		}
		int screenOn = power.getScreenOn();
		int wifiActive = power.getWifiActive();
		int bluetoothActive = power.getBluetoothActive();
		int gpsOn = power.getGpsOn();
		int cpuActive = power.getCpuActive();

		if (screenOn < 30 || screenOn > 250) {
			screenOn = getScreenCurrent();
			power.setScreenOn(screenOn);
		}
		if (wifiActive < 60 || wifiActive > 200) {
			wifiActive = DEFAULT_WIFI;
			power.setWifiActive(wifiActive);
		}
		if (bluetoothActive < 17 || bluetoothActive > 225) {
			bluetoothActive = getBluetoothCurrent();
			power.setBluetoothActive(bluetoothActive);
		}
		if (gpsOn < 24 || gpsOn > 170) {
			gpsOn = DEFAULT_GPS;
			power.setGpsOn(gpsOn);
		}
		if (cpuActive < 65 || cpuActive > 577) {
			cpuActive = DEFAULT_CPU;
			power.setCpuActive(cpuActive);
		}
	}

}
