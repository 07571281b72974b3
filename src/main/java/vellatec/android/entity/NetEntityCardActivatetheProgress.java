/*
 * Gson-parsed, Serializable response carrying a status, an error code and a review status (审核状态)
 * string.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Also implements Serializable, so unlike the other responses here it can go through Java object
 * serialization.
 */
public class NetEntityCardActivatetheProgress extends NetBaseBean implements Serializable{
	private String status;
	private String error_code;
	private String reviewstatus;//审核状态
	
	/**
	 * Gson fills the three fields by key name; missing keys leave them null.
	 */
	public static NetEntityCardActivatetheProgress fromJson(String t) {
		return new Gson().fromJson(t, NetEntityCardActivatetheProgress.class);
	}
	
	public String getStatus() {
		return status;
	}
	/**
	 * Translated through isClient; null becomes an empty string.
	 */
	public String getError_code() {
		return this.isClient(error_code);
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public String getReviewstatus() {
		return reviewstatus;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setReviewstatus(String reviewstatus) {
		this.reviewstatus = reviewstatus;
	}
	
}
