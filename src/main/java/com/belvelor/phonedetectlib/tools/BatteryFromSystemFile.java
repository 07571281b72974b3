/*
 * Collects battery status text from sysfs files and average power figures from the system's
 * PowerProfile class. getBatteryData first checks whether /sys/class/power_supply/battery is a
 * link to another directory. If it is, it reads that directory's uevent file, then its charging
 * file. It falls back to getData, which scans /sys/devices/platform/ for entries ending in
 * "battery" and joins their uevent files. getFileContent does all file reading, turning each line
 * into text ending with ";". getPower reads PowerProfile values through reflection.
 */
package com.belvelor.phonedetectlib.tools;

import android.content.Context;

import com.belvelor.phonedetectlib.hal.parts.data.battery.PowerData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统文件获取电池数据
 */
public class BatteryFromSystemFile {
    /**
     * The constant mBatteryPath.
     */
    private static final String mBatteryPath = "/sys/class/power_supply/battery";
    /**
     * The constant mFileSubString1.
     */
    private static final String mFileSubString1 = "/sys/devices/platform/";
    /**
     * The constant mFileSubString2.
     */
    private static final String mFileSubString2 = "/power_supply/battery/uevent";
    /**
     * Gets data.
     *
     * @return the data
     */
    private static String getData() {
        // Returns null when the platform folder is unreadable, empty, or has no battery entries.
        // If battery entries exist but none of their files can be read, it returns "" instead.
        String mContent = null;
        File mFile = new File(mFileSubString1);
        boolean mCanRead = mFile.canRead();
        if (mCanRead) {
            String[] lists = mFile.list();
            if (lists == null || lists.length == 0) {
                return mContent;
            }
            List<String> batteryList = new ArrayList<String>();
            for (int i = 0; i < lists.length; i++) {
                boolean isBatteryFile = lists[i].endsWith("battery");
                if (isBatteryFile) {
                    batteryList.add(lists[i]);
                }
            }
            int size = batteryList.size();
            if (size == 0) {
                return mContent;
            }
            ArrayList<String> data = new ArrayList<String>();
            for (int i = 0; i < size; i++) {
                String batteryName = batteryList.get(i);
                // Example: an entry "x.battery" gives
                // /sys/devices/platform/x.battery/power_supply/battery/uevent.
                String path = mFileSubString1 + batteryName + mFileSubString2;
                String fileContent = getFileContent(path);
                if (fileContent != null) {
                    data.add(fileContent);
                }
            }
            size = data.size();
            // The file texts are joined with nothing between them, because each line already ends
            // with ";".
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append(data.get(i));
            }
            mContent = sb.toString();
        }
        return mContent;
    }

    /**
     * Gets file content.
     *
     * @param path the path
     * @return the file content
     */
    public static String getFileContent(String path) {
        // Returns null only when the file is missing or unreadable. If reading fails partway, the
        // lines read so far are returned.
        String content = null;
        File file = new File(path);
        if (file.exists()) {
            boolean canRead = file.canRead();
            if (canRead) {
                BufferedReader br = null;
                InputStreamReader isr = null;
                FileInputStream fis = null;
                StringBuilder sb = new StringBuilder();
                try {
                    fis = new FileInputStream(file);
                    isr = new InputStreamReader(fis);
                    br = new BufferedReader(isr);
                    String data = null;
                    while ((data = br.readLine()) != null) {
                        // Example: the lines "A=1" and "B=2" become "A=1;B=2;".
                        sb.append(data).append(";");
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
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                content = sb.toString();
            }
        }
        return content;
    }

    /**
     * Gets battery data.
     *
     * @return the battery data
     */
    public static String getBatteryData() {
        String content;
        // This is null unless the battery path resolves to some other directory.
        String mBatteryPropertiesPath = getFileProperties();
        if (mBatteryPropertiesPath == null) {// 如果系统没有这个链接
            // 文件，就从"/sys/devices/platform/"下查找电池文件
            content = getData();
        } else {
            String path = mBatteryPropertiesPath + "/uevent";
            content = getFileContent(path);
            // Only a missing or unreadable file gives null here. An empty file gives "", which
            // ends the fallback chain.
            if (content == null) {// 当前版本系统没有"uevent"文件
                path = mBatteryPropertiesPath + "/charging";
                content = getFileContent(path);
                if (content == null) {// 当前系统没有"charging"文件
                    // 从"/sys/devices/platform/"中查找
                    content = getData();
                }
            }
        }
        return content;
    }

    /**
     * Gets file properties.
     *
     * @return the file properties
     */
    private static String getFileProperties() {
        File file = new File(mBatteryPath);
        String mBattery = null;
        try {
            // Canonical resolution follows symbolic links, so a linked battery folder yields its
            // target path.
            String canonicalPath = file.getCanonicalPath();
            mBattery = canonicalPath;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A result equal to the input means the path is not a link. In that case, or after an
        // IOException, null makes the caller scan the platform folder.
        if (mBatteryPath.equals(mBattery)) {
            mBattery = null;
        }
        return mBattery;
    }
    /**
     * 利用反射拿到PowerProfile对象
     */
    private static final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

    /**
     * Gets power.
     *
     * @param cx the cx
     * @return the power
     */
    public static PowerData getPower(Context cx) {
        PowerData powerData = null;
        try {
            // PowerProfile is reached only through reflection. Any of the caught failures leaves
            // powerData null, so callers must handle a null result.
            Class<?> clz = Class.forName(POWER_PROFILE_CLASS);
            Object mPowerProfile = clz.getConstructor(Context.class)
                    .newInstance(cx);
            Method method = clz.getMethod("getAveragePower", String.class);
            // getAveragePower returns a boxed double. The (int) casts below truncate it, so 0.9
            // becomes 0 and 120.7 becomes 120.
            double screenOn = (Double) method.invoke(mPowerProfile, "screen.on");
            double bluetoothActive = (Double) method.invoke(mPowerProfile,
                    "bluetooth.active");
            double wifiActive = (Double) method.invoke(mPowerProfile,
                    "wifi.active");
            double gps = (Double) method.invoke(mPowerProfile, "gps.on");
            double cpuActive = (Double) method.invoke(mPowerProfile,
                    "cpu.active");
            powerData = new PowerData();
            powerData.setScreenOn((int) screenOn);
            powerData.setBluetoothActive((int) bluetoothActive);
            powerData.setGpsOn((int) gps);
            powerData.setWifiActive((int) wifiActive);
            powerData.setCpuActive((int) cpuActive);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return powerData;
    }
}
