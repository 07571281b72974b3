/*
 * Holds one offered product under content (id, name, price, service term), beside status and an
 * error code read via isClient.
 */
package vellatec.android.entity;

/**
 * 本机可领的优惠产品; an empty productid means no offer.
 */
public class NetOneCoupon extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * content has no default and is null when the reply lacks it, so check it before reading
	 * productid.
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

	/**
	 * serviceterm is a whole number of days.
	 */
	public static class Content {
		private String productid;
		private String productname;
		private String price;
		/**
		 * serviceterm stays text and has to be parsed before any date arithmetic.
		 */
		private String serviceterm;

		public String getProductid() {
			return productid;
		}

		public String getProductname() {
			return productname;
		}

		public String getPrice() {
			return price;
		}

		public String getServiceterm() {
			return serviceterm;
		}
	}
}
