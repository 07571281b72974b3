/*
 * JSON response listing phone models, parsed by Gson: a status, an error code, and a list of
 * Content entries each holding a model id and model name.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NetBrandMobilePhoneTypeList extends NetBaseBean{
	private String status;
	private String error_code;
	private List<Content> content;
	
	/**
	 * Builds the whole object graph, including the Content list, in one Gson call; keys absent
	 * from the JSON leave fields null.
	 */
	public static NetBrandMobilePhoneTypeList fromJson(String t) {
		return new Gson().fromJson(t, NetBrandMobilePhoneTypeList.class);
	}
	
	/**
	 * Declared as an inner (non-static) class, so each entry is tied to an enclosing response
	 * type; it holds only string id and name.
	 */
	public class Content implements Serializable{
		private String model_id;
		private String model_name;
		public String getModel_id() {
			return model_id;
		}
		public String getModel_name() {
			return model_name;
		}
		public void setModel_id(String model_id) {
			this.model_id = model_id;
		}
		public void setModel_name(String model_name) {
			this.model_name = model_name;
		}
		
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
	/**
	 * Returns the parsed list itself, or null when the JSON had no content key.
	 */
	public List<Content> getContent() {
		return content;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setContent(List<Content> content) {
		this.content = content;
	}
}
