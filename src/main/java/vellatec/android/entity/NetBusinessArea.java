package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市的区域和商圈. An area's business districts arrive under the key "business_district".
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetBusinessArea extends NetBaseBean {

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

	public static class Content {
		private String area_id;
		private String area_name;
		private List<BusinessDistrict> business_district = new ArrayList<BusinessDistrict>();

		public String getArea_id() {
			return area_id;
		}

		public String getArea_name() {
			return area_name;
		}

		public List<BusinessDistrict> getUsiness_district() {
			return business_district;
		}
	}

	public static class BusinessDistrict {
		private String district_id;
		private String district_name;

		public String getDistrict_id() {
			return district_id;
		}

		public String getDistrict_name() {
			return district_name;
		}
	}
}
