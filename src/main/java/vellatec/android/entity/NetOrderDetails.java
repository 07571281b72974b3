/*
 * Deserializes the response for a single product order with Gson into a status, an error code and
 * one Content object, rather than a list. Content holds fields for order identity, price, plan,
 * device, insured person, images and status, all kept as the strings received. Fields bind to JSON
 * keys by exact name.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

/**
 *订单详情
 */
public class NetOrderDetails  extends NetBaseBean{

	private String status;
	private String error_code;
	private Content content;

	/**
	 * Null or empty input returns null. A JSON array in place of the content object makes Gson
	 * throw, because content is a single Content here.
	 */
	public static NetOrderDetails fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, NetOrderDetails.class);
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

	/**
	 * Null when the response has no content key or holds JSON null there; callers reading its
	 * fields must check for null first.
	 */
	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public class Content {

		private String productorderid;// 产品订单id
		private String productorderno;//	产品订单编号
		/**
		 * Kept as text, so two totals added with + are concatenated, not summed; parse each with
		 * BigDecimal before doing arithmetic.
		 */
		private String totalprice;// 总金额	
		private String servicetypeid;// 服务信息id
		private String servicetypename;//	服务信息名称
		private String servicetypeico;//	产品icon
		private String brand;//	品牌
		private String model;//	型号
		private String imei;
		private String buydate;//	buydate
		private String validdate;//	validdate
		/**
		 * useday, buydate and validdate are untyped strings; nothing here relates useday to the
		 * two dates.
		 */
		private String useday;//	useday
		private String name;//	投保人名字
		/**
		 * Stored and returned by getNumber exactly as received; no masking is applied here.
		 */
		private String number;//	身份证号码
		private String buyinvoice;//	发票图片
		private String buythumnail;//	缩略图
		private String cardno;//	卡片唯一标识
		private String orderdate;//	orderdate
		/**
		 * paystatus and reviewstatus are strings, so compare them to the codes listed beside them
		 * as text; a JSON number 1 also reads as "1".
		 */
		private String paystatus; 	// 支付状态(0,未支付 1支付 2退款)
		private String reviewstatus; 	// 审核信息(0未审核 1 已审核)
		private String productordername;// 产品订单名称
		
		public String getProductordername() {
			return productordername;
		}
		public void setProductordername(String productordername) {
			this.productordername = productordername;
		}
		public String getProductorderid() {
			return productorderid;
		}
		public String getProductorderno() {
			return productorderno;
		}
		public String getTotalprice() {
			return totalprice;
		}
		public String getServicetypeid() {
			return servicetypeid;
		}
		public String getServicetypename() {
			return servicetypename;
		}
		public String getServicetypeico() {
			return servicetypeico;
		}
		public String getBrand() {
			return brand;
		}
		public String getModel() {
			return model;
		}
		public String getImei() {
			return imei;
		}
		public String getBuydate() {
			return buydate;
		}
		public String getValiddate() {
			return validdate;
		}
		public String getUseday() {
			return useday;
		}
		public String getName() {
			return name;
		}
		public String getNumber() {
			return number;
		}
		public String getBuyinvoice() {
			return buyinvoice;
		}
		public String getBuythumnail() {
			return buythumnail;
		}
		public String getCardno() {
			return cardno;
		}
		public String getOrderdate() {
			return orderdate;
		}
		public String getPaystatus() {
			return paystatus;
		}
		public String getReviewstatus() {
			return reviewstatus;
		}
		public void setProductorderid(String productorderid) {
			this.productorderid = productorderid;
		}
		public void setProductorderno(String productorderno) {
			this.productorderno = productorderno;
		}
		public void setTotalprice(String totalprice) {
			this.totalprice = totalprice;
		}
		public void setServicetypeid(String servicetypeid) {
			this.servicetypeid = servicetypeid;
		}
		public void setServicetypename(String servicetypename) {
			this.servicetypename = servicetypename;
		}
		public void setServicetypeico(String servicetypeico) {
			this.servicetypeico = servicetypeico;
		}
		public void setBrand(String brand) {
			this.brand = brand;
		}
		public void setModel(String model) {
			this.model = model;
		}
		public void setImei(String imei) {
			this.imei = imei;
		}
		public void setBuydate(String buydate) {
			this.buydate = buydate;
		}
		public void setValiddate(String validdate) {
			this.validdate = validdate;
		}
		public void setUseday(String useday) {
			this.useday = useday;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setNumber(String number) {
			this.number = number;
		}
		public void setBuyinvoice(String buyinvoice) {
			this.buyinvoice = buyinvoice;
		}
		public void setBuythumnail(String buythumnail) {
			this.buythumnail = buythumnail;
		}
		public void setCardno(String cardno) {
			this.cardno = cardno;
		}
		public void setOrderdate(String orderdate) {
			this.orderdate = orderdate;
		}
		public void setPaystatus(String paystatus) {
			this.paystatus = paystatus;
		}
		public void setReviewstatus(String reviewstatus) {
			this.reviewstatus = reviewstatus;
		}

	}
}
