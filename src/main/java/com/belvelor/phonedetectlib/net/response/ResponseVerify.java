/*
 * Reads the authorization id from "data.result" of a successful reply; it stays empty when
 * "result" is absent or "data" is missing.
 */
package com.belvelor.phonedetectlib.net.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseVerify extends Response {
	private String mAuthID = "";

	@Override
	protected void parse(String json) {
		try {
			JSONObject jobj = new JSONObject(json);
			JSONObject j = jobj.getJSONObject("data");
			mAuthID = j.optString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getAuthID() {
		return mAuthID;
	}
}
