/*
 * Carries a startup reply's status and error code; the code is returned via isClient.
 */
package vellatec.android.entity;

/**
 * 首页启动信息
 */
public class HomeBoot extends NetBaseBean {

	private String status;
	private String error_code;

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}
}
