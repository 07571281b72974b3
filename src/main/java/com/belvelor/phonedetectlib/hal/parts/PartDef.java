/*
 * Holds the constant tables that describe each hardware part: a string key, an int type number,
 * and matching entries in parallel arrays for display name, long description, detail image and
 * icon. A part's TYPE_ value is its position in partNameArray, so the same number indexes every
 * other table, and getPartType turns a key back into that number. The STATE_ values are what parts
 * report. PartFlash, for example, returns STATE_NORMAL or STATE_NONE from getState and carries
 * that value into its PartResult.
 */
package com.belvelor.phonedetectlib.hal.parts;

import android.content.pm.PackageManager;

import com.belvelor.phonedetectlib.R;

public class PartDef {

    /**
     * PartFlash reports STATE_NORMAL when the device lists the flash feature and STATE_NONE when
     * it does not. No constant takes the value 2.
     */
    public static final int STATE_NONE = -1; // 模块不支持

    public static final int STATE_NORMAL = 0; // 模块正常

    public static final int STATE_EXCEPTION = 1; // 模块异常

    public static final int STATE_NO_SHOW = 3; // 模块隐藏

    public static final int STATE_NO_TEST = 4; // 模块不能测试

    /**
     * Several keys reuse PackageManager feature strings, so they compare directly with
     * FeatureInfo.name from the system feature list; the rest are plain labels defined here. Keys
     * must stay distinct, because getPartType returns the first match.
     */
    public static final String PART_CPU = "CPU";
    public static final String PART_MEMORY = "MEMORY";
    public static final String PART_WIFI = PackageManager.FEATURE_WIFI;
    public static final String PART_GPS = PackageManager.FEATURE_LOCATION_GPS;
    public static final String PART_CAMERA = PackageManager.FEATURE_CAMERA;
    public static final String PART_CAMERA_FRONT = PackageManager.FEATURE_CAMERA_FRONT;
    public static final String PART_BLUETOOTH = PackageManager.FEATURE_BLUETOOTH;
    public static final String PART_SPEAKER = "SPEAKER";
    public static final String PART_BATTERY = "BATTERY";
    public static final String PART_VIBRATE = "VIBRATE";
    public static final String PART_FLASH = PackageManager.FEATURE_CAMERA_FLASH;
    /**
     * Written as a literal rather than a PackageManager constant, but the value is the same string
     * that PackageManager.FEATURE_MICROPHONE holds.
     */
    public static final String PART_MICROPHONE = "android.hardware.microphone";
    public static final String PART_SENSOR_LIGHT = PackageManager.FEATURE_SENSOR_LIGHT;
    public static final String PART_SENSOR_ACCELER = PackageManager.FEATURE_SENSOR_ACCELEROMETER;
    /**
     * The orientation key holds the compass feature string, so a lookup with
     * FEATURE_SENSOR_COMPASS yields TYPE_SENSOR_ORIENTATION (14).
     */
    public static final String PART_SENSOR_ORIENTATION = PackageManager.FEATURE_SENSOR_COMPASS;
    public static final String PART_SENSOR_PROXIMITY = PackageManager.FEATURE_SENSOR_PROXIMITY;
    public static final String PART_SENSOR_GYRO = PackageManager.FEATURE_SENSOR_GYROSCOPE;
    public static final String PART_KEY = "KEY";
    public static final String PART_SCREEN = "SCREEN";
    public static final String PART_SCREEN_TOUCH = "SCREEN_TOUCH";
    public static final String PART_HEADSET_PLUGIN = "HEADSET_PLUGIN";
    public static final String PART_MULTI_TOUCH = "MULTI_TOUCH";
    public static final String PART_SEAL = "SEAL";

