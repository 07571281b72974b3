/*
 * Wraps a reply that lists system messages, each with an id, a title, a product order id, a body,
 * a date, a readed flag and a service order id. fromJson lets Gson build one Content per array
 * element from keys matching field names. The error code passes through the inherited isClient on
 * both set and get. getContent is null when the key is missing and empty for an empty array.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

public class NetTheSystemMessageList extends NetBaseBean {

	private String status;
	private String error_code;
	private List<Content> content;

	public static NetTheSystemMessageList fromJson(String json) {
		return new Gson().fromJson(json, NetTheSystemMessageList.class);
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return  isClient(error_code);
	}

	public List<Content> getContent() {
		return content;
	}

	public void setContent(List<Content> content) {
		this.content = content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		this.error_code = isClient(error_code);
	}

	/**
	 * Each field is a String, including readed and date, so callers compare or parse the text
	 * themselves.
	 */
	public class Content {
		private String messageid;
		private String title;
		private String productorderid;
		/**
		 * Named content like the outer list field, but it is this message's own body and maps to
		 * the content key inside each array element.
		 */
		private String content;
		private String date;
		/**
		 * Spelled readed to match the JSON key; Gson fills fields only by exact name.
		 */
		private String readed;
		private String serviceorderid;

        public String getMessageid() {
            return messageid;
        }

        public String getTitle() {
            return title;
        }

        public String getProductorderid() {
            return productorderid;
        }

        public String getContent() {
            return content;
        }

        public String getDate() {
            return date;
        }

        public String getReaded() {
            return readed;
        }

        public void setMessageid(String messageid) {
            this.messageid = messageid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProductorderid(String productorderid) {
            this.productorderid = productorderid;
        }

		public String getServiceorderid() {
			return serviceorderid;
		}

		public void setServiceorderid(String serviceorderid) {
			this.serviceorderid = serviceorderid;
		}

		public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setReaded(String readed) {
            this.readed = readed;
        }
    }

}
