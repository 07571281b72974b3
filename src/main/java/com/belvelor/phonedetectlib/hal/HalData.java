/*
 * Holds one device's hardware profile and its per-part test results, fills the profile from live
 * probes, and saves and restores it through custom Java serialization. loadData reads screen,
 * touch, phone, CPU, memory and storage figures and marks which sensors and cameras exist. It then
 * reads camera picture sizes and tells every registered HalDataListener through
 * onBasicDataChanged. Test outcomes live in listResult as PartResult entries keyed by part name;
 * setPartResult replaces entries and fires onTestResultChanged. writeObject and readObject share
 * one fixed field order that is the stream format, and neither writes the listener list.
 */
package com.belvelor.phonedetectlib.hal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import com.belvelor.phonedetectlib.R;
import com.belvelor.phonedetectlib.hal.parts.IBaseParts;
import com.belvelor.phonedetectlib.hal.parts.PartCPU;
import com.belvelor.phonedetectlib.hal.parts.PartDef;
import com.belvelor.phonedetectlib.hal.parts.PartFlash;
import com.belvelor.phonedetectlib.hal.parts.PartMemory;
import com.belvelor.phonedetectlib.hal.parts.PartScreen;
import com.belvelor.phonedetectlib.hal.parts.PartsFactory;
import com.belvelor.phonedetectlib.hal.parts.data.BatteryStandbyData;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataCPU;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataCamera;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataCameraFront;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataMemory;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataPhone;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataSDcard;
import com.belvelor.phonedetectlib.hal.parts.data.PartDataScreen;
import com.belvelor.phonedetectlib.hal.parts.monitor.SDcardMonitor;
import com.belvelor.phonedetectlib.hal.parts.result.PartResult;
import com.belvelor.phonedetectlib.manager.HalManager;
import com.belvelor.phonedetectlib.utils.PhoneDetectApp;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * note; 存储的手机硬件基本数据信息
 */
public class HalData implements Serializable {

	/**
	 * Stays 1 even when the layout in writeObject changes, so compatibility with stored streams
	 * rests entirely on keeping the read and write order in step.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Callbacks run on whichever thread calls loadData or setPartResult, in registration order;
	 * the notify methods skip null entries.
	 */
	public interface HalDataListener {

		/**
		 * notify that the basic hardware data has been loaded.
		 */
		public void onBasicDataChanged();

		/**
		 * notify When the PartResult changed,whenever The part test success or fail
		 * or do not exist, call this function.
		 * 
		 * @param ret
		 *            PartResult
		 */
		public void onTestResultChanged(PartResult ret);
	}

	/**
	 * Left null until getListener creates it, which also covers objects restored by readObject,
	 * since the listener list is never written or read back.
	 */
	private List<HalDataListener> halListener = null;

	/** get halListener */
	private synchronized List<HalDataListener> getListener() {
		// The check and the creation run under the instance lock, so two threads arriving here
		// first cannot each create a separate list.
		if(halListener == null) {
			halListener = new ArrayList<HalDataListener>();
		}
		return halListener;
	}

	/**
	 * note add HalDataListener
	 * 
	 * @param l
	 *            HalDataListener
	 */
	public void addListener(HalDataListener l) {
		// Removing first keeps each listener registered once: adding the same instance twice
		// leaves a single entry, moved to the end of the notification order.
		removeListener(l);
		getListener().add(l);
	}

	/**
	 * note remove HalDataListener
	 * 
	 * @param l
	 *            HalDataListener
	 */
	public void removeListener(HalDataListener l) {
		List<HalDataListener> all = getListener();
		for(int i = 0; i < all.size(); i++) {
			// Matching is by identity, not equals, and stops after the first hit; removing a
			// listener that is not registered does nothing.
			if(all.get(i) == l) {
				all.remove(i);
				break;
			}
		}
	}

	/**
	 * notify When the PartResult changed,whenever The part test success or fail
	 * or do not exist, call this function.
	 * 
	 * @param ret
	 *            PartResult
	 */
	public void notifyTestResultChanged(PartResult ret) {
		List<HalDataListener> all = getListener();
		// Every listener receives the same PartResult instance, on the caller's thread.
		for(HalDataListener l : all) {
			if(l != null) {
				l.onTestResultChanged(ret);
			}
		}
	}

