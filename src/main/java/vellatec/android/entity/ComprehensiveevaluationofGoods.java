/*
 * Holds an estimate reply: a price and a cache_sn as text alongside status, with error_code passed
 * through isClient when read.
 */
package vellatec.android.entity;

/**
 * 以旧换新估价
 */
public class ComprehensiveevaluationofGoods extends NetBaseBean {

	private String status;
	private String error_code;
	private String price;
	private String cache_sn;

	public String getPrice() {
		return price;
	}

	public String getCache_sn() {
		return cache_sn;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}
}
