/*
 * Serializable holder for one fault entry: its name, an action id, its fault type id and the id of
 * the first-level type (一级) it belongs to.
 */
package vellatec.android.entity;

import java.io.Serializable;

/**
 * Implements Serializable, so instances can go through Java object serialization as long as every
 * field stays serializable.
 */
public class FaultBean implements Serializable{

	private String action_id;
	
	private String fault_name;
	

	public String getFault_name() {
		return fault_name;
	}

	private String fault_type_id;

	private String one_fault_type_id;//一级的id

	public String getAction_id() {
		return action_id;
	}

	public String getFault_type_id() {
		return fault_type_id;
	}

	public String getOne_fault_type_id() {
		return one_fault_type_id;
	}

	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}

	public void setFault_type_id(String fault_type_id) {
		this.fault_type_id = fault_type_id;
	}

	public void setOne_fault_type_id(String one_fault_type_id) {
		this.one_fault_type_id = one_fault_type_id;
	}

	public void setFault_name(String fault_name) {
		this.fault_name = fault_name;
	}

	/**
	 * Prints all four fields; any that were never set appear as "null".
	 */
	@Override
	public String toString() {
		return "FaultBean [action_id=" + action_id + ", fault_type_id="
				+ fault_type_id + ", one_fault_type_id=" + one_fault_type_id
				+ ", fault_name=" + fault_name + "]";
	}
}
