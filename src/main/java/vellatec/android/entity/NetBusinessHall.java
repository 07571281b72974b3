/*
 * Holds a list reply of service halls, each with a name, an address and a phone number as text,
 * plus status and an error code read through isClient.
 */
package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 营业厅列表
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetBusinessHall extends NetBaseBean {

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
	 * Content is not Serializable, so a hall cannot be put into an Intent extra as it is.
	 */
	public static class Content {
		private String hall_name;
		private String hall_addr;
		private String phone;

		public String getHall_name() {
			return hall_name;
		}

		public String getHall_addr() {
			return hall_addr;
		}

		public String getPhone() {
			return phone;
		}
	}
}
