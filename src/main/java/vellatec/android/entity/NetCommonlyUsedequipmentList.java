/*
 * Gson-parsed response whose content is a list of NetDevice records, plus a status and an error
 * code.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 *我的设备列表
 **/
public class NetCommonlyUsedequipmentList extends NetBaseBean {
	private String status;

	private String error_code;
	/**
	 * Parses the content array straight into NetDevice objects by matching JSON keys to their
	 * field names.
	 */
	public static NetCommonlyUsedequipmentList fromJson(String t) {
		return new Gson().fromJson(t, NetCommonlyUsedequipmentList.class);
	}

	private List<NetDevice> content;

	public String getStatus() {
		return status;
	}

	/**
	 * Null when the response lacked content; otherwise the parsed list itself, which callers can
	 * change.
	 */
	public List<NetDevice> getContent() {
		return content;
	}

	public void setContent(List<NetDevice> content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Goes through isClient, so null becomes an empty string and known codes become messages.
	 */
	public String getError_code() {
		return this.isClient(error_code);
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
}
