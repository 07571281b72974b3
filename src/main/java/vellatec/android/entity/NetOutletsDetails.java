/*
 * Holds one service outlet's details under content: logo, name, address, opening time, route text,
 * three rating counts, grade, phone, coordinates, and a list of authorized brand logos. Counts,
 * grade and coordinates are strings that callers must parse. Status and the error code (via
 * isClient) sit at the top level.
 */
package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点详情
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetOutletsDetails extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * content has no default, so it is null when the reply omits it.
	 */
	private Content content;

	public Content getContent() {
		return content;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public static class Content {
		private String repairer_logo;
		private String repairer_name;
		private String repairer_addr;
		private String opentime;
		private String travelroute;
		private String qualitycount;
		private String attitudecount;
		private String speedcount;
		private String grade;
		private String telephone;
		/**
		 * Longitude and latitude arrive as text; an empty or null value makes Double.parseDouble
		 * fail, so check before converting.
		 */
		private String repairer_longitude;
		private String repairer_latitude;
		/**
		 * Starts as an empty list, so an outlet without brands shows no logos rather than failing.
		 */
		private List<Empower_Brand> empower_brand = new ArrayList<Empower_Brand>();

		public String getRepairer_logo() {
			return repairer_logo;
		}

		public String getRepairer_name() {
			return repairer_name;
		}

		public String getRepairer_addr() {
			return repairer_addr;
		}

		public String getOpentime() {
			return opentime;
		}

		public String getTravelroute() {
			return travelroute;
		}

		public String getQualitycount() {
			return qualitycount;
		}

		public String getAttitudecount() {
			return attitudecount;
		}

		public String getSpeedcount() {
			return speedcount;
		}

		public String getGrade() {
			return grade;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getRepairer_longitude() {
			return repairer_longitude;
		}

		public String getRepairer_latitude() {
			return repairer_latitude;
		}

		public List<Empower_Brand> getEmpower_brand() {
			return empower_brand;
		}
	}

	/**
	 * Declared on NetOutletsDetails rather than inside Content, though only Content refers to it.
	 */
	public static class Empower_Brand {
		private String brandlogo;

		public String getBrandlogo() {
			return brandlogo;
		}
	}
}