    /**
     * Each TYPE_ value equals the position of its PART_ key in partNameArray and of its entries in
     * the other tables; for example TYPE_FLASH is 10 and partNameArray[10] is PART_FLASH. The
     * gravity through rotation-vector keys below sit next to their types but follow the same rule.
     * Adding a part means appending to every table at the same index.
     */
    public static final int TYPE_CPU = 0;
    public static final int TYPE_MEMORY = 1;
    public static final int TYPE_WIFI = 2;
    public static final int TYPE_GPS = 3;
    public static final int TYPE_CAMERA = 4;
    public static final int TYPE_CAMERA_FRONT = 5;
    public static final int TYPE_BLUETOOTH = 6;
    public static final int TYPE_SPEAKER = 7;
    public static final int TYPE_BATTERY = 8;
    public static final int TYPE_VIBRATE = 9;
    public static final int TYPE_FLASH = 10;
    public static final int TYPE_MICROPHONE = 11;
    public static final int TYPE_SENSOR_LIGHT = 12;
    public static final int TYPE_SENSOR_ACCELER = 13;
    public static final int TYPE_SENSOR_ORIENTATION = 14;
    public static final int TYPE_SENSOR_PROXIMITY = 15;
    public static final int TYPE_SENSOR_GYRO = 16;
    public static final String PART_SENSOR_GRAVITY = "SENSOR_GRAVITY";
    public static final int TYPE_SENSOR_GRAVITY = 17;
    public static final String PART_SENSOR_AMBIENT_TEMPERATURE = "SENSOR_AMBIENT_TEMPERATURE";
    public static final int TYPE_SENSOR_AMBIENT_TEMPERATURE = 18;
    public static final String PART_SENSOR_LINEAR_ACCELERATION = "SENSOR_LINEAR_ACCELERATION";
    public static final int TYPE_SENSOR_LINEAR_ACCELERATION = 19;
    public static final String PART_SENSOR_MAGNETIC_FIELD = "SENSOR_MAGNETIC_FIELD";
    public static final int TYPE_SENSOR_MAGNETIC_FIELD = 20;
    public static final String PART_SENSOR_PRESSURE = "SENSOR_PRESSURE";
    public static final int TYPE_SENSOR_PRESSURE = 21;
    public static final String PART_SENSOR_RELATIVE_HUMIDITY = "SENSOR_RELATIVE_HUMIDITY";
    public static final int TYPE_SENSOR_RELATIVE_HUMIDITY = 22;
    public static final String PART_SENSOR_ROTATION_VECTOR = "SENSOR_ROTATION_VECTOR";
    public static final int TYPE_SENSOR_ROTATION_VECTOR = 23;
    public static final int TYPE_SCREEN = 24;
    public static final int TYPE_KEY = 25;
    public static final int TYPE_SEAL = 26;
    public static final int TYPE_SCREEN_TOUCH = 27;
    public static final int TYPE_HEADSET_PLUGIN = 28;
    public static final int TYPE_MULTI_TOUCH = 29;

    /**
     * The lookup table for getPartType, with 30 entries for indices 0 to 29. The array is public
     * and not final, so changing an entry changes every later lookup.
     */
    public static String[] partNameArray = {
            PART_CPU,//0
            PART_MEMORY, //1
            PART_WIFI, //2
            PART_GPS, //3
            PART_CAMERA, //4
            PART_CAMERA_FRONT, //5
            PART_BLUETOOTH, //6
            PART_SPEAKER, //7
            PART_BATTERY, //8
            PART_VIBRATE, //9
            PART_FLASH, //10
            PART_MICROPHONE, //11
            PART_SENSOR_LIGHT, //12
            PART_SENSOR_ACCELER, //13
            PART_SENSOR_ORIENTATION, //14 指南针
            PART_SENSOR_PROXIMITY, //15 距离传感器
            PART_SENSOR_GYRO, //16
            PART_SENSOR_GRAVITY, //17 重力感应器
            PART_SENSOR_AMBIENT_TEMPERATURE,//18 环境温度传感器
            PART_SENSOR_LINEAR_ACCELERATION,// 19 线性加速度传感器
            PART_SENSOR_MAGNETIC_FIELD,// 20 磁场传感器
            PART_SENSOR_PRESSURE, // 21 压力传感器
            PART_SENSOR_RELATIVE_HUMIDITY, // 22 相对湿度传感器
            PART_SENSOR_ROTATION_VECTOR, // 23
            PART_SCREEN,//24
            PART_KEY, //25
            PART_SEAL, //26
            PART_SCREEN_TOUCH, //27
            PART_HEADSET_PLUGIN, //28
            PART_MULTI_TOUCH //29
    };

