/*
 * Parses an order-detail reply into a status, an error code and one nested Content record. The
 * record carries the order, product, device, payment, review and purchase-proof fields, all as
 * strings. fromJson fills the whole tree with Gson in one call. Callers reach the record through
 * getContent. Unlike the other reply beans here, error_code is stored and returned unchanged, with
 * no isClient step.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

/**
 * 订单详情
 */

public class OldFornewOrderDetails extends NetBaseBean  {

	private String status;

	/**
	 * Returned exactly as received, with no isClient filtering on set or get.
	 */
	private String error_code;

	/**
	 * Null when the reply has no content object, so callers must check it before reading any order
	 * field.
	 */
	private Content content;

	/**
	 * A malformed JSON string makes Gson throw rather than return a partial object.
	 */
	public static OldFornewOrderDetails fromJson(String json) {
		return new Gson().fromJson(json, OldFornewOrderDetails.class);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * A non-static inner class, so an instance built by hand needs an enclosing
	 * OldFornewOrderDetails; Gson builds it itself during fromJson.
	 */
	public class Content {
		private String data;

		private String servicetypeico;

		private String model;

		/**
		 * The total price is kept as received; turning it into a number, and handling a null or
		 * badly formed value, is up to the caller.
		 */
		private String totalprice;

		/**
		 * Dates stay strings in whatever format the server sends; nothing here parses or checks
		 * them.
		 */
		private String orderdate;

		private String hgbrand;

		private String imei;

		private String productorderid;

		private String number;

		/**
		 * The raw pay status value, with no mapping to a type here.
		 */
		private String paystatus;

		private String validdate;

		private String servicetypeid;

		private String servicetypename;

		private String name;

		private String productordername;

		private String brand;

		private String buythumnail;

		private String buyinvoice;

		private String buydate;

		/**
		 * The raw review status string, with no mapping to a type.
		 */
		private String reviewstatus;

		/**
		 * The JSON key is order_type, so the Java name keeps the underscore to match it without an
		 * annotation.
		 */
		private String order_type;

		private String productorderno;

		public String getData() {
			return data;
		}

		public void setData(String data) {
			this.data = data;
		}

		public String getServicetypeico() {
			return servicetypeico;
		}

		public void setServicetypeico(String servicetypeico) {
			this.servicetypeico = servicetypeico;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public String getTotalprice() {
			return totalprice;
		}

		public void setTotalprice(String totalprice) {
			this.totalprice = totalprice;
		}

		public String getOrderdate() {
			return orderdate;
		}

		public void setOrderdate(String orderdate) {
			this.orderdate = orderdate;
		}

		public String getHgbrand() {
			return hgbrand;
		}

		public void setHgbrand(String hgbrand) {
			this.hgbrand = hgbrand;
		}

		public String getImei() {
			return imei;
		}

		public void setImei(String imei) {
			this.imei = imei;
		}

		public String getProductorderid() {
			return productorderid;
		}

		public void setProductorderid(String productorderid) {
			this.productorderid = productorderid;
		}

		public String getNumber() {
			return number;
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getPaystatus() {
			return paystatus;
		}

		public void setPaystatus(String paystatus) {
			this.paystatus = paystatus;
		}

		public String getValiddate() {
			return validdate;
		}

		public void setValiddate(String validdate) {
			this.validdate = validdate;
		}

		public String getServicetypeid() {
			return servicetypeid;
		}

		public void setServicetypeid(String servicetypeid) {
			this.servicetypeid = servicetypeid;
		}

		public String getServicetypename() {
			return servicetypename;
		}

		public void setServicetypename(String servicetypename) {
			this.servicetypename = servicetypename;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getProductordername() {
			return productordername;
		}

		public void setProductordername(String productordername) {
			this.productordername = productordername;
		}

		public String getBrand() {
			return brand;
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getBuythumnail() {
			return buythumnail;
		}

		public void setBuythumnail(String buythumnail) {
			this.buythumnail = buythumnail;
		}

		public String getBuyinvoice() {
			return buyinvoice;
		}

		public void setBuyinvoice(String buyinvoice) {
			this.buyinvoice = buyinvoice;
		}

		public String getBuydate() {
			return buydate;
		}

		public void setBuydate(String buydate) {
			this.buydate = buydate;
		}

		public String getReviewstatus() {
			return reviewstatus;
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

		public String getProductorderno() {
			return productorderno;
		}

		public void setProductorderno(String productorderno) {
			this.productorderno = productorderno;
		}
	}

}
