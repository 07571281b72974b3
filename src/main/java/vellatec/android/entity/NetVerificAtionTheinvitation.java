/*
 * Holds a code check reply: a coupon with id, name, service type id and an attached product (id,
 * name, price, service term), beside status and an error code read via isClient.
 */
package vellatec.android.entity;

/**
 * 邀请码 / 优惠券验证; a non-empty couponid means the code is valid.
 */
public class NetVerificAtionTheinvitation extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * coupon and its product have no defaults, so either may be null; check both before reading
	 * the price.
	 */
	private Coupon coupon;

	public Coupon getCoupon() {
		return coupon;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public static class Coupon {
		private String couponid;
		private String couponname;
		private String servicetypeid;
		private Product product;

		public String getCouponid() {
			return couponid;
		}

		public String getCouponname() {
			return couponname;
		}

		public String getServicetypeid() {
			return servicetypeid;
		}

		public Product getProduct() {
			return product;
		}

		/**
		 * A negative price means no payment is needed.
		 */
		public static class Product {
			private String productid;
			private String productname;
			/**
			 * price is text and has to be parsed to a number before its sign can be tested.
			 */
			private String price;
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
}
