/*
 * Keeps gyroscope figures in three groups: raw X, Y and Z values through the getCurr and setCurr
 * methods, per-axis angle values through getAngle and setAngle, and a timestamp with a speed
 * value. No method derives one group from another, so code that combines them must set each field
 * itself. The constructor passes the gyroscope identifier and the description at PartDef's
 * gyroscope index.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

/**
 * 陀螺仪
 */
public class PartDataGyroscope extends BasePartDataSensor {

	/**
	 * These three are read and written only through getCurrX/setCurrX and the matching Y and Z
	 * pairs, not through methods named after the fields.
	 */
	private float valuesX = 0;
	private float valuesY = 0;
	private float valuesZ = 0;

	private float angleX; // X方向的旋转的角速度
	private float angleY;
	private float angleZ;
	
	private float speedX;//一段时间后角速度
	private float mTimestamp;
	
	public void setAngleX(float angleX){
		this.angleX = angleX;
	}
	public void setAngleY(float angleY){
		this.angleY = angleY;
	}
	
	public void setAngleZ(float angleZ){
		this.angleZ = angleZ;
	}
	
	public float getAngleX(){
		return angleX;
	}
	
	public float getAngleY(){
		return angleY;
	}
	
	public float getAngleZ(){
		return angleZ;
	}
	
	public void setmTimestamp(float mTimestamp){
		this.mTimestamp = mTimestamp;
	}
	
	public float getmTimestamp(){
		return mTimestamp;
	}
	
	public void setSpeedX(float speedX){
		this.speedX = speedX;
	}
	
	public float getSpeedX(){
		return speedX;
	}
	
	public PartDataGyroscope() {
		super("android.hardware.sensor.gyroscope", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_GYRO]);//陀螺仪
	}

	public float getCurrX() {
		return valuesX;
	}

	public float getCurrY() {
		return valuesY;
	}

	public float getCurrZ() {
		return valuesZ;
	}

	public void setCurrX(float valuesX) {
		this.valuesX = valuesX;
	}

	public void setCurrY(float valuesY) {
		this.valuesY = valuesY;
	}

	public void setCurrZ(float valuesZ) {
		this.valuesZ = valuesZ;
	}

}
