/*
 * Gathers hardware details of an Android device: build fields, CPU, memory and storage figures,
 * screen metrics, sensor names, camera resolutions and battery state. These are turned into a list
 * of titled rows for display. The constructor fills most values into a HardWareDevice at once,
 * while battery values arrive later through a sticky broadcast receiver. That receiver tells the
 * listener once, and getEquipmentInformation then unregisters it and builds the row list from the
 * stored values. Static helpers answer single questions, such as whether a camera, flash or sensor
 * exists, without creating an instance.
 */
package vellatec.android.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import vellatec.android.entity.DeviceBean;
import vellatec.android.utils.DebugUtil;

import java.util.ArrayList;
import java.util.List;

public class DeviceManager {
	Context context;
	OnDeviceListener onDeviceListener;
	HardWareDevice hardWareDevice;

	/**
	 * The receiver is registered before hardWareDevice and the listener are assigned; when
	 * constructed on the main thread, onReceive cannot run until the constructor returns, so both
	 * fields are set by the time it reads them.
	 */
	public DeviceManager(Context context,OnDeviceListener onDeviceListener) {
		this.context = context;
		registerBatteryReceiver();
		this.onDeviceListener=onDeviceListener;
		
		hardWareDevice = new HardWareDevice();
		initDeviceInfo();
	}
	
