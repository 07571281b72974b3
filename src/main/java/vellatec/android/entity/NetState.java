/*
 * Serves as a general-purpose reply object combining several optional results: a version code and
 * download URL, a service order id, agreement and insurance status text, brand and model details,
 * and an is_have value. Gson fills whichever keys a given reply contains and leaves the rest null,
 * so callers read only the fields that their request returns. The error code passes through the
 * inherited isClient on both set and get. toString dumps every field for logging.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

public class NetState extends NetBaseBean {

	private String status;
	private String error_code;
	private String vcode;
	private String apkurl;
	private String serviceorderid;
	private String agreement;
	private String insurancestatus;

	private String brandid;
	private String brandlogo;
	private String modelid;
	private String brandname;
	private String modelname;
	
	/**
	 * Matched to the JSON key is_have by its exact name, underscore included; renaming it breaks
	 * parsing.
	 */
	private String is_have;

	public static NetState fromJson(String json) {
		return new Gson().fromJson(json, NetState.class);
	}


	public String getIs_have() {
		return is_have;
	}


	public void setIs_have(String is_have) {
		this.is_have = is_have;
	}


	public String getBrandname() {
		return brandname;
	}


	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}


	public String getModelname() {
		return modelname;
	}


	public void setModelname(String modelname) {
		this.modelname = modelname;
	}


	public String getBrandid() {
		return brandid;
	}

	public String getBrandlogo() {
		return brandlogo;
	}

	public String getModelid() {
		return modelid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	public void setBrandlogo(String brandlogo) {
		this.brandlogo = brandlogo;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getInsurancestatus() {
		return insurancestatus;
	}

	public void setInsurancestatus(String insurancestatus) {
		this.insurancestatus = insurancestatus;
	}

	public String getAgreement() {
		return agreement;
	}

	public void setAgreement(String agreement) {
		this.agreement = agreement;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		// The stored value is already an isClient result, and getError_code applies isClient
		// again.
		this.error_code = isClient(error_code);
	}

	public String getServiceorderid() {
		return serviceorderid;
	}

	public void setServiceorderid(String serviceorderid) {
		this.serviceorderid = serviceorderid;
	}

	public String getVcode() {
		return vcode;
	}

	public String getApkurl() {
		return apkurl;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public void setApkurl(String apkurl) {
		this.apkurl = apkurl;
	}

	/**
	 * Reads the error_code field directly, so this text shows the stored value, not another
	 * isClient pass.
	 */
	@Override
	public String toString() {
		return "NetState [status=" + status + ", error_code=" + error_code
				+ ", vcode=" + vcode + ", apkurl=" + apkurl
				+ ", serviceorderid=" + serviceorderid + ", agreement="
				+ agreement + ", insurancestatus=" + insurancestatus
				+ ", brandid=" + brandid + ", brandlogo=" + brandlogo
				+ ", modelid=" + modelid + ", brandname=" + brandname
				+ ", modelname=" + modelname + ", is_have=" + is_have + "]";
	}

}
