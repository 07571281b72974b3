/*
 * Reply bean holding status, error_code and order_sn; getError_code returns error_code passed
 * through the inherited isClient.
 */
package vellatec.android.entity;

/**
 * 以旧换新下单
 */
public class WithOldchangeNewOrders extends NetBaseBean {

	private String status;
	private String error_code;
	private String order_sn;

	public String getOrder_sn() {
		return order_sn;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}
}
