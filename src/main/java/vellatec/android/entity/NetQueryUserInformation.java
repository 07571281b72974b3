/*
 * Holds the user's profile under content: image, phone, name, nickname, address and gender, all as
 * text, with status and an error code read through isClient.
 */
package vellatec.android.entity;

/**
 * 用户信息
 */
public class NetQueryUserInformation extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * content may be null when the reply omits it, and every profile field here is read-only.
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
		private String image;
		private String phone;
		private String name;
		private String nickname;
		private String address;
		private String gender;

		public String getImage() {
			return image;
		}

		public String getPhone() {
			return phone;
		}

		public String getName() {
			return name;
		}

		public String getNickname() {
			return nickname;
		}

		public String getAddress() {
			return address;
		}

		public String getGender() {
			return gender;
		}
	}
}
