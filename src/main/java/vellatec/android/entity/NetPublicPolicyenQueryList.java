/*
 * Wraps a reply that holds a list of policy records plus a status and an error code. Each record
 * has the same fields as the single-record query reply, plus purchase date, purchase source and an
 * ispro flag. fromJson parses the string with Gson, which builds one Content per array element by
 * matching keys to field names. Callers iterate getContent, which is null when the key is absent
 * and empty when the server sends an empty array.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

public class NetPublicPolicyenQueryList extends NetBaseBean {
	/**
	 * Gson reads the element type from this generic field declaration, so the elements arrive as
	 * Content objects rather than maps.
	 */
	private List<Content> content;

	private String status;
	private String error_code;

	public static NetPublicPolicyenQueryList fromJson(String json) {
		return new Gson().fromJson(json, NetPublicPolicyenQueryList.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	/**
	 * Stores the raw value; isClient is applied only in getError_code, so the field and the getter
	 * can differ.
	 */
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public List<Content> getContent() {
		return content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setContent(List<Content> content) {
		this.content = content;
	}

	/**
	 * All values stay as the text the server sent; nothing here converts dates or counts, so
	 * callers that compare remain with total or sort by buydate must parse them first.
	 */
	public class Content {
		private String brandlogo;
		private String brand;
		private String style;
		private String imei;
		private String buydate;
		private String buyfrom;
		private String modelid;
		private String modelname;
		private String remain;
		private String total;
		private String servicetypeid;
		private String servicetypename;
		private String startdate;
		private String enddate;
		private String remainday;
		private String policystatus;
		/**
		 * Kept as a String rather than a boolean, so callers compare the text the server sends.
		 */
		private String ispro;

		public String getBuyfrom() {
			return buyfrom;
		}

		public void setBuyfrom(String buyfrom) {
			this.buyfrom = buyfrom;
		}

		public String getBuydate() {
			return buydate;
		}

		public void setBuydate(String buydate) {
			this.buydate = buydate;
		}

		public String getIspro() {
			return ispro;
		}

		public void setIspro(String ispro) {
			this.ispro = ispro;
		}

		public String getBrandlogo() {
			return brandlogo;
		}

		public String getBrand() {
			return brand;
		}

		public String getStyle() {
			return style;
		}

		public String getImei() {
			return imei;
		}

		public String getRemain() {
			return remain;
		}

		public String getTotal() {
			return total;
		}

		public String getServicetypeid() {
			return servicetypeid;
		}

		public String getServicetypename() {
			return servicetypename;
		}

		public String getStartdate() {
			return startdate;
		}

		public String getEnddate() {
			return enddate;
		}

		public String getRemainday() {
			return remainday;
		}

		public String getPolicystatus() {
			return policystatus;
		}

		public void setBrandlogo(String brandlogo) {
			this.brandlogo = brandlogo;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public void setStyle(String style) {
			this.style = style;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		public void setRemain(String remain) {
			this.remain = remain;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public void setServicetypeid(String servicetypeid) {
			this.servicetypeid = servicetypeid;
		}

		public void setServicetypename(String servicetypename) {
			this.servicetypename = servicetypename;
		}

		public void setStartdate(String startdate) {
			this.startdate = startdate;
		}

		public void setEnddate(String enddate) {
			this.enddate = enddate;
		}

		public void setRemainday(String remainday) {
			this.remainday = remainday;
		}

		public void setPolicystatus(String policystatus) {
			this.policystatus = policystatus;
		}

		public String getModelid() {
			return modelid;
		}

		public void setModelid(String modelid) {
			this.modelid = modelid;
		}

		public String getModelname() {
			return modelname;
		}

		public void setModelname(String modelname) {
			this.modelname = modelname;
		}

	}

}
