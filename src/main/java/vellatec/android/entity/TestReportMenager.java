/*
 * Keeps hardware test results in static fields that one test screen writes and a report screen
 * reads, so all callers in the process share a single copy. Test screens store a
 * HardwareTestResult plus touch, bad-point and battery results through the setters.
 * getHardWaveResutlList then turns the stored result into display rows, and getFault turns it into
 * a comma-separated list of failing item codes. reset clears the counts, flags and battery result
 * but leaves hardwareTestResult as it was, so the last hardware result survives a reset.
 */
package vellatec.android.entity;

import android.content.Context;

import vellatec.android.R;
import vellatec.android.device.DeviceManager;
import vellatec.android.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬件测试报告管理 接收各硬件测试界面的测试结果并处理，以供显示到报告界面
 * 
 *
 */
public class TestReportMenager {

	/**
	 * 硬件测试结果
	 */
	private static HardwareTestResult hardwareTestResult;
	/**
	 * 触点测试点数
	 */
	private static int touchPointCount;

	/**
	 * 触点测试结果
	 */
	private static boolean isTestTouchPoint;

	/**
	 * 坏点测试点数
	 */
	private static int badPointCount;

	/**
	 * 坏点测试结果
	 */
	private static boolean isTestBadPoint;

	/**
	 * 电池测试结果
	 */
	private static BatteryTestResult batteryTestResult;

	/**
	 * 电池测试结果
	 */
	private static boolean isTestBattery;

	/**
	 * Plain static accessors; the fields are not synchronized, so writes and reads are expected on
	 * the same thread.
	 */
	public static int getTouchPointCount() {
		return touchPointCount;
	}

	public static HardwareTestResult getHardwareTestResult() {
		return hardwareTestResult;
	}

	public static void setHardwareTestResult(HardwareTestResult hardwareTestResult) {
		TestReportMenager.hardwareTestResult = hardwareTestResult;
	}

	public static void setTouchPointCount(int point) {
		touchPointCount = point;
	}

	public static boolean isTestTouchPoint() {
		return isTestTouchPoint;
	}

	public static void setTestTouchPoint(boolean isTestTouchPoint) {
		TestReportMenager.isTestTouchPoint = isTestTouchPoint;
	}

	public static int getBadPointCount() {
		return badPointCount;
	}

	public static void setBadPointCount(int point) {
		badPointCount = point;
	}

	public static boolean isTestBadPoint() {
		return isTestBadPoint;
	}

	public static void setTestBadPoint(boolean isTestBadPoint) {
		TestReportMenager.isTestBadPoint = isTestBadPoint;
	}

	public static BatteryTestResult getBatteryTestResult() {
		return batteryTestResult;
	}

	public static void setBatteryTestResult(BatteryTestResult batteryTestResult) {
		TestReportMenager.batteryTestResult = batteryTestResult;
	}

	public static boolean isTestBattery() {
		return isTestBattery;
	}

	public static void setTestBattery(boolean isTestBattery) {
		TestReportMenager.isTestBattery = isTestBattery;
	}

	/**
	 * 获取有效硬件
	 */
	public static List<DeviceBean> getHardWaveResutlList() {
		// Empty when no hardware result has been stored. GPS, WIFI, speaker, microphone and
		// battery are always listed. The other items appear only when the phone has them.
		List<DeviceBean> deviceBeansList = new ArrayList<DeviceBean>();
		// Items appear in a fixed order: rear camera, front camera, accelerator, GPS, gyro,
		// compass, WIFI, speaker, microphone, battery.
		if (hardwareTestResult != null) {
			// 获取后置摄像
			if (hardwareTestResult.isHaveback_camero()) {
				deviceBeansList.add(createItem(R.drawable.icon_camera1, "后置摄像头", hardwareTestResult.isBack_camero(), "010"));
			}
			// 获取前置摄像
			if (hardwareTestResult.isHavesub_camero()) {
				deviceBeansList.add(createItem(R.drawable.icon_front_camera1, "前置摄像头", hardwareTestResult.isSub_camero(), "009"));
			}
			// 获取加速器
			if (hardwareTestResult.isHaveaccelerated()) {
				deviceBeansList.add(createItem(R.drawable.icon_accelerator1, "加速器", hardwareTestResult.isAccelerated(), "008"));
			}

				deviceBeansList.add(createItem(R.drawable.icon_gps1, "GPS", hardwareTestResult.isGPS(), "001"));
 
			// 获取陀螺仪
			if (hardwareTestResult.isHavegyro()) {
				deviceBeansList.add(createItem(R.drawable.icon_gyro1, "陀螺仪", hardwareTestResult.isGyro(), "006"));
			}

			// 获取指南针
			if (hardwareTestResult.isHavecompass()) {
				deviceBeansList.add(createItem(R.drawable.icon_compass1, "指南针", hardwareTestResult.isCompass(), "007"));
			}

			deviceBeansList.add(createItem(R.drawable.icon_wifi1, "WIFI", hardwareTestResult.isWiFi(), "002"));

			deviceBeansList.add(createItem(R.drawable.icon_audio1, "扬声器", hardwareTestResult.isBugle(), "003"));

			deviceBeansList.add(createItem(R.drawable.icon_mic1, "话筒", hardwareTestResult.isMicrophone(), "005"));

			// 获取电池
				deviceBeansList.add(createItem(R.drawable.icon_battery1, "电池", hardwareTestResult.isBattery(), "012"));

		}
		return deviceBeansList;
	}
	
