/*
 * Gson-parsed response holding a three-level tree of faults: Content entries are first-level fault
 * types, each holds Sub second-level types, and each Sub holds Action solutions. The first two
 * levels carry an id, a name and a servicetypeids string; an Action carries only an id and a name.
 * All levels are filled in one fromJson call, and a list is null when its key is missing from the
 * JSON.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NetFaultList extends NetBaseBean {
	private String status;
	private String error_code;
	private List<Content> content;
	
	/**
	 * One Gson call builds the whole tree, matching JSON keys to field names at every level.
	 */
	public static NetFaultList fromJson(String t) {
		return new Gson().fromJson(t, NetFaultList.class);
	}
	
	/**
	 * First level: a fault type with its second-level children in sub.
	 */
	public class Content implements Serializable{
		private String  fault_type_id;

		private  String fault_type_name;//一级故障类型
		
		/**
		 * Kept as a single string; any list inside it must be split by the caller.
		 */
		private String servicetypeids;//服务sid

		private List<Sub> sub;

		public String getFault_type_id() {
			return fault_type_id;
		}

		public String getFault_type_name() {
			return fault_type_name;
		}


		public void setFault_type_id(String fault_type_id) {
			this.fault_type_id = fault_type_id;
		}

		public void setFault_type_name(String fault_type_name) {
			this.fault_type_name = fault_type_name;
		}

		public String getServicetypeids() {
			return servicetypeids;
		}

		/**
		 * Null when this type has no sub key in the JSON, so callers walking the tree must check
		 * it.
		 */
		public List<Sub> getSub() {
			return sub;
		}

		public void setServicetypeids(String servicetypeids) {
			this.servicetypeids = servicetypeids;
		}

		public void setSub(List<Sub> sub) {
			this.sub = sub;
		}
		/**
		 * Second level, nested inside Content; it has the same three string fields plus its own
		 * action list.
		 */
		public class Sub implements Serializable{
			private String  fault_type_id;

			private  String fault_type_name;//二级故障类型

			private String servicetypeids;//服务sid

			private List<Action> action;

			public String getFault_type_id() {
				return fault_type_id;
			}

			public String getFault_type_name() {
				return fault_type_name;
			}

			public String getServicetypeids() {
				return servicetypeids;
			}

			/**
			 * Null when the JSON lacks an action key for this subtype.
			 */
			public List<Action> getAction() {
				return action;
			}

			public void setFault_type_id(String fault_type_id) {
				this.fault_type_id = fault_type_id;
			}

			public void setFault_type_name(String fault_type_name) {
				this.fault_type_name = fault_type_name;
			}

			public void setServicetypeids(String servicetypeids) {
				this.servicetypeids = servicetypeids;
			}

			public void setAction(List<Action> action) {
				this.action = action;
			}
			/**
			 * Leaf of the tree: one solution with its id and name.
			 */
			public class Action implements Serializable{
				private String  action_id;
				private  String action_name;//解决方案

				public String getAction_id() {
					return action_id;
				}

				public String getAction_name() {
					return action_name;
				}

				public void setAction_id(String action_id) {
					this.action_id = action_id;
				}

				public void setAction_name(String action_name) {
					this.action_name = action_name;
				}

			}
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
	 * Returns the root list of the tree itself, or null when the response had no content.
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
