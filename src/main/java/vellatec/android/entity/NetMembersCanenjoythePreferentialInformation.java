/*
 * Exposes only status and an error code; the code is read through isClient.
 */
package vellatec.android.entity;

/**
 * 会员可享优惠信息
 */
public class NetMembersCanenjoythePreferentialInformation extends NetBaseBean {

	private String status;
	private String error_code;

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}
}