	/**
	 * 按设备实际具备的硬件生成报告列表，结果取自新建的测试结果对象
	 */
	public static List<DeviceBean> getReportHardWaveResutlList(Context context) {
		// Pass/fail values come from a newly built HardwareTestResult, not from the stored one, so
		// they reflect that object's initial state. Only which rows appear depends on
		// DeviceManager's checks of the phone.
		HardwareTestResult hardwareTestResult=new HardwareTestResult();
		List<DeviceBean> deviceBeansList = new ArrayList<DeviceBean>();
		// The object was just created, so this branch is always taken.
		if (hardwareTestResult != null) {
			// 获取后置摄像
			if (DeviceManager.isHaveBackCamera()) {
				deviceBeansList.add(createItem(R.drawable.icon_camera1, "后置摄像头", hardwareTestResult.isBack_camero(), "010"));
			}
			// 获取前置摄像
			if (DeviceManager.isHaveFrontCamera()) {
				deviceBeansList.add(createItem(R.drawable.icon_front_camera1, "前置摄像头", hardwareTestResult.isSub_camero(), "009"));
			}
			// 获取加速器
			if (DeviceManager.isHaveAccelate(context)) {
				deviceBeansList.add(createItem(R.drawable.icon_accelerator1, "加速器", hardwareTestResult.isAccelerated(), "008"));
			}

			deviceBeansList.add(createItem(R.drawable.icon_gps1, "GPS", hardwareTestResult.isGPS(), "001"));

			// 获取陀螺仪
			if (DeviceManager.isHaveGyro(context)) {
				deviceBeansList.add(createItem(R.drawable.icon_gyro1, "陀螺仪", hardwareTestResult.isGyro(), "006"));
			}

			// 获取指南针
			if (DeviceManager.isHaveCompass(context)) {
				deviceBeansList.add(createItem(R.drawable.icon_compass1, "指南针", hardwareTestResult.isCompass(), "007"));
			}

			deviceBeansList.add(createItem(R.drawable.icon_wifi1, "WIFI", hardwareTestResult.isWiFi(), "002"));

			deviceBeansList.add(createItem(R.drawable.icon_audio1, "扬声器", hardwareTestResult.isBugle(), "003"));

			deviceBeansList.add(createItem(R.drawable.icon_mic1, "话筒", hardwareTestResult.isMicrophone(), "005"));

			// 获取电池
				deviceBeansList.add(createItem(R.drawable.icon_battery1, "电池", hardwareTestResult.isBattery(), "012"));

		}
		return deviceBeansList;
	}

	/**
	 * Each row is type "2" with empty details. The number code matches the codes getFault emits,
	 * such as "001" for GPS and "010" for the rear camera.
	 */
	public static DeviceBean createItem(int id, String title, boolean resutl, String number) {
		DeviceBean mBean = new DeviceBean();
		mBean.setIconId(id);
		mBean.setType("2");
		mBean.setSubTitle(title);
		mBean.setNumber(number);
		// 设置备注
		mBean.setCbDetails("");
		// 设置测试状态
		mBean.setCbStatus(resutl);
		return mBean;
	}
	
	/**
	 * 初始化测试报告管理各数据
	 */
	public static void reset(){
		// hardwareTestResult is not cleared here, so getFault and getHardWaveResutlList still see
		// the last stored result after a reset.
		setTouchPointCount(0);
		setBadPointCount(0);
		setTestTouchPoint(false);
		setTestBadPoint(false);
		setTestBattery(false);
		setBatteryTestResult(null);
	}

	/**
	 * 获取故障列表
	 * 
	 * @return String
	 */
	public static String getFault() {
		// Requires a non-null hardwareTestResult, otherwise the first check throws
		// NullPointerException. Each failed item adds a leading comma and its code. The vibrator
		// code 004 can appear here though no list row uses it, while the battery (012) is never
		// checked.
		String fault = "";
		if (!hardwareTestResult.isGPS()) {
			fault = fault + ",001";
		}
		if (!hardwareTestResult.isWiFi()) {
			fault = fault + ",002";
		}
		if (!hardwareTestResult.isBugle()) {
			fault = fault + ",003";
		}
		if (!hardwareTestResult.isVibrator()) {
			fault = fault + ",004";
		}
		if (!hardwareTestResult.isMicrophone()) {
			fault = fault + ",005";
		}
		if (!hardwareTestResult.isGyro()) {
			fault = fault + ",006";
		}
		if (!hardwareTestResult.isCompass()) {
			fault = fault + ",007";
		}
		if (!hardwareTestResult.isAccelerated()) {
			fault = fault + ",008";
		}
		if (!hardwareTestResult.isSub_camero()) {
			fault = fault + ",009";
		}
		if (!hardwareTestResult.isBack_camero()) {
			fault = fault + ",010";
		}
		// Drops the leading comma when any code was added. For example, failed GPS and WIFI give
		// ",001,002", which becomes "001,002"; with no failures the empty string is returned as
		// is.
		if (!ValidateUtil.isEmptyString(fault)) {
			fault = fault.substring(1);
		}
		return fault;
	}

}