	/** notify that the basic hardware data has been loaded */
	public void notifyBasicDataChanged() {
		// Called at the end of loadData, once every field it fills has been assigned.
		List<HalDataListener> all = getListener();
		for(HalDataListener l : all) {
			if(l != null) {
				l.onBasicDataChanged();
			}
		}
	}

	// base information[ID]
	private int mid;

	// base information
	private String model = "";
	private String machineName = "";
	private String systemVersion = "";
	private float price;

	/**
	 * Writes the fields one by one in a fixed order instead of default serialization; readObject
	 * reads them back in exactly this order, so a field added, removed or moved here must be
	 * mirrored there. writeUTF cannot encode null, so every String written must be non-null; the
	 * empty-string initializers cover the fields loadData does not set.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		// base information[ID]
		oos.writeInt(mid);

		// base information
		oos.writeUTF(model);
		oos.writeUTF(machineName);
		oos.writeUTF(systemVersion);
		oos.writeFloat(price);

		oos.writeUTF(sdDesc);
		oos.writeInt(sdExt);

		oos.writeInt(batteryType);
		oos.writeInt(camera);
		oos.writeInt(frontCamera);
		oos.writeBoolean(hasIr);

		oos.writeUTF(cpuModel);
		oos.writeInt(cpuFreq);
		oos.writeInt(cpuCore);
		oos.writeInt(cpuCount);
		oos.writeLong(ram);
		oos.writeLong(rom);
		oos.writeLong(internalStorage);

		// Only the boolean value of each AtomicBoolean goes into the stream, not the object
		// itself.
		oos.writeBoolean(hasGps.get());
		oos.writeBoolean(hasAGps.get());
		oos.writeBoolean(hasAmbientTemperature.get());
		oos.writeBoolean(hasGravity.get());
		oos.writeBoolean(hasLinearAcceleration.get());
		oos.writeBoolean(hasOrientation.get());
		oos.writeBoolean(hasPressure.get());
		oos.writeBoolean(hasRelativeHumidity.get());
		oos.writeBoolean(hasRotationVector.get());
		oos.writeBoolean(hasAcceleometer.get());
		oos.writeBoolean(hasGyroscope.get());
		oos.writeBoolean(hasProximity.get());
		oos.writeBoolean(hasLight.get());
		oos.writeBoolean(hasMagnetic.get());
		oos.writeFloat(sealSampleAvg);
		oos.writeFloat(sealSampleLimit);

		oos.writeUTF(cpuName);
		oos.writeInt(machineH);
		oos.writeInt(machineW);
		oos.writeInt(machineL);
		oos.writeInt(weight);
		oos.writeInt(screenSize);
		oos.writeInt(screenPixelW);
		oos.writeInt(screenPixelH);
		oos.writeInt(batteryCap);
		oos.writeUTF(bluetoothVer);
		oos.writeUTF(bluetoothDesc);
		oos.writeFloat(screenPpi);

		oos.writeBoolean(hasCamera.get());
		oos.writeInt(cameraPicW);
		oos.writeInt(cameraPicH);
		oos.writeBoolean(hasCameraFront.get());
		oos.writeInt(frontCameraPicW);
		oos.writeInt(frontCameraPicH);
		oos.writeBoolean(hasFlash);
		oos.writeBoolean(hasAutoFocus);

		oos.writeInt(multiTouchCount);

		oos.writeUTF(city);
		oos.writeInt(beforePercentInCity);
		oos.writeInt(beforePercentInModel);

		oos.writeLong(prevTestTime);

		// These two go through standard object serialization, so PartResult, the list
		// implementation and BatteryStandbyData must themselves be serializable or writing fails.
		oos.writeObject(listResult);
		oos.writeObject(standbyData);

		oos.writeBoolean(hasMenuKey);
		oos.writeBoolean(hasBackKey);
	}

	/**
	 * Mirrors writeObject step for step; each read must match the type and position of its write,
	 * or every later value is misread.
	 */
	private void readObject(ObjectInputStream ois) throws IOException {
		mid = ois.readInt();

		model = ois.readUTF();
		machineName = ois.readUTF();
		systemVersion = ois.readUTF();
		price = ois.readFloat();

		sdDesc = ois.readUTF();
		sdExt = ois.readInt();

		batteryType = ois.readInt();
		camera = ois.readInt();
		frontCamera = ois.readInt();
		hasIr = ois.readBoolean();

		cpuModel = ois.readUTF();
		cpuFreq = ois.readInt();
		cpuCore = ois.readInt();
		cpuCount = ois.readInt();
		ram = ois.readLong();
		rom = ois.readLong();
		internalStorage = ois.readLong();

		// New AtomicBoolean objects are built instead of calling set, because field initializers
		// do not run when a Serializable object is restored, so these fields are still null at
		// this point.
		hasGps = new AtomicBoolean(ois.readBoolean());
		hasAGps = new AtomicBoolean(ois.readBoolean());
		hasAmbientTemperature = new AtomicBoolean(ois.readBoolean());
		hasGravity = new AtomicBoolean(ois.readBoolean());
		hasLinearAcceleration = new AtomicBoolean(ois.readBoolean());
		hasOrientation = new AtomicBoolean(ois.readBoolean());
		hasPressure = new AtomicBoolean(ois.readBoolean());
		hasRelativeHumidity = new AtomicBoolean(ois.readBoolean());
		hasRotationVector = new AtomicBoolean(ois.readBoolean());
		hasAcceleometer = new AtomicBoolean(ois.readBoolean());
		hasGyroscope = new AtomicBoolean(ois.readBoolean());
		hasProximity = new AtomicBoolean(ois.readBoolean());
		hasLight = new AtomicBoolean(ois.readBoolean());
		hasMagnetic = new AtomicBoolean(ois.readBoolean());
		sealSampleAvg = ois.readFloat();
		sealSampleLimit = ois.readFloat();

		cpuName = ois.readUTF();
		machineH = ois.readInt();
		machineW = ois.readInt();
		machineL = ois.readInt();
		weight = ois.readInt();
		screenSize = ois.readInt();
		screenPixelW = ois.readInt();
		screenPixelH = ois.readInt();
		batteryCap = ois.readInt();
		bluetoothVer = ois.readUTF();
		bluetoothDesc = ois.readUTF();
		screenPpi = ois.readFloat();

		hasCamera = new AtomicBoolean(ois.readBoolean());
		cameraPicW = ois.readInt();
		cameraPicH = ois.readInt();
		hasCameraFront = new AtomicBoolean(ois.readBoolean());
		frontCameraPicW = ois.readInt();
		frontCameraPicH = ois.readInt();
		hasFlash = ois.readBoolean();
		hasAutoFocus = ois.readBoolean();

		multiTouchCount = ois.readInt();
		city = ois.readUTF();
		beforePercentInCity = ois.readInt();
		beforePercentInModel = ois.readInt();

		prevTestTime = ois.readLong();

		// A ClassNotFoundException only prints its stack trace; reading then carries on with the
		// next value.
		try {
			listResult = (List<PartResult>) ois.readObject();
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		}

		try {
			standbyData = (BatteryStandbyData) ois.readObject();
		} catch(ClassNotFoundException e) {
			e.printStackTrace();
		}

		hasMenuKey = ois.readBoolean();
		hasBackKey = ois.readBoolean();
	}

