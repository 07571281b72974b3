/*
 * Holds the user's repair orders as a list of summaries: id and number, brand logo and name,
 * model, order date, and status. serviceorderid and serviceorderno are separate fields, so a
 * caller passing one on must pick the right one.
 */
package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的维修记录
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetRepairRecordMyList extends NetBaseBean {

	private String status;
	private String error_code;
	private List<Content> content = new ArrayList<Content>();

	public List<Content> getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public static class Content {
		private String serviceorderid;
		private String serviceorderno;
		private String brandlogo;
		private String brandname;
		private String modelname;
		private String orderdate;
		/**
		 * status here belongs to each order, not to the reply.
		 */
		private String status;

		public String getServiceorderid() {
			return serviceorderid;
		}

		public String getServiceorderno() {
			return serviceorderno;
		}

		public String getBrandlogo() {
			return brandlogo;
		}

		public String getBrandname() {
			return brandname;
		}

		public String getModelname() {
			return modelname;
		}

		public String getOrderdate() {
			return orderdate;
		}

		public String getStatus() {
			return status;
		}
	}
}
