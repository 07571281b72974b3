/*
 * Holds one repair order's details under content: order number and date, status, and the device's
 * brand, model, logo and IMEI. It also carries the cost, the customer's name, phone and remark,
 * the repairer, and three lists. fault gives two type names per entry, schedule pairs a status
 * with a date, and procedure pairs a date with an info line.
 */
package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修单详情
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetRepairDetails extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * content has no default and is null when the reply omits it.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public static class Content {
		private String serviceorderno;
		private String orderdate;
		/**
		 * This is the order's status, separate from the reply's top-level status.
		 */
		private String status;
		private String brandname;
		private String modelname;
		private String brandlogo;
		private String imei;
		private String cost;
		/**
		 * faultinfo is separate free text beside the fault list; all three lists start empty.
		 */
		private List<Fault> fault = new ArrayList<Fault>();
		private String faultinfo;
		private String name;
		private String phone;
		private String remark;
		private String repairerid;
		private String repairername;
		private List<Schedule> schedule = new ArrayList<Schedule>();
		private List<Procedure> procedure = new ArrayList<Procedure>();

		public String getServiceorderno() {
			return serviceorderno;
		}

		public String getOrderdate() {
			return orderdate;
		}

		public String getStatus() {
			return status;
		}

		public String getBrandname() {
			return brandname;
		}

		public String getModelname() {
			return modelname;
		}

		public String getBrandlogo() {
			return brandlogo;
		}

		public String getImei() {
			return imei;
		}

		public String getCost() {
			return cost;
		}

		public List<Fault> getFault() {
			return fault;
		}

		public String getFaultinfo() {
			return faultinfo;
		}

		public String getName() {
			return name;
		}

		public String getPhone() {
			return phone;
		}

		public String getRemark() {
			return remark;
		}

		public String getRepairerid() {
			return repairerid;
		}

		public String getRepairername() {
			return repairername;
		}

		public List<Schedule> getSchedule() {
			return schedule;
		}

		public List<Procedure> getProcedure() {
			return procedure;
		}

		public static class Fault {
			/**
			 * The two type names are kept as separate strings, and joining them is left to the
			 * caller.
			 */
			private String faulttypename1;
			private String faulttypename2;

			public String getFaulttypename1() {
				return faulttypename1;
			}

			public String getFaulttypename2() {
				return faulttypename2;
			}
		}

		public static class Schedule {
			/**
			 * Each schedule step has its own status, a third status separate from the order's and
			 * the reply's.
			 */
			private String status;
			private String date;

			public String getStatus() {
				return status;
			}

			public String getDate() {
				return date;
			}
		}

		public static class Procedure {
			/**
			 * Procedure entries carry only text, with the date as a string.
			 */
			private String date;
			private String info;

			public String getDate() {
				return date;
			}

			public String getInfo() {
				return info;
			}
		}
	}
}
