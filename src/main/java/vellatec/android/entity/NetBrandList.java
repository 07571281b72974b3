package vellatec.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌列表
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetBrandList extends NetBaseBean {

	private String status;
	private String error_code;
	private List<Content> content = new ArrayList<Content>();

	public List<Content> getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	/**
	 * Serializable: screens pass a picked brand in Intent extras.
	 */
	public static class Content implements Serializable {
		private String brand_id;
		private String brand_name;
		private String brand_logo;

		public String getBrand_id() {
			return brand_id;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public String getBrand_logo() {
			return brand_logo;
		}
	}
}
