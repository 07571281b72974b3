/*
 * Parses the price response for several action ids from JSON with Gson into a status, an error
 * code and a list of Fault rows, each pairing two fault types and their names with an action, its
 * name and a price. fromJson is the entry point, and Gson fills the private fields by matching
 * JSON keys to field names, so renaming a field leaves it null. The error code goes through the
 * inherited isClient when it is set and again when it is read, so a value stored via setError_code
 * is passed through isClient twice before a caller sees it.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 *查询多个动作id的价格
 */
public class NetGetPricesByActionIds  extends NetBaseBean{

	private String status;
	private String error_code;
	private List<Fault> content;

	/**
	 * Returns null for null or empty input and throws JsonSyntaxException on malformed JSON; a
	 * missing content key leaves getContent null rather than an empty list.
	 */
	public static NetGetPricesByActionIds fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, NetGetPricesByActionIds.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public List<Fault> getContent() {
		return content;
	}

	public void setContent(List<Fault> content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		this.error_code = isClient(error_code);
	}

	/**
	 * All values, price included, stay the strings received, and a JSON number such as 12 arrives
	 * as "12"; callers must parse price before doing arithmetic with it.
	 */
	public class Fault {
		private String faulttype1;
		private String faulttype2;
		private String action_id;
		private String faulttypename1;
		private String faulttypename2;
		private String actionname;
		private String price;
		@Override
		public String toString() {
			return "Fault [faulttype1=" + faulttype1 + ", faulttype2="
					+ faulttype2 + ", action_id=" + action_id
					+ ", faulttypename1=" + faulttypename1 + ", faulttypename2="
					+ faulttypename2 + ", actionname=" + actionname + ", price="
					+ price + "]";
		}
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
}
