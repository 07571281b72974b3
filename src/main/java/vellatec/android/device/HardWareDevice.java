/*
 * Holds the results of a device hardware check as public fields, almost all plain strings, each
 * with a getter and setter. Nearly every text field starts as the placeholder "未知", so a reader
 * can tell a value was never filled in. imei and the three sd_ fields have no initializer and stay
 * null until set. Nothing here checks or converts values, so frequencies, capacities, temperatures
 * and sizes hold whatever text the caller formatted, units included or not. sensorlist starts as
 * an empty, mutable ArrayList.
 */
package vellatec.android.device;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬件检测的结果
 */
public class HardWareDevice 
{
	/**品牌名*/
	public String brandname="未知";
	/**型号名*/
	public String modelname="未知";
	/**操作系统*/
	public String OS="未知";
	/**操作系统版本*/
	public String OSversion="未知";
	
	/**
	 * Unlike most fields this has no "未知" default, so it is null until setImei is called, and
	 * callers that display it must handle null.
	 */
	public String imei;
	
	/**
	 * Returns null for a fresh object, because imei has no initializer.
	 */
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**设备唯一辨识号*/
	public String deviceNo="未知";

	
	/**CPU型号*/
	public String CPUmod="未知";
	/**CPU数量*/
	public String CPUnum="未知";
	/**当前主频*/
	public String CPU_curF="未知";
	/**最大主频*/
	public String CPU_maxF="未知";
	/**最小主频*/
	public String CPU_minF="未知";
	
	/**屏幕辨识度*/
	public String screen_distinguishability="未知";
	/**屏幕尺寸*/
	public String screen_size="未知";
	/**屏幕PPI*/
	public String screen_ppi="未知";
	/**存储****************内存 sd卡**************/
	/**sd卡容量*/
	public String sd_total;
	/**sd卡使用容量*/
	public String sd_used;
	/**sd卡可用容量*/
	public String sd_surplus;
	
	
	
	/**电池状态*/
	public String battery_state="未知";
	/**电池温度*/
	public String battery_temp="未知";
	/**电量*/
	public String battery_electric="未知";
	
	/**内存实际容量*/
	public String memory_actual_size="未知";
	/**内存现用容量*/
	public String memory_current_size="未知";
	/**内存可用容量*/
	public String memory_surplus_size="未知";
	
	/**传感器列表*/
	public List<String> sensorlist=new ArrayList<String>();
	/**wifi*/
	public String wifi="未知";
	/**蓝牙*/
	public String buletooth="未知";
	/**前置摄像头*/
	public String camera_front="未知";
	
	/**后置摄像头*/
	public String camera_back="未知";
	/**
	 * Each getter returns the raw field, so it yields "未知" when the matching setter was never
	 * called; the fields are also public and can be written directly, bypassing these setters.
	 */
	public String getBrandname() {
		return brandname;
	}
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	public String getModelname() {
		return modelname;
	}
	public void setModelname(String modelname) {
		this.modelname = modelname;
	}
	public String getOS() {
		return OS;
	}
	/**
	 * The parameter name differs from the field only in case, so the plain assignment writes the
	 * field without needing this.
	 */
	public void setOS(String oS) {
		OS = oS;
	}
	public String getOSversion() {
		return OSversion;
	}
	public void setOSversion(String oSversion) {
		OSversion = oSversion;
	}
	/**
	 * deviceNo keeps the "未知" placeholder until this setter or a direct field write replaces it.
	 */
	public String getDeviceNo() {
		return deviceNo;
	}
	public void setDeviceNo(String deviceNo) {
		this.deviceNo = deviceNo;
	}
	public String getCPUmod() {
		return CPUmod;
	}
	public void setCPUmod(String cPUmod) {
		CPUmod = cPUmod;
	}
	/**
	 * The CPU count is kept as text, so any arithmetic on it needs parsing by the caller.
	 */
	public String getCPUnum() {
		return CPUnum;
	}
	public void setCPUnum(String cPUnum) {
		CPUnum = cPUnum;
	}
	public String getCPU_curF() {
		return CPU_curF;
	}
	public void setCPU_curF(String cPU_curF) {
		CPU_curF = cPU_curF;
	}
	public String getCPU_maxF() {
		return CPU_maxF;
	}
	public void setCPU_maxF(String cPU_maxF) {
		CPU_maxF = cPU_maxF;
	}
	public String getCPU_minF() {
		return CPU_minF;
	}
	public void setCPU_minF(String cPU_minF) {
		CPU_minF = cPU_minF;
	}
	/**
	 * The screen values are free text; no width, height or unit format is enforced here.
	 */
	public String getScreen_distinguishability() {
		return screen_distinguishability;
	}
	public void setScreen_distinguishability(String screen_distinguishability) {
		this.screen_distinguishability = screen_distinguishability;
	}
	public String getScreen_size() {
		return screen_size;
	}
	public void setScreen_size(String screen_size) {
		this.screen_size = screen_size;
	}
	public String getScreen_ppi() {
		return screen_ppi;
	}
	public void setScreen_ppi(String screen_ppi) {
		this.screen_ppi = screen_ppi;
	}
	/**
	 * Battery state, temperature and charge are stored as text exactly as supplied.
	 */
	public String getBattery_state() {
		return battery_state;
	}
	public void setBattery_state(String battery_state) {
		this.battery_state = battery_state;
	}
	public String getBattery_temp() {
		return battery_temp;
	}
	public void setBattery_temp(String battery_temp) {
		this.battery_temp = battery_temp;
	}
	public String getBattery_electric() {
		return battery_electric;
	}
	public void setBattery_electric(String battery_electric) {
		this.battery_electric = battery_electric;
	}
	/**
	 * The three memory figures are independent strings; nothing keeps used plus free equal to
	 * total.
	 */
	public String getMemory_actual_size() {
		return memory_actual_size;
	}
	public void setMemory_actual_size(String memory_actual_size) {
		this.memory_actual_size = memory_actual_size;
	}
	public String getMemory_current_size() {
		return memory_current_size;
	}
	public void setMemory_current_size(String memory_current_size) {
		this.memory_current_size = memory_current_size;
	}
	public String getMemory_surplus_size() {
		return memory_surplus_size;
	}
	public void setMemory_surplus_size(String memory_surplus_size) {
		this.memory_surplus_size = memory_surplus_size;
	}
	/**
	 * Returns the live list, not a copy, so adding sensors to the returned list changes this
	 * object.
	 */
	public List<String> getSensorlist() {
		return sensorlist;
	}
	/**
	 * Replaces the list reference; passing null makes getSensorlist return null instead of the
	 * empty default list.
	 */
	public void setSensorlist(List<String> sensorlist) {
		this.sensorlist = sensorlist;
	}
	public String getWifi() {
		return wifi;
	}
	public void setWifi(String wifi) {
		this.wifi = wifi;
	}
	/**
	 * The getter and field keep the spelling buletooth, so serialized or reflected names use that
	 * spelling.
	 */
	public String getBuletooth() {
		return buletooth;
	}
	public void setBuletooth(String buletooth) {
		this.buletooth = buletooth;
	}
	public String getCamera_front() {
		return camera_front;
	}
	public void setCamera_front(String camera_front) {
		this.camera_front = camera_front;
	}
	public String getCamera_back() {
		return camera_back;
	}
	public void setCamera_back(String camera_back) {
		this.camera_back = camera_back;
	}
	
}
