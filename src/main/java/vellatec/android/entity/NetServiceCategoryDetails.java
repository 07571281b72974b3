/*
 * Represents the detail reply for one service category: its id, name, icon, three page URLs
 * (presentation, protection, FAQ), a list of banner strings and a maxday value. fromJson parses
 * the JSON with Gson, which fills the nested Content from keys matching field names. The error
 * code goes through the inherited isClient in both the setter and the getter. toString gives a
 * one-line debug view of the wrapper.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

public class NetServiceCategoryDetails extends NetBaseBean {

	private String status;
	private String error_code;
	private Content content;

	public static NetServiceCategoryDetails fromJson(String json) {
		return new Gson().fromJson(json, NetServiceCategoryDetails.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public Content getContent() {
		return content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		this.error_code = isClient(error_code);
	}

	public void setContent(Content content) {
		this.content = content;
	}

	/**
	 * Prints the stored error_code field rather than getError_code, and content shows Object's
	 * default class-and-hash text because Content does not override toString.
	 */
	@Override
	public String toString() {
		return "NetServiceCategoryDetails [status=" + status + ", error_code="
				+ error_code + ", content=" + content + "]";
	}

	/**
	 * A null content leaves every field below unreachable, so callers should check getContent
	 * first.
	 */
	public class Content {
		private String servicetypeid ;
		private String servicetypename ;
		private String servicetypeico ;
		private String productpresentationurl ;
		private String protectionurl ;
		private String faqurl ;
		/**
		 * A JSON array of strings; getBanners returns the parsed list itself, so changes made by a
		 * caller are visible to anyone holding this Content.
		 */
		private List<String> banners ;
		/**
		 * Kept as text; parse it before using it as a number of days.
		 */
		private String maxday;

		public String getMaxday() {
			return maxday;
		}

		public void setMaxday(String maxday) {
			this.maxday = maxday;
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

		public String getProductpresentationurl() {
			return productpresentationurl;
		}

		public String getProtectionurl() {
			return protectionurl;
		}

		public String getFaqurl() {
			return faqurl;
		}

		public List<String> getBanners() {
			return banners;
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

		public void setProductpresentationurl(String productpresentationurl) {
			this.productpresentationurl = productpresentationurl;
		}

		public void setProtectionurl(String protectionurl) {
			this.protectionurl = protectionurl;
		}

		public void setFaqurl(String faqurl) {
			this.faqurl = faqurl;
		}

		public void setBanners(List<String> banners) {
			this.banners = banners;
		}

	}

}
