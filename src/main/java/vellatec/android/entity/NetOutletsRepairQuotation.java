/*
 * Holds a server reply with a status, an error code and one Fault record that carries two fault
 * type codes and names, an action, and a price. fromJson builds the whole object graph from a JSON
 * string with Gson. Gson fills the fields by reflection from keys with the same names and does not
 * call the setters. The error code passes through the inherited isClient both when it is set and
 * when it is read.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

public class NetOutletsRepairQuotation extends NetBaseBean {
	private String status;
	private String error_code;
	private Fault fault;

	/**
	 * Gson maps each JSON key to the field of the same name, so renaming a field leaves it null
	 * after parsing. Keys missing from the JSON also stay null, and malformed input throws a
	 * JsonSyntaxException.
	 */
	public static NetOutletsRepairQuotation fromJson(String json) {
		return new Gson().fromJson(json, NetOutletsRepairQuotation.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public Fault getFault() {
		return fault;
	}

	public void setFault(Fault fault) {
		this.fault = fault;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		// Stores the isClient result rather than the raw argument, so a value set here goes
		// through isClient a second time when getError_code reads it back.
		this.error_code = isClient(error_code);
	}

	/**
	 * Parsed from the nested fault object; if that key is absent, getFault returns null and
	 * callers must check before reading these fields.
	 */
	public class Fault {
		private String faulttype1;
		private String faulttype2;
		private String action_id;
		private String faulttypename1;
		private String faulttypename2;
		private String actionname;
		private String price;

		/**
		 * Joins all seven fields in declaration order and prints any unset field as null.
		 */
		@Override
		public String toString() {
			return "Fault [faulttype1=" + faulttype1 + ", faulttype2="
					+ faulttype2 + ", action_id=" + action_id
					+ ", faulttypename1=" + faulttypename1
					+ ", faulttypename2=" + faulttypename2 + ", actionname="
					+ actionname + ", price=" + price + "]";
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