	/**
	 * Fills every non-battery field of hardWareDevice in one pass; battery fields stay unset until
	 * the first broadcast reaches batteryReceiver.
	 */
	private void initDeviceInfo(){
		hardWareDevice.setBrandname(Build.BRAND);// 手机品牌
		hardWareDevice.setDeviceNo(Build.ID);// 构建ID
		hardWareDevice.setModelname(Build.MODEL);// 手机型号
		hardWareDevice.setOS(Build.DISPLAY);// 手机系统
		hardWareDevice.setOSversion(Build.VERSION.RELEASE);// 系统版本
		
		
		// The CPU counts and frequencies are concatenated with "" so they can be stored as strings
		// whatever numeric type CMDExecute returns.
		hardWareDevice.setCPUmod(CMDExecute.getCpuModel());// CPU型号
		hardWareDevice.setCPUnum(CMDExecute.getNumCores()+"");// CPU核心数
		hardWareDevice.setCPU_curF(CMDExecute.getCurCpuFreq()+"");// 当前频率
		hardWareDevice.setCPU_maxF(CMDExecute.getMaxCpuFreq()+"");// 最大频率
		hardWareDevice.setCPU_minF(CMDExecute.getMinCpuFreq()+"");// 最小频率
		
		hardWareDevice.setMemory_actual_size(CMDExecute.getTotalMemory(context));// 内存实际大小
		hardWareDevice.setMemory_surplus_size(CMDExecute.getAvailMemory(context));// 内存剩余大小
		
		hardWareDevice.sd_total = CMDExecute.getSDTotalSize(context);
		hardWareDevice.sd_surplus = CMDExecute.getSDAvailableSize(context);
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		hardWareDevice.setScreen_distinguishability(dm.widthPixels + " X "
				+ dm.heightPixels);// 屏幕分辩率
		// Diagonal in pixels divided by densityDpi, truncated to an int: for 1080 x 1920 at 480
		// dpi, sqrt(4852800) ≈ 2202.9, / 480 ≈ 4.59, stored as 4.
		int screanSize=    (int) (Math.sqrt(dm.widthPixels*dm.widthPixels+dm.heightPixels*dm.heightPixels)/dm.densityDpi);
		hardWareDevice.setScreen_size(screanSize+"");// 屏幕大小
		hardWareDevice.setScreen_ppi(dm.densityDpi + "");// 屏幕密度

		// 获取传感器
		List<String> sensorlist = new ArrayList<String>();
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// One name per reported sensor, so two sensors of the same type, or a TYPE_TEMPERATURE and
		// a TYPE_AMBIENT_TEMPERATURE sensor, give repeated entries.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor sensor : sensors) {
			sensorlist.add(getSensorName(sensor));
		}
		hardWareDevice.setSensorlist(sensorlist);
		
		
		setCameraInfo();
	}

	public static String getBrand() {
		return Build.BRAND;// 手机品牌
	}

	public static String getDeviceNo() {
		return Build.ID;// 构建ID
	}

	public static String getModel() {
		return Build.MODEL;// 手机型号
	}

	public static String getCupModel() {
		return CMDExecute.getCpuModel();
	}

	/**
	 * Returns "" instead of null when total memory is unknown; CMDExecute.getTotalMemory is called
	 * twice, once for the check and once for the value.
	 */
	public static String getMemory(Context mContext) {
		return CMDExecute.getTotalMemory(mContext) == null ? "" : CMDExecute.getTotalMemory(mContext);
	}

	public static String getIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	// 获取前置摄像头像素
	public static String getCamera() {
		String cameraSize = "";
		Camera camera = null;
		// Every front-facing camera is opened in turn, so with several front cameras the last
		// one's resolution is returned; "" means none was found, and null means getCameraSize
		// could not decide.
		int num = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < num; ++i) {
			Camera.getCameraInfo(i, cameraInfo); // 得到每一个摄像头的信息
			if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) { // 前摄像头
				camera = Camera.open(i); // 打开当前摄像头
				List<Camera.Size> rearSizes = camera.getParameters()
						.getSupportedPictureSizes(); // 获取摄像头支持的尺寸
				cameraSize = getCameraSize(rearSizes);
			}
			// Releasing inside the loop frees each camera before the next index is opened, since a
			// camera held open can block further Camera.open calls.
			if (camera != null) {
				camera.stopPreview();
				camera.release(); // 释放资源
				camera = null;
			}
		}
		return cameraSize;
	}

	/**
	 * 获取wifi信息
	 */
	public String getWifi() {
		return hardWareDevice.wifi;
	}


	// 获取后置摄像头像素
	public static String getCameraBack() {
		// Same scan as getCamera but for back-facing cameras; exceptions from Camera.open are not
		// caught here, unlike in setCameraInfo.
		String cameraSize = "";
		Camera camera = null;
		int num = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < num; ++i) {
			Camera.getCameraInfo(i, cameraInfo); // 得到每一个摄像头的信息
			if (Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) { // 后摄像头
				camera = Camera.open(i); // 打开当前摄像头
				List<Camera.Size> rearSizes = camera.getParameters()
						.getSupportedPictureSizes(); // 获取摄像头支持的尺寸
				cameraSize = getCameraSize(rearSizes);
			}
			if (camera != null) {
				camera.stopPreview();
				camera.release(); // 释放资源
				camera = null;
			}
		}
		return cameraSize;
	}

	/**
	 * Maps the sensor type to a Chinese display label; any type not listed, including newer
	 * platform types, falls to the default label.
	 */
	private String getSensorName(Sensor sensor) {
		String type = "";
		switch (sensor.getType()) {
		case Sensor.TYPE_ACCELEROMETER:
			type = "加速度(重力)传感器";
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			type = "磁场传感器";
			break;
		case Sensor.TYPE_ORIENTATION:
			type = "方向传感器";
			break;
		case Sensor.TYPE_GYROSCOPE:
			type = "陀螺仪传感器";
			break;
		case Sensor.TYPE_LIGHT:
			type = "光线传感器";
			break;
		case Sensor.TYPE_PRESSURE:
			type = "压力传感器";
			break;
		case Sensor.TYPE_TEMPERATURE:
			type = "温度传感器";
			break;
		case Sensor.TYPE_PROXIMITY:
			type = "距离传感器";
			break;
		case Sensor.TYPE_GRAVITY:
			type = "重力传感器";
			break;
		case Sensor.TYPE_LINEAR_ACCELERATION:
			type = "线性加速度传感器";
			break;
		case Sensor.TYPE_ROTATION_VECTOR:
			type = "旋转矢量传感器";
			break;
		case Sensor.TYPE_RELATIVE_HUMIDITY:
			type = "湿度传感器";
			break;
		case Sensor.TYPE_AMBIENT_TEMPERATURE:
			type = "温度传感器";
			break;
		case Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED:
			type = "未校准磁力传感器";
			break;
		case Sensor.TYPE_GAME_ROTATION_VECTOR:
			type = "游戏动作传感器";
			break;
		case Sensor.TYPE_GYROSCOPE_UNCALIBRATED:
			type = "未校准陀螺仪传感器";
			break;
		case Sensor.TYPE_SIGNIFICANT_MOTION:
			type = "特殊动作触发传感器";
			break;
		case Sensor.TYPE_STEP_DETECTOR:
			type = "步行检测传感器";
			break;
		case Sensor.TYPE_STEP_COUNTER:
			type = "计步传感器";
			break;
		case Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR:
			type = "地磁旋转矢量传感器";
			break;
		case Sensor.TYPE_HEART_RATE:
			type = "心率传感器";
			break;
		default:
			type = "未知传感器";
		}
		return type;
	}

	/**
	 * Unregistering first freezes the battery values at the last broadcast received. The list is
	 * built once and cached in deviceBeans, so later calls return that same list without rereading
	 * any hardware or battery value.
	 */
	public List<DeviceBean> getEquipmentInformation() {
		unRegisterBatteryReceiver();
		// A list that exists but is empty is filled again, so clearing it forces a rebuild on the
		// next call.
		if(deviceBeans==null){
			deviceBeans=new ArrayList<DeviceBean>();
		}else if(deviceBeans.size()>0){
			return deviceBeans;
		}
		// Single-argument createItem rows are section headers, and the two-argument rows beneath
		// each header are label and value pairs.
		deviceBeans.add(createItem("基本信息"));
		deviceBeans.add(createItem("手机品牌",hardWareDevice.getBrandname()));
		deviceBeans.add(createItem("手机型号",hardWareDevice.getModelname()));
		deviceBeans.add(createItem("手机系统",hardWareDevice.getOS()));
		deviceBeans.add(createItem("系统版本",hardWareDevice.getOSversion()));
		
		deviceBeans.add(createItem("CPU"));
		deviceBeans.add(createItem("CPU型号",hardWareDevice.getCPUmod()));
		deviceBeans.add(createItem("CPU核心数",hardWareDevice.getCPUnum()));

		deviceBeans.add(createItem("最大频率",hardWareDevice.getCPU_maxF()));
		deviceBeans.add(createItem("最小频率",hardWareDevice.getCPU_minF()));
		deviceBeans.add(createItem("当前频率",hardWareDevice.getCPU_curF()));
		
		deviceBeans.add(createItem("屏幕"));
		deviceBeans.add(createItem("分辨率",hardWareDevice.getScreen_distinguishability()));
		deviceBeans.add(createItem("屏幕密度（dpi）",hardWareDevice.getScreen_ppi()));

		deviceBeans.add(createItem("电池"));
		deviceBeans.add(createItem("电池状态",hardWareDevice.getBattery_state()));
		deviceBeans.add(createItem("电池温度",hardWareDevice.getBattery_temp()));
		deviceBeans.add(createItem("当前电量",hardWareDevice.getBattery_electric()));
		

		deviceBeans.add(createItem("内存"));
		deviceBeans.add(createItem("内存实际容量",hardWareDevice.getMemory_actual_size()));
		deviceBeans.add(createItem("剩余内存容量",hardWareDevice.getMemory_surplus_size()));
		

		deviceBeans.add(createItem("闪存"));
		deviceBeans.add(createItem("sd卡总容量",hardWareDevice.sd_total));
		deviceBeans.add(createItem("sd卡剩余容量",hardWareDevice.sd_surplus));
		
		// The camera header and rows are added only for facings that exist; a present camera whose
		// resolution was never read shows a null detail.
		boolean flagBack = isHaveBackCamera();
		boolean flagFront =  isHaveFrontCamera();
		if (flagBack || flagFront) {
			deviceBeans.add(createItem("摄像头"));
			if (flagFront) {
				deviceBeans.add(createItem("前置摄像头",hardWareDevice.camera_front));
			}
			if (flagBack) {
				deviceBeans.add(createItem("后置摄像头",hardWareDevice.camera_back));
			}
		}
		
		deviceBeans.add(createItem("传感器"));
		
		// Sensor rows carry an empty detail, so only the sensor name is shown.
		for(String sensor:hardWareDevice.getSensorlist()){
			deviceBeans.add(createItem(sensor,""));
		}
		
		return deviceBeans;
	}

	
	
	/**
	 * Reads front and back resolutions into hardWareDevice in a single loop over all cameras. Any
	 * exception ends the scan silently, leaving the camera fields it had not reached unset.
	 */
	private void setCameraInfo() {
		try {
			Camera camera = null;
			List<Camera.Size> rearSizes;
			int num = Camera.getNumberOfCameras();
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			for (int i = 0; i < num; ++i) {
				Camera.getCameraInfo(i, cameraInfo); // 得到每一个摄像头的信息
				if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) { // 前摄像头
					camera = Camera.open(i); // 打开当前摄像头
					rearSizes = camera.getParameters()
							.getSupportedPictureSizes(); // 获取摄像头支持的尺寸
					hardWareDevice.camera_front = getCameraSize(rearSizes);
				}else if(Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) { // 后摄像头
					camera = Camera.open(i); // 打开当前摄像头
					rearSizes = camera.getParameters()
							.getSupportedPictureSizes(); // 获取摄像头支持的尺寸
					hardWareDevice.camera_back = getCameraSize(rearSizes);
				}
				if (camera != null) {
					camera.stopPreview();
					camera.release(); // 释放资源
					camera = null;
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Supported sizes may be listed smallest-first or largest-first, so the order is found from
	 * the first width that differs from the first entry's. If it is larger the list ascends and
	 * the last size is used; if smaller, the first. The result is in units of 10,000 pixels: 4000
	 * x 3000 gives 12000000 / 10000 = 1200, shown as "1200万像素".
	 */
	private static String getCameraSize(List<Camera.Size> rearSizes) {
		int currWidth = 0;

		for (int j = 0; j < rearSizes.size(); j++) {
			// 根据列表的排序方向取最大尺寸
			Camera.Size size = rearSizes.get(j);
			if (j == 0) {
				currWidth = size.width;
			} else {
				if (size.width > currWidth) {
					return  (rearSizes.get(rearSizes.size() - 1).width
									* rearSizes.get(rearSizes.size() - 1).height / 10000)
									+ "万像素";
				} else if(size.width < currWidth) {
					return  (rearSizes.get(0).width
									* rearSizes.get(0).height / 10000)
									+ "万像素";
				}
			}
		
		}
		// Reached when the list is empty, has one entry, or every width is equal, so no order can
		// be told; callers then store null.
		return null;
	}
 
	/**
	 * Null until the first getEquipmentInformation call, then holds the cached rows.
	 */
	List<DeviceBean> deviceBeans;

	/**
	 * Type "1" marks a header row that uses the title field.
	 */
	private DeviceBean createItem(String title) {
		DeviceBean mBean = new DeviceBean();
		mBean.setType("1");
		mBean.setTitle(title);
		return mBean;
	}
	/**
	 * Type "2" marks a detail row; the label goes into the subtitle and the status flag is set
	 * true.
	 */
	private DeviceBean createItem(String title, String detail) {
		DeviceBean mBean = new DeviceBean();
		mBean.setType("2");
		mBean.setSubTitle(title);
		mBean.setCbDetails(detail);
		mBean.setCbStatus(true);
		return mBean;
	}
	
	/**
	 * Same as the detail row above, but with an empty detail and the given status flag.
	 */
	private DeviceBean createItem(String title, boolean resutl) {
		DeviceBean mBean = new DeviceBean();
		mBean.setType("2");
		mBean.setSubTitle(title);
		mBean.setCbDetails("");
		mBean.setCbStatus(resutl);
		return mBean;
	}
	
	/**
	 * ACTION_BATTERY_CHANGED is sticky, so the receiver is sent the current battery state soon
	 * after registering instead of waiting for a change.
	 */
	public void registerBatteryReceiver() {
		context.registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Android throws IllegalArgumentException when the receiver is not registered, so a second
	 * call is caught here and does nothing.
	 */
	public void unRegisterBatteryReceiver() {
		try {
			context.unregisterReceiver(batteryReceiver);
		} catch (IllegalArgumentException e) {
			// 已经注销过
		}
	}

	/**
	 * Builds a text summary only for the debug log, then stores three display values in
	 * hardWareDevice and notifies the listener.
	 */
	public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String rest = "";
			// 得到当前的电量
			int batterylevel = intent.getIntExtra("level", 0);

			rest += "当前电量：" + batterylevel + "\n";
			// 电池总量
			int scale = intent.getIntExtra("scale", 100);

			// Percentage is level * 100 / scale in integer math: level 45 with scale 100 gives 45.
			rest += "电池容量：" + scale + "\n";
			// 电池还剩百分比
			rest += "电池剩余百分比：" + (batterylevel * 100 / scale) + "%" + "\n";

			// 剩余电量
			int level = intent.getIntExtra("level", -1);
			// 健康状态
			int health = intent.getIntExtra("health", -1);
			// 电压
			int voltage = intent.getIntExtra("voltage", -1);
			// 温度
			int temperature = intent.getIntExtra("temperature", -1);
			// 状态
			int status = intent.getIntExtra("status", -1);
			// 电池类型
			String technology = intent.getStringExtra("technology");
			// 电源插座
			int plugged = intent.getIntExtra("plugged", -1);

			// Health, status and plug values are logged as the raw integers, with -1 when the
			// extra is missing.
			rest += "剩余电量:" + level + "\n";
			rest += "健康状态:" + health + "\n";
			rest += "电压值:" + voltage + "mv\n";
			// The temperature extra is in tenths of a degree Celsius, so 315 logs as 31.5.
			rest += "温度:" + temperature * 0.1 + "\n";
			rest += "电池类型:" + technology + "\n";
			rest += "电池状态:" + status + "\n";
			rest += "电源插座:" + plugged + "\n";

			// A status outside these five constants, including the -1 default, leaves the stored
			// state as "".
			String BatteryStatus = "";
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				BatteryStatus = "充电状态";
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				BatteryStatus = "放电状态";
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				BatteryStatus = "未充电";
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				BatteryStatus = "充满电";
				break;
			case BatteryManager.BATTERY_STATUS_UNKNOWN:
				BatteryStatus = "未知道状态";
				break;
			}
			DebugUtil.d(rest);
			// The raw level is stored with "%" appended, not the scaled percentage computed above.
			hardWareDevice.setBattery_electric(level+"%");// 当前电量
			hardWareDevice.setBattery_state(BatteryStatus);// 电池状态
			// Dividing by 10.0 gives one decimal place: 315 is stored as "31.5℃".
			hardWareDevice.setBattery_temp((temperature / 10.0)+"℃");// 电池温度
			
			
			// Nulling the listener after the first call means onBatteryReady fires only once per
			// DeviceManager, even though later broadcasts keep updating the stored values.
			if(onDeviceListener!=null){
				onDeviceListener.onBatteryReady();
				onDeviceListener=null;
			}
			
			
			
		}

	};
	
	/**
	 * 是否有后置摄像头
	 */
	public static boolean isHaveBackCamera() {
		boolean flag = false;
		// Reads only CameraInfo and stops at the first back-facing camera, without opening any
		// camera.
		int num = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < num; ++i) {
			Camera.getCameraInfo(i, cameraInfo); // 得到每一个摄像头的信息
			if (Camera.CameraInfo.CAMERA_FACING_BACK == cameraInfo.facing) { // 后摄像头
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 是否有前置摄像头
	 */
	public static boolean isHaveFrontCamera() {
		boolean flag = false;
		// Same scan as isHaveBackCamera, for the first front-facing camera.
		int num = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < num; ++i) {
			Camera.getCameraInfo(i, cameraInfo); // 得到每一个摄像头的信息
			if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraInfo.facing) { // 前摄像头
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	/**
	 * 是否有闪光灯
	 */
	public static boolean isHaveLight(){
		boolean flag = false;
		// Camera.open() with no index opens the first back-facing camera and returns null when
		// there is none, so the check below covers that case.
		Camera camera = Camera.open();
		if (camera != null) {
			// The Parameters are read before release and inspected afterwards from that
			// already-fetched object.
			Camera.Parameters parameters = camera.getParameters();
			camera.stopPreview();
			camera.release();
			
			if(parameters!=null){
				List<String> flashModes = parameters.getSupportedFlashModes();
				if (flashModes != null) {
					String flashMode = parameters.getFlashMode();
					// True only if torch mode is supported and not already the active mode.
					if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)
							&& flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
						flag=true;
					}
				}
			}
		}
		
		return flag;
	}
	/**
	 * 加速计
	 */
	public static boolean isHaveAccelate(Context context){
		boolean flag = false;
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Scans all sensors and stops at the first accelerometer.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor sensor : sensors) {
			if(sensor.getType()==Sensor.TYPE_ACCELEROMETER){
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * 指南针
	 */
	public static boolean isHaveCompass(Context context){
		boolean flag = false;
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Looks for a magnetic field sensor, stopping at the first one found.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor sensor : sensors) {
			if(sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD){
				flag = true;
				break;
			}
		}
		return flag;
	}
	/**
	 * 陀螺仪
	 */
	public static boolean isHaveGyro(Context context){
		boolean flag = false;
		SensorManager sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// Looks for a gyroscope, stopping at the first one found.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (Sensor sensor : sensors) {
			if(sensor.getType()==Sensor.TYPE_GYROSCOPE){
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	

	/**
	 * Callback that tells the owner battery fields now hold data; it is called at most once per
	 * DeviceManager.
	 */
	public static interface OnDeviceListener{
		public void onBatteryReady();
	}
}
