/*
 * Maps a part name to the object that checks that part, comparing names without regard to case.
 * The int overloads look the name up in PartDef.partNameArray, and isManual defaults to false.
 * Wi-Fi, GPS, Bluetooth, battery and gyroscope parts are fetched from the monitor held by the
 * HalManager singleton, while every other recognised name builds a new part with the application
 * context. KEY, SEAL and any unknown name give null, so callers must check the result.
 */
package com.belvelor.phonedetectlib.hal.parts;

import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.AccelerometerMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.AmbientTemperatureMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.GravityMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.LightMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.LinearAccelerationMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.MagneticFieldMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.OrientationMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.PressureMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.ProximityMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.RelativeHumidityMonitor;
import com.belvelor.phonedetectlib.hal.parts.monitor.sensor.RotationVectorMonitor;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.utils.PhoneDetectApp;

public class PartsFactory {

    public static IBaseParts createPart(int pos) {
        // pos must be a valid index into PartDef.partNameArray, or an
        // ArrayIndexOutOfBoundsException is thrown.
        return createPart(PartDef.partNameArray[pos],false);
    }
    public static IBaseParts createPart(int pos, boolean isManual) {
        return createPart(PartDef.partNameArray[pos],isManual);
    }

    public static IBaseParts createPart(String name, boolean isManual) {
        // 真实部件
        IBaseParts p = null;
        // A null name throws NullPointerException at this first comparison.
        if (name.equalsIgnoreCase("CPU")) { // CPU
            p = new PartCPU();
        } else if (name.equalsIgnoreCase("MEMORY")) { // MEMORY
            // PartMemory reads RAM and storage in its constructor, so each call takes fresh
            // figures.
            p = new PartMemory(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("android.hardware.wifi")) { // WIFI
            // Returned as the monitor gives it; the factory does not create a new object for this
            // name.
            p = HalManager.getInstance().getHalMonitor().getWifiMonitor();

        } else if (name.equalsIgnoreCase("android.hardware.location.gps")) { // GPS
            p = HalManager.getInstance().getHalMonitor().getGPSMonitor();

        } else if (name.equalsIgnoreCase("android.hardware.camera")) { // CAMERA
            // isManual reaches only the two camera parts; every other branch ignores it.
            p = new PartCamera(PhoneDetectApp.getApp(),isManual);
        } else if (name.equalsIgnoreCase("android.hardware.camera.front")) { // CAMERA_FRONT
            p = new PartCameraFront(PhoneDetectApp.getApp(),isManual);
        } else if (name.equalsIgnoreCase("android.hardware.bluetooth")) { // BLUETOOTH
            p = HalManager.getInstance().getHalMonitor().getBluetoothMonitor();
        } else if (name.equalsIgnoreCase("SPEAKER")) { // SPEAKER
            p = new PartSpeaker(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("BATTERY")) { // BATTERY
            p = HalManager.getInstance().getHalMonitor().getBatteryMonitor();
        } else if (name.equalsIgnoreCase("VIBRATE")) { // VIBRATOR
            p = new PartVibrator(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("android.hardware.camera.flash")) { // FLASH
            p = new PartFlash(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("android.hardware.microphone")) { // MICROPHONE
            p = new PartMicrophone(PhoneDetectApp.getApp());

        } else if (name.equalsIgnoreCase("android.hardware.sensor.light")) { // LIGHT
            // Sensor parts other than the gyroscope are built anew on each call.
            p = new LightMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("android.hardware.sensor.accelerometer")) { // ACCEL
            p = new AccelerometerMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("android.hardware.sensor.compass")) { // COMPASS
            p = new OrientationMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("android.hardware.sensor.proximity")) { // PROXIMITY 接近传感器

            p = new ProximityMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("android.hardware.sensor.gyroscope")) { // GYROSCOPE  陀螺仪
            // Unlike the other sensors, the gyroscope part is taken from the HAL monitor.
            p = HalManager.getInstance().getHalMonitor().getGyroscopeMonitor();
        } else if (name.equalsIgnoreCase("SENSOR_GRAVITY")) { // GRAVITY 重力加速度

            p = new GravityMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("SENSOR_AMBIENT_TEMPERATURE")) { // TEMPERATURE 环境温度
            p = new AmbientTemperatureMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("SENSOR_LINEAR_ACCELERATION")) { // LINEAR_ACCEL 线性加速度

            p = new LinearAccelerationMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("SENSOR_MAGNETIC_FIELD")) { // MAGNETIC 磁力计

            p = new MagneticFieldMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("SENSOR_PRESSURE")) { // PRESSURE 大气压强（气压）

            p = new PressureMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("SENSOR_RELATIVE_HUMIDITY")) { // HUMIDITY 相对湿度

            p = new RelativeHumidityMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("SENSOR_ROTATION_VECTOR")) { // ROTATION_VECTOR 旋转矢量

            p = new RotationVectorMonitor(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("SCREEN")) { // 屏幕

            // PartScreen measures the display in its constructor.
            p = new PartScreen(PhoneDetectApp.getApp());
        } else if (name.equalsIgnoreCase("KEY")) { // 按键

        } else if (name.equalsIgnoreCase("SEAL")) { // 密封
            // SEAL, like KEY above and any name that matches no branch, leaves the result null.
            p = null;
        }


        // null here means the name has no part object, and callers must test for it before use.
        return p;
    }

}
