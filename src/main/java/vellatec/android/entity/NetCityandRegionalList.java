package vellatec.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区列表. Serializable throughout: it is saved with SPUtil.saveObject and its Content and
 * City travel in Intent extras. version is not part of the reply; callers set it.
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetCityandRegionalList extends NetBaseBean implements Serializable {

	private String status;
	private String error_code;
	private String version;
	private List<Content> content = new ArrayList<Content>();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<Content> getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public static class Content implements Serializable {
		private String province_id;
		private String province_name;
		private List<City> city = new ArrayList<City>();

		public String getProvince_id() {
			return province_id;
		}

		public String getProvince_name() {
			return province_name;
		}

		public List<City> getCity() {
			return city;
		}

		public static class City implements Serializable {
			private String city_id;
			private String city_name;
			private List<Area> area = new ArrayList<Area>();

			public String getCity_id() {
				return city_id;
			}

			public String getCity_name() {
				return city_name;
			}

			public List<Area> getArea() {
				return area;
			}

			public static class Area implements Serializable {
				private String area_id;
				private String area_name;

				public String getArea_id() {
					return area_id;
				}

				public String getArea_name() {
					return area_name;
				}
			}
		}
	}
}
