/*
 * Carries the reply to a registration request: a status, an error code, an access token and a user
 * id, parsed by Gson from same-named JSON keys. Both the setter and the getter pass the error code
 * through the inherited isClient.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

public class NetRegistration extends NetBaseBean {

	private String status;
	private String error_code;
	private String access_token;
	private String userid;

	public static NetRegistration fromJson(String json) {
		return new Gson().fromJson(json, NetRegistration.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getUserid() {
		return userid;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		// The stored value is already an isClient result, and getError_code applies isClient to it
		// again.
		this.error_code = isClient(error_code);
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
