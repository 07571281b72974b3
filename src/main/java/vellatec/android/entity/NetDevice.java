/*
 * Serializable record for one user device as returned in device lists: brand and model ids and
 * names, logo, purchase date, invoice, thumbnail, policy status, IMEI and validity date. Every
 * field is a string and is stored without parsing or checks, so dates and statuses keep whatever
 * format the source used. Instances come from Gson in NetCommonlyUsedequipmentList, which fills
 * fields by matching JSON keys to these field names, and can then be passed on through Java
 * serialization.
 */
package vellatec.android.entity;

import java.io.Serializable;

public class NetDevice implements Serializable {
	/**
	 * Field names double as the JSON keys Gson matches, so renaming a field stops it from being
	 * filled.
	 */
	private String userdeviceid;
	private String brandlogo;
	private String brandid;
	private String modelid;
	private String brandname;
	private String modelname;

	/**
	 * Dates are raw strings; any comparison or display formatting must parse them first.
	 */
	private String buydate;
	private String invoice;
	/**
	 * The field and accessor keep the spelling thumnail, which is the key Gson expects in the
	 * JSON.
	 */
	private String thumnail;
	private String policystatus;
	private String imei;
	private String validdate;

	/**
	 * @return the brandid
	 */
	public String getBrandid() {
		// Plain accessors; none of them check for null, so an unset field returns null.
		return brandid;
	}

	/**
	 * @param brandid
	 *            the brandid to set
	 */
	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}

	/**
	 * @return the modelid
	 */
	public String getModelid() {
		return modelid;
	}

	/**
	 * @param modelid
	 *            the modelid to set
	 */
	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	/**
	 * @return the brandname
	 */
	public String getBrandname() {
		return brandname;
	}

	/**
	 * @param brandname
	 *            the brandname to set
	 */
	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	/**
	 * @return the modelname
	 */
	public String getModelname() {
		return modelname;
	}

	/**
	 * @param modelname
	 *            the modelname to set
	 */
	public void setModelname(String modelname) {
		this.modelname = modelname;
	}

	/**
	 * @return the validdate
	 */
	public String getValiddate() {
		return validdate;
	}

	/**
	 * @param validdate
	 *            the validdate to set
	 */
	public void setValiddate(String validdate) {
		this.validdate = validdate;
	}

	/**
	 * The user device id is a string like the others; no numeric form is assumed.
	 */
	public String getUserdeviceid() {
		return userdeviceid;
	}

	public void setUserdeviceid(String userdeviceid) {
		this.userdeviceid = userdeviceid;
	}

	public String getBrandlogo() {
		return brandlogo;
	}

	public void setBrandlogo(String brandlogo) {
		this.brandlogo = brandlogo;
	}

	public String getBuydate() {
		return buydate;
	}

	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

	public String getThumnail() {
		return thumnail;
	}

	public void setThumnail(String thumnail) {
		this.thumnail = thumnail;
	}

	/**
	 * The policy status is stored as received; no set of allowed values is enforced here.
	 */
	public String getPolicystatus() {
		return policystatus;
	}

	public void setPolicystatus(String policystatus) {
		this.policystatus = policystatus;
	}

	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * @param imei
	 *            the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * Prints all twelve fields in declaration order, with unset ones shown as "null".
	 */
	@Override
	public String toString() {
		return "NetDevice [userdeviceid=" + userdeviceid + ", brandlogo="
				+ brandlogo + ", brandid=" + brandid + ", modelid=" + modelid
				+ ", brandname=" + brandname + ", modelname=" + modelname
				+ ", buydate=" + buydate + ", invoice=" + invoice
				+ ", thumnail=" + thumnail + ", policystatus=" + policystatus
				+ ", imei=" + imei + ", validdate=" + validdate + "]";
	}

}