    /**
     * Short display names, one per type index in the same order. PartFlash passes
     * partDescNameArray[TYPE_FLASH] into its PartData as the description name.
     */
    public static String[] partDescNameArray = {
            "CPU", //0
            "内存", //1
            "WIFI", //2
            "GPS", //3
            "摄像头", //4
            "前置摄像头", //5
            "蓝牙", //6
            "喇叭", //7
            "电池", //8
            "震动器", //9
            "闪光灯", //10
            "麦克风", //11
            "光线传感器", //12
            "加速感应器", //13
            "数字指南针", //14
            "距离感应器", //15
            "陀螺仪", //16
            "重力感应器", //17
            "环境温度感应器", //18
            "线性加速度感应器", //19 线性加速度传感器
            "磁场感应器", //20 磁场传感器
            "压力感应器", //21 压力传感器
            "相对湿度感应器", //22 相对湿度传感器
            "旋转矢量感应器", //23
            "屏幕", //24
            "按键", //25
            "密封性", //26
            "触屏", //27
            "耳机", //28
            "多点触控" //29

    };

    /**
     * Long descriptions, 30 entries in type order. Entry 24 (TYPE_SCREEN) is a pattern with three
     * positional integers, so it must go through String.format, e.g.
     * String.format(partDescArray[TYPE_SCREEN], 1080, 2340, 440) fills them in the order given.
     */
    public static String[] partDescArray = {
            "CPU",
            "内存",
            "无线保真技术，与蓝牙技术一样，属于办公室家庭中使用的短距离无线技术",
            "通过接收GPS(Global Positioning System）卫星信号，实现用户手机的地理位置标识。在手机民用领域，其定位精度约为10米左右，主要应用于手机地图导航、周边商户与社交网络好友的搜寻等。 ",
            "后置摄像头",
            "前置摄像头",
            "支持设备短距离通信(10m内)的无线电技术，支持设备与外设之间的无线信息交换",
            "通过电流强弱信号将震膜的震动转化为声音在空气中的震动，从而实现声音的播放。",
            "充电式锂电池",
            "通过在微型马达的转轴上预置偏心转轮以实现转动时的震动功能。",
            "LED补光灯",
            "通过震膜的震动将声音在空气中的震动转化为电流的强弱信号，从而实现声音的监听与录制。",
            "检测当前环境光线强度，主要用于屏幕亮度的自动调整。当用户开启手机设置中的亮度自动调节功能时，系统将根据光线传感器的感测值在较暗环境中适当降低屏幕亮度，从而实现节能；反之，在户外等强光照射状态下自动提升亮度以便提升操作可视性。",
            "加速传感器是惯性导航和惯性制导系统的基本测量元件之一，其本质上是一个振荡系统，安装于运动载体的内部，可以用来测量载体的在各个方向上的加速度，包括重力。",
            "数字指南针指向的精确度受磁性或其他环境干扰影响。指南针有时可能需要以8字形晃动校准。",
            "根据反射光学原理检测较为接近的物体，目前最典型的应用场景为来电接听时，它们会发出人眼看不到的红外光，一旦手机传感器与脸部皮肤离距离拉近，光学探测器便会检测从皮肤反射回来的光的总量的转变，从而自动关闭屏幕背景灯，实现长时间通话的节能功能。",
            "三轴数字陀螺仪，是一款基于角动量守恒原理，用于测量角度或维持方向的器件。其最大的作用就是“测量角速度，以判别物体的运动状态”所以也称为运动传感器。",
            "重力感应器",
            "环境温度感应器",
            "线性加速度感应器",
            "磁场感应器",
            "压力感应器",
            "相对湿度感应器",
            "旋转矢量感应器",
            "%1$dx%2$d像素分辨率，%3$ddpi",
            "按键的保底寿命为10万次点击",
            "检测壳体共振的细微变化，发现壳体的细微裂缝",
            "触屏安装在显示器屏幕前面，用于检测用户触摸位置，接受后送触摸屏控制器",
            "耳机",
            "多点触控"
    };

