/*
 * Holds a reply with a status, an error code and a single phonenobooks string, parsed by Gson from
 * keys matching the field names. The error code passes through the inherited isClient on both set
 * and get, and phonenobooks is returned exactly as received.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

public class NetRestoremailList extends NetBaseBean {

	private String status;
	private String error_code;
	private String phonenobooks;

	public static NetRestoremailList fromJson(String json) {
		return new Gson().fromJson(json, NetRestoremailList.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return  isClient(error_code);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		// The value is stored as an isClient result, so reading it back applies isClient once
		// more.
		this.error_code = isClient(error_code);	
	}

	public String getPhonenobooks() {
		return phonenobooks;
	}

	public void setPhonenobooks(String phonenobooks) {
		this.phonenobooks = phonenobooks;
	}

}
