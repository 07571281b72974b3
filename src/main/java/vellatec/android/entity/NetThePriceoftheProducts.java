/*
 * Holds a product price reply: one content with id, name, price, and start and end dates, all as
 * text.
 */
package vellatec.android.entity;

import java.io.Serializable;

/**
 * 产品价格查询. Serializable: it travels in an Intent extra to the WeChat pay screen.
 */
public class NetThePriceoftheProducts extends NetBaseBean implements Serializable {

	private String status;
	private String error_code;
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

	/**
	 * Content must be Serializable too: writing the outer object also writes content, and a
	 * non-serializable content would throw NotSerializableException.
	 */
	public static class Content implements Serializable {
		private String productid;
		private String productname;
		private String price;
		private String startdate;
		/**
		 * Start and end dates stay as the received text and are not parsed here.
		 */
		private String enddate;

		public String getProductid() {
			return productid;
		}

		public String getProductname() {
			return productname;
		}

		public String getPrice() {
			return price;
		}

		public String getStartdate() {
			return startdate;
		}

		public String getEnddate() {
			return enddate;
		}
	}
}
