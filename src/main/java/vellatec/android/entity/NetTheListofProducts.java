/*
 * Models a reply listing products or service types. Each item has an id, a name, an icon, page
 * URLs, banner images, a maxday value, a price range and intro and vulgo texts. fromJson hands the
 * JSON to Gson, which follows the generic List type to build one Content per array element by
 * matching keys to field names. Content implements Serializable, so a single item can be passed on
 * after parsing while the list stays here. The error code passes through the inherited isClient on
 * both set and get.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class NetTheListofProducts extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * Null when the content key is missing; an empty array gives an empty list, so both cases need
	 * handling before indexing.
	 */
	private List<Content> content;

	
	
	public static NetTheListofProducts fromJson(String json) {
		return new Gson().fromJson(json, NetTheListofProducts.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public List<Content> getContent() {
		return content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		this.error_code = isClient(error_code);
	}

	public void setContent(List<Content> content) {
		this.content = content;
	}

	/**
	 * Has the same first eight fields as the category detail content plus pricerange, intro and
	 * vulgo, but is a separate type, so values must be copied field by field to move between the
	 * two.
	 */
	public class Content implements Serializable {
		private String servicetypeid ;
		private String servicetypename ;
		private String servicetypeico ;
		private String productpresentationurl ;
		private String protectionurl ;
		private String faqurl ;
		/**
		 * The parsed list is returned and stored as is, with no defensive copy.
		 */
		private List<String> banners ;
		private String maxday;
		/**
		 * Plain text as sent; nothing here splits it into low and high bounds.
		 */
		private String pricerange;
		private String intro;
		

		private String vulgo;
		
		
		
		public String getPricerange() {
			return pricerange;
		}

		public void setPricerange(String pricerange) {
			this.pricerange = pricerange;
		}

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

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getVulgo() {
			return vulgo;
		}

		public void setVulgo(String vulgo) {
			this.vulgo = vulgo;
		}

	}

}