	/**
	 * Fills the profile in a fixed sequence on the calling thread and ends by notifying listeners,
	 * so onBasicDataChanged fires only after every value below is loaded. It needs
	 * PhoneDetectApp.getApp() and HalManager's phone state monitor to be available.
	 */
	public void loadData() {
		Context cx = PhoneDetectApp.getApp();
		PartScreen pss = new PartScreen(cx);
		PartDataScreen ds = pss.getData();
		screenPixelW = ds.getWidth();
		screenPixelH = ds.getHeight();
		screenPpi = ds.getDensity();
		// Touch points the screen takes, as the system declares them: 5 or more, or 2.
		PackageManager pkg = cx.getPackageManager();
		// Declaring neither feature leaves the count at 0; the five-point feature is tested first,
		// so it wins when both are declared.
		multiTouchCount = pkg.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_JAZZHAND) ? 5
				: pkg.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH) ? 2 : 0;

		// Model and release version come from the shared phone state monitor rather than from a
		// new part object.
		PartDataPhone phonedata = HalManager.getInstance().getHalMonitor().getPhoneStateMonitor().getData();
		model = phonedata.getModel();
		systemVersion = phonedata.getReleaseVersion();

		PartCPU pc = new PartCPU();
		PartDataCPU cd = pc.getData();
		cpuCore = cd.getCores();
		cpuCount = cd.getCount();
		String tmp = cd.getMode();
		// When the CPU part reports no mode, cpuModel keeps its previous value, the empty string
		// on a new object.
		if(tmp != null) {
			cpuModel = tmp;
		}
		cpuName = cd.getName();
		// A missing CPU name becomes the localized s_unknown string, which keeps cpuName non-null
		// for writeUTF.
		if(cpuName == null) {
			cpuName = cx.getResources().getString(R.string.s_unknown);
		}
		cpuFreq = cd.getMaxFreq();

		PartMemory pm = new PartMemory(cx);
		PartDataMemory dm = pm.getData();
		ram = dm.getTotalRAM();
		rom = dm.getTotalROM();

		SDcardMonitor sm = new SDcardMonitor();
		PartDataSDcard sd = sm.getData();
		// internalStorage adds the second element of the internal SD card array to the ROM total,
		// e.g. rom 8000 with sdspace[1] 4000 gives 12000; without that array the ROM total is used
		// alone.
		long[] sdspace = sd.getInternalSDcard();
		if(sdspace != null) {
			internalStorage = rom + sdspace[1];
		} else {
			internalStorage = rom;
		}
		
		// each part id lines up with the flag at the same index in partState
		IBaseParts[] part = new IBaseParts[] {
				PartsFactory.createPart(PartDef.TYPE_GPS),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_ACCELER),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_AMBIENT_TEMPERATURE),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_GRAVITY),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_GYRO),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_LIGHT),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_LINEAR_ACCELERATION),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_ORIENTATION),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_PRESSURE),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_PROXIMITY),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_RELATIVE_HUMIDITY),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_ROTATION_VECTOR),
				PartsFactory.createPart(PartDef.TYPE_CAMERA),
				PartsFactory.createPart(PartDef.TYPE_CAMERA_FRONT),
				PartsFactory.createPart(PartDef.TYPE_SENSOR_MAGNETIC_FIELD),
		};
		// Holds the field objects themselves, not copies of their values, so setting an element
		// updates the matching presence field. Its size and order must stay in step with the part
		// array, and positions 12 and 13 are read back below as the two cameras.
		AtomicBoolean[] partState = new AtomicBoolean[15];
		partState[0] = hasGps;
		partState[1] = hasAcceleometer;
		partState[2] = hasAmbientTemperature;
		partState[3] = hasGravity;
		partState[4] = hasGyroscope;
		partState[5] = hasLight;
		partState[6] = hasLinearAcceleration;
		partState[7] = hasOrientation;
		partState[8] = hasPressure;
		partState[9] = hasProximity;
		partState[10] = hasRelativeHumidity;
		partState[11] = hasRotationVector;
		partState[12] = hasCamera;
		partState[13] = hasCameraFront;
		partState[14] = hasMagnetic;
		for(int i = 0; i < part.length; i++) {
			// A part counts as present for any state other than STATE_NONE, so a part reporting an
			// exception still sets its flag to true.
			partState[i].set(part[i].getState() != PartDef.STATE_NONE);
		}
		
		if(hasCamera.get()){
			// The cast depends on index 12 holding the back camera part. When no size comes back,
			// width and height keep their previous values, 0 on a new object.
			PartDataCamera cameraData = (PartDataCamera) part[12].getData();
			Camera.Size pixel = cameraData.getBackCameraPixel();
			if(pixel != null) {
				cameraPicW = pixel.width;
				cameraPicH = pixel.height;
			}
			hasAutoFocus = cameraData.isAutoFocus();
		}
		// Flash is probed on every call, whether or not a back camera was found.
		PartFlash pf = new PartFlash(cx);
		hasFlash = pf.hasCameraFlash(cx);

		if(hasCameraFront.get()){
			// Index 13 holds the front camera part; as with the back camera, width and height stay
			// unchanged when no size is reported.
			Camera.Size pixel = ((PartDataCameraFront) part[13].getData()).getFrontCameraPixel();
			if(pixel != null) {
				frontCameraPicW = pixel.width;
				frontCameraPicH = pixel.height;
			}
		}

		// Listeners are told only now, after every field above has been assigned.
		notifyBasicDataChanged();
	}
	
	/**
	 * Created with the object and replaced only by readObject; getStandbyData returns this
	 * instance itself, not a copy.
	 */
	private BatteryStandbyData standbyData = new BatteryStandbyData();
	
	public BatteryStandbyData getStandbyData() {
		return standbyData;
	} 

	public int getMid() {
		return mid;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getMachineName() {
		return machineName;
	}

	public void setMachineName(String name) {
		this.machineName = name;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getScreenPixelW() {
		return screenPixelW;
	}

	public void setScreenPixelW(int screenPixelW) {
		this.screenPixelW = screenPixelW;
	}

	public int getScreenPixelH() {
		return screenPixelH;
	}

	public void setScreenPixelH(int screenPixelH) {
		this.screenPixelH = screenPixelH;
	}

	public int getScreenSize() {
		return screenSize;
	}

	public void setScreenSize(int screenSize) {
		this.screenSize = screenSize;
	}

	public float getScreenPpi() {
		return screenPpi;
	}

	public void setScreenPpi(float screenPpi) {
		this.screenPpi = screenPpi;
	}

	public int getMachineW() {
		return machineW;
	}

	public void setMachineW(int machineW) {
		this.machineW = machineW;
	}

	public int getMachineH() {
		return machineH;
	}

	public void setMachineH(int machineH) {
		this.machineH = machineH;
	}

	public int getMachineL() {
		return machineL;
	}

	public void setMachineL(int machineL) {
		this.machineL = machineL;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getSdDesc() {
		return sdDesc;
	}

	public void setSdDesc(String sdDesc) {
		this.sdDesc = sdDesc;
	}

	public int getSdExt() {
		return sdExt;
	}

	public void setSdExt(int sdExt) {
		this.sdExt = sdExt;
	}

	public int getBatteryCap() {
		return batteryCap;
	}

	public void setBatteryCap(int batteryCap) {
		this.batteryCap = batteryCap;
	}

	public int getBatteryType() {
		return batteryType;
	}

	public void setBatteryType(int batteryType) {
		this.batteryType = batteryType;
	}

	public String getBluetoothVer() {
		return bluetoothVer;
	}

	public void setBluetoothVer(String bluetooth) {
		this.bluetoothVer = bluetooth;
	}

	public String getBluetoothDesc() {
		return bluetoothDesc;
	}

	public void setBluetoothDesc(String desc) {
		this.bluetoothDesc = desc;
	}

	public int getCamera() {
		return camera;
	}

	public void setCamera(int camera) {
		this.camera = camera;
	}

	public int getCameraPicW() {
		return cameraPicW;
	}

	public void setCameraPicW(int cameraPicW) {
		this.cameraPicW = cameraPicW;
	}

	public int getCameraPicH() {
		return cameraPicH;
	}

	public void setCameraPicH(int cameraPicH) {
		this.cameraPicH = cameraPicH;
	}

	public int getFrontCamera() {
		return frontCamera;
	}

	public void setFrontCamera(int frontCamera) {
		this.frontCamera = frontCamera;
	}

	public boolean isHasIr() {
		return hasIr;
	}

	public void setHasIr(boolean hasIr) {
		this.hasIr = hasIr;
	}

	public String getCpuModel() {
		return cpuModel;
	}

	public void setCpuModel(String cpuModel) {
		this.cpuModel = cpuModel;
	}

	public int getCpuFreq() {
		return cpuFreq;
	}

	public void setCpuFreq(int cpuFreq) {
		this.cpuFreq = cpuFreq;
	}

	public int getCpuCore() {
		return cpuCore;
	}

	public void setCpuCore(int cpuCore) {
		this.cpuCore = cpuCore;
	}

	public int getCpuCount() {
		return cpuCount;
	}

	public void setCpuCount(int cpuCount) {
		this.cpuCount = cpuCount;
	}

	public long getRam() {
		return ram;
	}

	public void setRam(long ram) {
		this.ram = ram;
	}

	public long getRom() {
		return rom;
	}

	public void setRom(long rom) {
		this.rom = rom;
	}

	public long getInternalStorage() {
		return internalStorage;
	}

	public void setInternalStorage(long internalStorage) {
		this.internalStorage = internalStorage;
	}

	/**
	 * Presence accessors read or write the held AtomicBoolean in place, so the objects loadData
	 * collects in its partState array remain the ones these fields hold.
	 */
	public boolean isHasGps() {
		return hasGps.get();
	}

	public void setHasGps(boolean hasGps) {
		this.hasGps.set(hasGps);
	}

	public boolean isHasAcceleometer() {
		return hasAcceleometer.get();
	}

	public void setHasAcceleometer(boolean hasAcceleometer) {
		this.hasAcceleometer.set(hasAcceleometer);
	}

	public boolean isHasAmbientTemperature() {
		return hasAmbientTemperature.get();
	}

	public void setHasAmbientTemperature(boolean hasAmbientTemperature) {
		this.hasAmbientTemperature.set(hasAmbientTemperature);
	}

	public boolean isHasGravity() {
		return hasGravity.get();
	}

	public void setHasGravity(boolean hasGravity) {
		this.hasGravity.set(hasGravity);
	}

	public boolean isHasGyroscope() {
		return hasGyroscope.get();
	}

	public void setHasGyroscope(boolean hasGyroscope) {
		this.hasGyroscope.set(hasGyroscope);
	}

	public boolean isHasLight() {
		return hasLight.get();
	}

	public void setHasLight(boolean hasLight) {
		this.hasLight.set(hasLight);
	}

	public boolean isHasLinearAcceleration() {
		return hasLinearAcceleration.get();
	}

	public void setHasLinearAcceleration(boolean hasLinearAcceleration) {
		this.hasLinearAcceleration.set(hasLinearAcceleration);
	}

	public boolean isHasOrientation() {
		return hasOrientation.get();
	}

	public void setHasOrientation(boolean hasOrientation) {
		this.hasOrientation.set(hasOrientation);
	}

	public boolean isHasPressure() {
		return hasPressure.get();
	}

	public void setHasPressure(boolean hasPressure) {
		this.hasPressure.set(hasPressure);
	}

	public boolean isHasProximity() {
		return hasProximity.get();
	}

	public void setHasProximity(boolean hasProximity) {
		this.hasProximity.set(hasProximity);
	}

	public boolean isHasRelativeHumidity() {
		return hasRelativeHumidity.get();
	}

	public void setHasRelativeHumidity(boolean hasRelativeHumidity) {
		this.hasRelativeHumidity.set(hasRelativeHumidity);
	}

	public boolean isHasRotationVector() {
		return hasRotationVector.get();
	}

	public void setHasRotationVector(boolean hasRotationVector) {
		this.hasRotationVector.set(hasRotationVector);
	}

	public float getSealSampleAvg() {
		return sealSampleAvg;
	}

	public void setSealSampleAvg(float sealSampleAvg) {
		this.sealSampleAvg = sealSampleAvg;
	}

	public float getSealSampleLimit() {
		return sealSampleLimit;
	}

	public void setSealSampleLimit(float sealSampleLimit) {
		this.sealSampleLimit = sealSampleLimit;
	}

	public long getPrevTestTime() {
		return prevTestTime;
	}

	public void setPrevTestTime(long prevTestTime) {
		this.prevTestTime = prevTestTime;
	}

	public List<PartResult> getListResult() {
		return listResult;
	}

	public void setListResult(List<PartResult> listResult) {
		this.listResult = listResult;
	}

	/**
	 * Linear search returning the first entry whose part name equals partName, or null when none
	 * matches or the list is empty; equals is called on each stored name, so stored entries need
	 * non-null names.
	 */
	public PartResult getPartResult(String partName) {
		PartResult ret = null;
		for(int i = 0; i < listResult.size(); i++) {
			PartResult item = listResult.get(i);
			if(item.getPartName().equals(partName)) {
				ret = item;
				break;
			}
		}
		return ret;
	}

	/**
	 * Every entry whose name equals partName is removed, and i steps back so the element shifted
	 * into slot i is checked too; ret is then appended and listeners told. Example: names [A, B,
	 * A] with partName A become [B], then [B, ret]. Matching uses the partName argument, not ret's
	 * own name.
	 */
	public void setPartResult(String partName, PartResult ret) {
		for(int i = 0; i < listResult.size(); i++) {
			PartResult item = listResult.get(i);
			if(item.getPartName().equals(partName)) {
				listResult.remove(i);
				i--;
			}
		}
		listResult.add(ret);
		notifyTestResultChanged(ret);
	}

	/**
	 * True as soon as any stored result is in STATE_EXCEPTION; an empty list gives false.
	 */
	public boolean hasHardwareException() {
		boolean bRet = false;
		for(int i = 0; i < listResult.size(); i++) {
			PartResult item = listResult.get(i);
			if(item.getPartState() == PartDef.STATE_EXCEPTION) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	/**
	 * Same scan as hasHardwareException but for STATE_NONE, a part found missing; an empty list
	 * gives false.
	 */
	public boolean isPartsLack() {
		boolean bRet = false;
		for(int i = 0; i < listResult.size(); i++) {
			PartResult item = listResult.get(i);
			if(item.getPartState() == PartDef.STATE_NONE) {
				bRet = true;
				break;
			}
		}
		return bRet;
	}

	public String getCpuName() {
		return cpuName;
	}

	public int getFrontCameraPicW() {
		return frontCameraPicW;
	}

	public int getFrontCameraPicH() {
		return frontCameraPicH;
	}

	public int getMultiTouchCount() {
		return multiTouchCount;
	}

	public void setMultiTouchCount(int m) {
		multiTouchCount = m;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getBeforePercentInCity() {
		return beforePercentInCity;
	}

	public void setBeforePercentInCity(int beforePercentInCity) {
		this.beforePercentInCity = beforePercentInCity;
	}

	public int getBeforePercentInModel() {
		return beforePercentInModel;
	}

	public void setBeforePercentInModel(int beforePercentInModel) {
		this.beforePercentInModel = beforePercentInModel;
	}

	public boolean isHasFlash() {
		return hasFlash;
	}

	public boolean isHasAutoFocus() {
		return hasAutoFocus;
	}

	public boolean isHasMagnetic() {
		return hasMagnetic.get();
	}

	public boolean isHasMenuKey() {
		return hasMenuKey;
	}

	public boolean isHasBackKey() {
		return hasBackKey;
	}

	private long prevTestTime = 0L;
	/**
	 * Starts empty and is replaced wholesale by setListResult or readObject; getListResult returns
	 * this list itself, so changes made through it skip the notification that setPartResult sends.
	 */
	private List<PartResult> listResult = new ArrayList<PartResult>();

	// basic data
	private int screenSize;
	private int screenPixelW;
	private int screenPixelH;
	private float screenPpi;

	private int machineW;
	private int machineH;
	private int machineL;
	private int weight;

	private int batteryCap;// mAh
	// micro SDcard
	private String sdDesc = "";
	private int sdExt;

	private int batteryType;
	private String bluetoothVer = "";
	private String bluetoothDesc = "";

	private int camera;
	private int frontCamera;
	private boolean hasIr = false;

	// CPU, freqency, core, count
	private String cpuModel = "";
	private String cpuName = "";
	private int cpuFreq;
	private int cpuCore;
	private int cpuCount;

	// memory
	private long ram;
	/**
	 * Filled from PartMemory in loadData; internalStorage below is derived from this value.
	 */
	private long rom;
	private long internalStorage; // included SDcard memory

	// Exist
	private AtomicBoolean hasGps = new AtomicBoolean(false);
	private AtomicBoolean hasAGps = new AtomicBoolean(false);
	private AtomicBoolean hasAmbientTemperature = new AtomicBoolean(false);
	private AtomicBoolean hasGravity = new AtomicBoolean(false);
	private AtomicBoolean hasLinearAcceleration = new AtomicBoolean(false);
	private AtomicBoolean hasOrientation = new AtomicBoolean(false);
	private AtomicBoolean hasPressure = new AtomicBoolean(false);
	private AtomicBoolean hasRelativeHumidity = new AtomicBoolean(false);
	private AtomicBoolean hasRotationVector = new AtomicBoolean(false);
	private AtomicBoolean hasAcceleometer = new AtomicBoolean(false);
	private AtomicBoolean hasGyroscope = new AtomicBoolean(false);
	private AtomicBoolean hasProximity = new AtomicBoolean(false);
	private AtomicBoolean hasLight = new AtomicBoolean(false);
	private AtomicBoolean hasMagnetic = new AtomicBoolean(false);
	
	/**
	 * Set in loadData through positions 12 and 13 of partState, like the sensor flags, and they
	 * decide whether the picture sizes are read at all.
	 */
	private AtomicBoolean hasCamera = new AtomicBoolean(false);
	private AtomicBoolean hasCameraFront = new AtomicBoolean(false);

	// addition basic data
	private int cameraPicW = 0;
	private int cameraPicH;
	private int frontCameraPicW;
	private int frontCameraPicH;

	private float sealSampleAvg;
	private float sealSampleLimit;

	private boolean hasFlash = false;
	private boolean hasAutoFocus = false;
	/**
	 * After loadData this is 0, 2 or 5, chosen from the touchscreen features the system declares.
	 */
	private int multiTouchCount = 0;

	private String city = "";
	private int beforePercentInCity = 0;
	private int beforePercentInModel = 0;

	private boolean hasMenuKey = false;
	private boolean hasBackKey = false;
}