    /**
     * 获取 枚举类型
     */
    public static int getPartType(String partName) {
        // Linear scan that returns the index of the first equal key. A name not in the table,
        // including null since equals(null) is false, leaves -1, which lies outside every table
        // and must be checked before indexing. Example:
        // getPartType(PackageManager.FEATURE_CAMERA_FLASH) stops at i = 10 and returns TYPE_FLASH.
        int type = -1;

        for (int i = 0; i < partNameArray.length; i++) {
            if (partNameArray[i].equals(partName)) {
                type = i;
                break;
            }
        }

        return type;
    }

    /**
     * Detail images by type index, 30 entries. Indices 0, 1, 28 and 29 hold 0 instead of a
     * drawable id, so callers have to treat 0 as "no image" before loading it.
     */
    public static int[] partImageArray = {
            0, //0
            0, //1
            R.drawable.devices_wifi, //2
            R.drawable.devices_gps, //3
            R.drawable.devices_rear_camera, //4
            R.drawable.devices_front_camera, //5
            R.drawable.devices_bluetooth, //6
            R.drawable.devices_speaker, //7
            R.drawable.devices_battery, //8
            R.drawable.devices_vibrator, //9
            R.drawable.devices_flash, //10
            R.drawable.devices_microphone, //11
            R.drawable.devices_sensor_light, //12
            R.drawable.devices_sensor_acceleration, //13
            R.drawable.devices_compass, //14 指南针
            R.drawable.devices_sensor_distance, //15 距离传感器
            R.drawable.devices_gyro, //16
            R.drawable.devices_sensor_gravity, //17 重力感应器
            R.drawable.devices_sensor_temperature,//18 环境温度传感器
            R.drawable.devices_sensor_linearacceleration,// 19 线性加速度传感器
            R.drawable.devices_sensor_magneticfield,// 20 磁场传感器
            R.drawable.devices_sensor_pressure, // 21 压力传感器
            R.drawable.devices_sensor_humidity, // 22 相对湿度传感器
            R.drawable.devices_sensor_rotate, // 23
            R.drawable.devices_display,//24
            R.drawable.devices_button, //25
            R.drawable.devices_sealability, //26
            R.drawable.devices_touch, //27
            0, //28
            0, //29

    };

    /**
     * Icons cover only types 0 to 16 (17 entries). Indexing with TYPE_SENSOR_GRAVITY (17) or any
     * later type throws ArrayIndexOutOfBoundsException, so callers must bound the index by
     * partIconArray.length.
     */
    public static int[] partIconArray = {
            R.drawable.hardware_icon_cpu,//0
            R.drawable.hardware_icon_mem, //1
            R.drawable.hardware_icon_wifi, //2
            R.drawable.hardware_icon_gps, //3
            R.drawable.hardware_icon_camera, //4
            R.drawable.hardware_icon_camera_front, //5
            R.drawable.hardware_icon_bluetooth, //6
            R.drawable.hardware_icon_speaker, //7
            R.drawable.hardware_icon_battery, //8
            R.drawable.hardware_icon_vibrate, //9
            R.drawable.hardware_icon_flash, //10
            R.drawable.hardware_icon_microphone, //11
            R.drawable.hardware_icon_sensor_light, //12
            R.drawable.hardware_icon_sensor_acceler, //13
            R.drawable.hardware_icon_compass, //14 指南针
            R.drawable.hardware_icon_sensor_range, //15 距离传感器
            R.drawable.hardware_icon_gyro //16
    };

}
