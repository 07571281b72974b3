package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 以旧换新机型列表; curr_page is 0 when the page is empty.
 * Lists start empty, so an absent key reads as an empty list.
 */
public class OldForNewList extends NetBaseBean {

	private String status;
	private String error_code;
	private int curr_page;
	private List<Data> data = new ArrayList<Data>();

	public int getCurr_page() {
		return curr_page;
	}

	public List<Data> getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public static class Data {
		private String id;
		private String name;
		private String img;
		private String price;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImg() {
			return img;
		}

		public String getPrice() {
			return price;
		}
	}
}
