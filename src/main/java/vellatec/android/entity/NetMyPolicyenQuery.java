/*
 * Deserializes a query of the user's policy records with Gson into a status, an error code and a
 * list of Content entries. Each entry describes one covered phone and its plan and carries a
 * nested list of Servicelist claim rows. Every value, timestamps, counts and the remaining-day
 * figure included, arrives and stays a String, so callers convert values before doing arithmetic
 * or date handling. Gson matches fields to JSON keys by exact name, which makes the field names
 * part of the wire format.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 *我的承保信息查询
 */
public class NetMyPolicyenQuery  extends NetBaseBean{
	
	private String status;
	private String error_code;
	private List<Content> content;

	/**
	 * Null or empty input yields null rather than an empty object, so callers must check before
	 * reading getContent.
	 */
	public static NetMyPolicyenQuery fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, NetMyPolicyenQuery.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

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
	 * Because every field is a String, codes such as policystatus compare as text: a JSON number 1
	 * is also read as "1", and "1".equals(getPolicystatus()) is the matching test.
	 */
	public class Content {
		private String brand;//品牌
		private String brandlogo;//品牌图标
		private String buyfrom;//渠道类型
		private String buydate;//	购买日期时间戳
		private String style;//	机型
		private String imei;//	imei
		/**
		 * total and remain are independent strings; nothing here keeps remain at or below total.
		 */
		private String total;// 累计理赔次数
		private String remain; 				//剩余可理赔次数
		private String servicetypeid;//	所购买保险方案id
		private String servicetypename;//	所购买保险方案名称
		private String startdate;	//保单生效日期-时间戳
		private String enddate;//	保单失效日期-时间戳
		private String remainday;// 剩余天数
		private String policystatus;//	保单状态  // "1": 生效中、"2": 过期、"3": 无效（续保前保单废弃）
		private String frequency;//	理赔次数
		private String ispro;// 是否为pro方案
		private String servicetypeurl;
		
		/**
		 * Null when the key is missing; an empty JSON array gives an empty list.
		 */
		private List<Servicelist> servicelist;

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
		public String getFrequency() {
			return frequency;
		}
		public List<Servicelist> getServicelist() {
			return servicelist;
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
		public void setFrequency(String frequency) {
			this.frequency = frequency;
		}
		public void setServicelist(List<Servicelist> servicelist) {
			this.servicelist = servicelist;
		}
		public String getServicetypeurl() {
			return servicetypeurl;
		}
		public void setServicetypeurl(String servicetypeurl) {
			this.servicetypeurl = servicetypeurl;
		}

	}
	/**
	 * Declared beside Content rather than inside it. Gson resolves it from the List<Servicelist>
	 * type of Content.servicelist, so where it is placed does not affect parsing.
	 */
	public class Servicelist {
		private String date;//	付款成功时间
		private String fault;//	预估故障
		private String detail;//	故障详情
		private String total;//	理赔金额

		public String getDate() {
			return date;
		}

		public String getFault() {
			return fault;
		}

		public String getDetail() {
			return detail;
		}

		public String getTotal() {
			return total;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setFault(String fault) {
			this.fault = fault;
		}

		public void setDetail(String detail) {
			this.detail = detail;
		}

		public void setTotal(String total) {
			this.total = total;
		}

	}
}
