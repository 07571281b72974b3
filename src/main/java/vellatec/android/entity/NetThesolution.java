/*
 * Holds a parsed server reply with a status, an error code and a list of fault entries, all kept
 * as strings. fromJson builds the object with Gson from a JSON string. Each Fault carries two type
 * codes with their names, an action id and name, and a price. The error code goes through the
 * inherited isClient both when it is set and when it is read.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NetThesolution extends NetBaseBean implements java.io.Serializable
{

	/**
	 * Gson fills fields by reflection, so an error_code read from JSON skips setError_code;
	 * getError_code still applies isClient when the value is read.
	 */
	public static NetThesolution fromJson(String json)
	{
		return new Gson().fromJson(json, NetThesolution.class);
	}
	
	/**
	 * 状态
	 */
	private String status;
	
	/**
	 * 错误代码
	 */
	private String error_code;
	
	/**
	 * Stays null when the JSON has no fault key, since Gson leaves absent fields at their default.
	 */
	private List<Fault> fault;
	
	/**
	 * Price stays a String here, so any numeric parsing is up to the caller.
	 */
	public class Fault implements Serializable
	{
		@Override
		public String toString() {
			// Lists all seven fields in declaration order; a field that is absent prints as null.
			return "Fault [faulttype1=" + faulttype1 + ", faulttype2="
					+ faulttype2 + ", action_id=" + action_id
					+ ", faulttypename1=" + faulttypename1 + ", faulttypename2="
					+ faulttypename2 + ", actionname=" + actionname
					+ ", price=" + price + "]";
		}
		private String faulttype1;
		private String faulttype2;
		private String action_id;
		private String faulttypename1;
		private String faulttypename2;
		private String actionname;
		private String price;
		
		public String getFaulttype1() {
			return faulttype1;
		}
		public String getFaulttype2() {
			return faulttype2;
		}
		public String getAction_id() {
			return action_id;
		}
		public String getFaulttypename1() {
			return faulttypename1;
		}
		public String getFaulttypename2() {
			return faulttypename2;
		}
		public String getActionname() {
			return actionname;
		}
		public String getPrice() {
			return price;
		}
		public void setFaulttype1(String faulttype1) {
			this.faulttype1 = faulttype1;
		}
		public void setFaulttype2(String faulttype2) {
			this.faulttype2 = faulttype2;
		}
		public void setAction_id(String action_id) {
			this.action_id = action_id;
		}
		public void setFaulttypename1(String faulttypename1) {
			this.faulttypename1 = faulttypename1;
		}
		public void setFaulttypename2(String faulttypename2) {
			this.faulttypename2 = faulttypename2;
		}
		public void setActionname(String actionname) {
			this.actionname = actionname;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		
		
	}
	
	
	
	
	
	public String getStatus()
	{
		return status;
	}

	public String getError_code()
	{
		return isClient(error_code);
	}

	

	public void setStatus(String status)
	{
		this.status = status;
	}

	public void setError_code(String error_code)
	{
		// A value set here passes through isClient now and again in getError_code, so it is
		// filtered twice before a caller sees it.
		this.error_code = isClient(error_code);
	}

	public List<Fault> getFault() {
		return fault;
	}

	public void setFault(List<Fault> fault) {
		this.fault = fault;
	}

	
	
}
