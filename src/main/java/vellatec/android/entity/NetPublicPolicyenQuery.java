/*
 * Wraps a reply that holds a single policy record (Content) plus a status and an error code. The
 * record carries brand, model, IMEI, service type, a start and end date and remaining-count
 * values. fromJson parses the string with Gson, which fills fields by reflection from keys with
 * the same names. A missing content key leaves getContent returning null, so callers must check it
 * before reading the record.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

public class NetPublicPolicyenQuery extends NetBaseBean {
	private Content content;

	private String status;
	private String error_code;

	/**
	 * Malformed JSON throws a JsonSyntaxException, and keys with no matching field are ignored.
	 */
	public static NetPublicPolicyenQuery fromJson(String json) {
		return new Gson().fromJson(json, NetPublicPolicyenQuery.class);
	}


	public String getStatus() {
		return status;
	}


	public String getError_code() {
		return isClient(error_code);
	}

	/**
	 * Unlike the getter, this stores the argument unchanged; isClient is applied only when
	 * getError_code reads the value.
	 */
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}




	/**
	 * Every field is a String, so values such as remain, total, remainday, startdate and enddate
	 * reach callers as raw text and must be parsed before any arithmetic or date comparison. Gson
	 * also accepts JSON numbers for String fields and stores their text. Fields are matched by
	 * exact name, so modelid and modelname need keys spelled exactly that way.
	 */
	public class Content {
		private String brandlogo;
		private String brand;
		private String style;
		private String imei;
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
