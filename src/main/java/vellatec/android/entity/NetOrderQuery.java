/*
 * Parses an order list response with Gson into a status, an error code and a list of Content
 * orders. Each Content repeats the fields of the single order detail bean and adds an order type,
 * a second brand field and an order status, with wider sets of payment and review codes. toString
 * gives a one-line dump of an order, but it leaves out order_type, hgbrand and order_status.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

/**
 *订单查询
 */
public class NetOrderQuery  extends NetBaseBean{

	private String status;
	private String error_code;
	private List<Content> content;

	/**
	 * Null or empty input returns null. A single JSON object in place of the content array makes
	 * Gson throw, because content here is a list.
	 */
	public static NetOrderQuery fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, NetOrderQuery.class);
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
	 * Null when the key is absent and empty for an empty JSON array; callers iterating over it
	 * must handle both cases.
	 */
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
	 * Separate from NetOrderDetails.Content, so a field added to one does not appear in the other.
	 */
	public class Content {

		private String productorderid;// 产品订单id
		private String productorderno;//	产品订单编号
		/**
		 * The amount is kept as text; parse it with BigDecimal before totalling several orders,
		 * because adding the strings concatenates them.
		 */
		private String totalprice;// 金额	
		private String servicetypeid;// 服务信息id
		private String servicetypename;//	服务信息名称
		private String servicetypeico;//	产品icon
		private String brand;//	品牌
		private String model;//	型号
		private String imei;
		private String buydate;//	buydate
		private String validdate;//	validdate
		private String useday;//	useday
		private String name;//	投保人名字
		private String number;//	身份证号码
		private String buyinvoice;//	发票图片
		private String buythumnail;//	缩略图
		private String cardno;//	卡片唯一标识
		private String orderdate;//	orderdate
		/**
		 * The codes are strings, so a JSON 3 arrives as "3". Compare with
		 * "3".equals(getPaystatus()) rather than ==, which compares references.
		 */
		private String paystatus; 	// 支付状态(0,未支付 1支付 2退款 3 退款中 4失效)
		/**
		 * Lists four review codes where the detail bean lists two, so a list item can carry a
		 * reviewstatus of "2" or "3".
		 */
		private String reviewstatus; 	// 审核信息(0未审核 1 已审核 2待审核 3 失败)
		private String productordername;// 产品订单名称
		/**
		 * order_type, hgbrand and order_status get no parsing or checks; each holds whatever
		 * string the response had, or null if its key is missing.
		 */
		private String order_type;
		private String hgbrand;
		private String order_status;
		
		
		
		public String getProductorderid() {
			return productorderid;
		}
		public String getProductordername() {
			return productordername;
		}
		public void setProductordername(String productordername) {
			this.productordername = productordername;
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
		public String getProductorderno() {
			return productorderno;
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
		public String getOrder_type() {
			return order_type;
		}
		public void setOrder_type(String order_type) {
			this.order_type = order_type;
		}
		public String getHgbrand() {
			return hgbrand;
		}
		public void setHgbrand(String hgbrand) {
			this.hgbrand = hgbrand;
		}
		public String getOrder_status() {
			return order_status;
		}
		public void setOrder_status(String order_status) {
			this.order_status = order_status;
		}
		/**
		 * Builds the text by concatenating the listed fields. A null field prints as "null" rather
		 * than throwing, so a missing imei shows as imei=null.
		 */
		@Override
		public String toString() {
			return "Content [productorderid=" + productorderid
					+ ", productorderno=" + productorderno
					+ ", productordername=" + productordername
					+ ", totalprice=" + totalprice + ", servicetypeid="
					+ servicetypeid + ", servicetypename=" + servicetypename
					+ ", servicetypeico=" + servicetypeico + ", brand=" + brand
					+ ", model=" + model + ", imei=" + imei + ", buydate="
					+ buydate + ", validdate=" + validdate + ", useday="
					+ useday + ", name=" + name + ", number=" + number
					+ ", buyinvoice=" + buyinvoice + ", buythumnail="
					+ buythumnail + ", cardno=" + cardno + ", orderdate="
					+ orderdate + ", paystatus=" + paystatus + ", reviewstatus="
					+ reviewstatus + "]";
		}
		
	}
}
