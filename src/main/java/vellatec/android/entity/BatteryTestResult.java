/*
 * Holds one battery reading in plain mutable fields set through setters; it is Serializable with
 * serialVersionUID fixed at 1, so it can be stored or passed whole.
 */
package vellatec.android.entity;

import java.io.Serializable;

/**
 * One battery reading: current, charge level (percent), voltage (mV), temperature (°C),
 * technology and charge state.
 */
public class BatteryTestResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int current;
	/**
	 * electric is the charge level in percent; current is a separate reading.
	 */
	private int electric;
	private int voltage;
	/**
	 * Temperature is a double, so it can hold fractional degrees, unlike the int fields.
	 */
	private double temperature;
	private String type;
	private String state;

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getElectric() {
		return electric;
	}

	public void setElectric(int electric) {
		this.electric = electric;
	}

	public int getVoltage() {
		return voltage;
	}

	public void setVoltage(int voltage) {
		this.voltage = voltage;
	}

	public double getTemperature() {
		return temperature;
	}

	public void setTemperature(double temperature) {
		this.temperature = temperature;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
