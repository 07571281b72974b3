/*
 * Records, for each hardware item, whether the device has it (the have* flags) and whether its
 * test passed (the paired flag). The getters for gyro, compass, accelerometer, both cameras and
 * the light sensor return true whenever the matching have* flag is false, so a missing component
 * counts as passed. The other result getters, and all have* getters, return the raw field.
 * Defaults: have* flags are true except gyro, compass and accelerometer; results are false except
 * vibrator, battery and light. toString prints raw result fields, so it can differ from what the
 * getters report.
 */
package vellatec.android.entity;

public class HardwareTestResult {
	/**定位检测*/
	boolean haveGPS=true;
	/**支持wifi*/
	boolean haveWiFi=true;
	/**是否有电子喇叭*/
	boolean havebugle=true;
	/**是否有振动器*/
	boolean havevibrator=true;
	/**是否有麦克风*/
	boolean havemicrophone=true;
	/**陀螺仪*/
	boolean havegyro=false;
	/**电子罗盘*/
	boolean havecompass=false;
	/**加速度计*/
	boolean haveaccelerated=false;
	/**前置摄像头*/
	boolean havesub_camero=true;
	/**后置摄像头*/
	boolean haveback_camero=true;
	/**电池电量*/
	boolean havebattery=true;
	/**光感器*/
	boolean havelight=true;
	/**定位检测结果*/
	boolean GPS=false;
	/**wifi检测*/
	boolean WiFi=false;
	/**电子喇叭*/
	boolean bugle=false;
	/**振动器*/
	boolean vibrator=true;//默认振动
	/**麦克风检测*/
	boolean microphone=false;
	/**陀螺仪*/
	boolean gyro=false;
	/**电子罗盘*/
	boolean compass=false;
	/**加速度计*/
	boolean accelerated=false;
	/**前置摄像头*/
	boolean sub_camero=false;
	/**后置摄像头*/
	boolean back_camero=false;
	/**电池电量*/
	boolean battery=true;
	/**光感器*/
	boolean light=true;
	

	/**
	 * Returns the raw result and ignores haveGPS, unlike the gyro-style getters below.
	 */
	public boolean isGPS() {
		return GPS;
	}
	public void setGPS(boolean gPS) {
		GPS = gPS;
	}
	public boolean isWiFi() {
		return WiFi;
	}
	public void setWiFi(boolean wiFi) {
		WiFi = wiFi;
	}
	public boolean isBugle() {
		return bugle;
	}
	public void setBugle(boolean bugle) {
		this.bugle = bugle;
	}
	public boolean isVibrator() {
		return vibrator;
	}
	public void setVibrator(boolean vibrator) {
		this.vibrator = vibrator;
	}
	public boolean isMicrophone() {
		return microphone;
	}
	public void setMicrophone(boolean microphone) {
		this.microphone = microphone;
	}
	/**
	 * Example: with the defaults havegyro=false and gyro=false this returns true; after
	 * setHavegyro(true) it returns gyro, so false until setGyro(true).
	 */
	public boolean isGyro() {
		return havegyro?gyro:true;
	}
	public void setGyro(boolean gyro) {
		this.gyro = gyro;
	}
	/**
	 * Compass and accelerometer follow the same rule and also default to "absent", so they report
	 * true until their have* flag is set.
	 */
	public boolean isCompass() {
		return havecompass?compass:true;
	}
	public void setCompass(boolean compass) {
		this.compass = compass;
	}
	public boolean isAccelerated() {
		return haveaccelerated?accelerated:true;
	}
	public void setAccelerated(boolean accelerated) {
		this.accelerated = accelerated;
	}
	/**
	 * havesub_camero defaults to true, so this returns the stored result, false until
	 * setSub_camero(true); clearing the have flag makes it true.
	 */
	public boolean isSub_camero() {
		return havesub_camero?sub_camero:true;
	}
	public void setSub_camero(boolean sub_camero) {
		this.sub_camero = sub_camero;
	}
	public boolean isBack_camero() {
		return haveback_camero?back_camero:true;
	}
	public void setBack_camero(boolean back_camero) {
		this.back_camero = back_camero;
	}
	/**
	 * Returns the raw battery field, which defaults to true, and ignores havebattery.
	 */
	public boolean isBattery() {
		return battery;
	}
	public void setBattery(boolean battery) {
		this.battery = battery;
	}
	/**
	 * Both havelight and light default to true, so this reports true until setLight(false) is
	 * called while havelight is still true.
	 */
	public boolean isLight() {
		return havelight?light:true;
	}
	public void setLight(boolean light) {
		this.light = light;
	}
	/**
	 * The have* accessors only read and write the presence flags; they never change the stored
	 * test results.
	 */
	public boolean isHaveGPS() {
		return haveGPS;
	}
	public void setHaveGPS(boolean haveGPS) {
		this.haveGPS = haveGPS;
	}
	public boolean isHaveWiFi() {
		return haveWiFi;
	}
	public void setHaveWiFi(boolean haveWiFi) {
		this.haveWiFi = haveWiFi;
	}
	public boolean isHavebugle() {
		return havebugle;
	}
	public void setHavebugle(boolean havebugle) {
		this.havebugle = havebugle;
	}
	public boolean isHavevibrator() {
		return havevibrator;
	}
	public void setHavevibrator(boolean havevibrator) {
		this.havevibrator = havevibrator;
	}
	public boolean isHavemicrophone() {
		return havemicrophone;
	}
	public void setHavemicrophone(boolean havemicrophone) {
		this.havemicrophone = havemicrophone;
	}
	public boolean isHavegyro() {
		return havegyro;
	}
	public void setHavegyro(boolean havegyro) {
		this.havegyro = havegyro;
	}
	public boolean isHavecompass() {
		return havecompass;
	}
	public void setHavecompass(boolean havecompass) {
		this.havecompass = havecompass;
	}
	public boolean isHaveaccelerated() {
		return haveaccelerated;
	}
	public void setHaveaccelerated(boolean haveaccelerated) {
		this.haveaccelerated = haveaccelerated;
	}
	public boolean isHavesub_camero() {
		return havesub_camero;
	}
	public void setHavesub_camero(boolean havesub_camero) {
		this.havesub_camero = havesub_camero;
	}
	public boolean isHaveback_camero() {
		return haveback_camero;
	}
	public void setHaveback_camero(boolean haveback_camero) {
		this.haveback_camero = haveback_camero;
	}
	public boolean isHavebattery() {
		return havebattery;
	}
	public void setHavebattery(boolean havebattery) {
		this.havebattery = havebattery;
	}
	public boolean isHavelight() {
		return havelight;
	}
	public void setHavelight(boolean havelight) {
		this.havelight = havelight;
	}

	/**
	 * Lists the raw result fields, not the adjusted getter values; for example gyro prints false
	 * while isGyro returns true when havegyro is false.
	 */
	@Override
	public String toString() {
		return "HardwareTestResult [GPS=" + GPS + ", WiFi=" + WiFi + ", bugle="
				+ bugle + ", vibrator=" + vibrator + ", microphone="
				+ microphone + ", gyro=" + gyro + ", compass=" + compass
				+ ", accelerated=" + accelerated + ", sub_camero=" + sub_camero
				+ ", back_camero=" + back_camero + ", battery=" + battery
				+ ", light=" + light + "]";
	}

}
