/*
 * Response of a backup request, built from JSON by Gson. It holds a status, an error code and the
 * counts of new and updated contacts, all as strings.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

public class NetBackUp extends NetBaseBean{
	private String status;
	private String error_code;
	/**
	 * Both counts are kept as text exactly as the JSON gives them, with no numeric parsing.
	 */
	private String newnum;//新增联系人数量
	private  String updatenum;//更新联系人数量


	public String getNewnum() {
		return newnum;
	}
	public void setNewnum(String newnum) {
		this.newnum = newnum;
	}
	public String getUpdatenum() {
		return updatenum;
	}
	public void setUpdatenum(String updatenum) {
		this.updatenum = updatenum;
	}
	/**
	 * Gson fills fields whose names match the JSON keys and leaves missing keys null; malformed
	 * JSON makes Gson throw.
	 */
	public static NetBackUp fromJson(String t) {
		return new Gson().fromJson(t, NetBackUp.class);
	}
	public String getStatus() {
		return status;
	}
	/**
	 * Returns the message from isClient rather than the raw code; a null code becomes an empty
	 * string there.
	 */
	public String getError_code() {
		return this.isClient(error_code);
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Shows the raw error_code, not the translated text getError_code returns.
	 */
	@Override
	public String toString() {
		return "NetBackUp [status=" + status + ", error_code=" + error_code
				+ ", newnum=" + newnum + ", updatenum=" + updatenum + "]";
	}

}
