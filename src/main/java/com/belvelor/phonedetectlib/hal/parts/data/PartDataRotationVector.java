/*
 * Holds the latest rotation-vector components on X, Y and Z, all declared on one line and starting
 * at 0. The constructor passes a fixed identifier and PartDef's rotation-vector description. Each
 * getter and setter touches one axis only.
 */
package com.belvelor.phonedetectlib.hal.parts.data;

import com.belvelor.phonedetectlib.hal.parts.PartDef;

public class PartDataRotationVector extends BasePartDataSensor {

	public PartDataRotationVector() {
		super("SENSOR_ROTATION_VECTOR", PartDef.partDescNameArray[PartDef.TYPE_SENSOR_ROTATION_VECTOR]);
	}

	private float valuesX=0,valuesY=0,valuesZ=0;

	public float getValuesX(){
		return valuesX;
	}
	public float getValuesY(){
		return valuesY;
	}
	public float getValuesZ(){
		return valuesZ;
	}

	public void setValuesX(float valuesX){
		this.valuesX=valuesX;
	}
	public void setValuesY(float valuesY){
		this.valuesY=valuesY;
	}
	public void setValuesZ(float valuesZ){
		this.valuesZ=valuesZ;
	}

}
