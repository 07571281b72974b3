/*
 * Holds the reply to placing or repaying an order: the payment mode, the order id, number and
 * serial number, plus a Content of signed payment request fields. All values are read-only
 * strings; status and the error code (via isClient) report the outcome.
 */
package vellatec.android.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 订单提交 / 重新支付
 */
public class NetOrdeCommit extends NetBaseBean {

	private String status;
	private String error_code;
	private String paymentmode;
	private String productorderid;
	private String productorderno;
	private String serialnumber;
	/**
	 * content is null unless the reply includes the payment object.
	 */
	private Content content;

	public String getPaymentmode() {
		return paymentmode;
	}

	public String getProductorderid() {
		return productorderid;
	}

	public String getProductorderno() {
		return productorderno;
	}

	public String getSerialnumber() {
		return serialnumber;
	}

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
	 * WeChat payment request fields; packageValue comes from the key "package".
	 */
	public static class Content {
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		/**
		 * timestamp is kept as the text received, with no conversion.
		 */
		private String timestamp;
		/**
		 * package is a Java keyword, so the field carries another name and Gson maps the "package"
		 * key onto it. Changing the annotation value would leave packageValue null.
		 */
		@SerializedName("package")
		private String packageValue;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public String getPackageValue() {
			return packageValue;
		}

		public String getSign() {
			return sign;
		}
	}
}
