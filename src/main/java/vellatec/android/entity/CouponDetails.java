/*
 * Carries only a reply's status and its error code, which is read through isClient.
 */
package vellatec.android.entity;

/**
 * 优惠券详情
 */
public class CouponDetails extends NetBaseBean {

	private String status;
	private String error_code;

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}
}
