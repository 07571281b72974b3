/*
 * Parses a response listing nearby repair outlets with Gson into a status, an error code, a
 * coverage flag, a total record count and a list of Content outlets. Each outlet carries location,
 * rating and pricing fields and a nested list of EmpowerBrand entries. The outer class and both
 * nested classes declare Serializable, so a parsed result or a single outlet can be handed to Java
 * serialization, for example through an Android Intent or Bundle.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 *附近维修网点
 */
public class NetNeartheRepairOutlets  extends NetBaseBean implements Serializable{
	private String status;
	private String error_code;
	private String is_contract;//	用户是否在保
	/**
	 * total is read as text and is independent of content.size(); nothing here checks that the two
	 * agree.
	 */
	private String total;//	总记录数

	private List<Content> content;

	/**
	 * Null or empty input returns null; malformed JSON throws JsonSyntaxException.
	 */
	public static NetNeartheRepairOutlets fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, NetNeartheRepairOutlets.class);
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		return isClient(error_code);
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public String getIs_contract() {
		return is_contract;
	}

	public List<Content> getContent() {
		return content;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setIs_contract(String is_contract) {
		this.is_contract = is_contract;
	}

	public void setContent(List<Content> content) {
		this.content = content;
	}

	public class Content  implements Serializable{
		private String repairer_id;// id
		private String repairer_name;// 网点名称
		private String repairer_addr;// 地址
		private String businessdistrictname;// 商圈名称
		/**
		 * Longitude and latitude arrive as strings; Double.parseDouble turns them into numbers for
		 * map or distance use, and it throws on an empty or null value.
		 */
		private String repairer_longitude;// 经度
		private String repairer_latitude;// 纬度
		private String repairer_logo;// 网点图标
		private String distance;// 距离
		private String grade;// 评分
		/**
		 * Gson binds fields by exact name, so this field and is_contract are filled from two
		 * distinct keys; renaming either one without a matching key change leaves it null.
		 */
		private String is_constact;// 是否签约
		private String deal_count;// 完成订单数
		private String deal_rate;// 折扣
		private String price;// 价格区间
		/**
		 * Held as text, so compare it against "1" and "2" as strings, not as ints.
		 */
		private String service_mode;// 是否提供有偿上门维修服务  1 有 ，  2  没有
		/**
		 * Null when the key is absent; each element is built as an EmpowerBrand from the element
		 * type of this list.
		 */
		private List<EmpowerBrand> empower_brand;//授权品牌

		
		public List<EmpowerBrand> getEmpower_brand() {
			return empower_brand;
		}

		public String getService_mode() {
			return service_mode;
		}

		public void setService_mode(String service_mode) {
			this.service_mode = service_mode;
		}

		public void setEmpower_brand(List<EmpowerBrand> empower_brand) {
			this.empower_brand = empower_brand;
		}

		public String getBusinessdistrictname() {
			return businessdistrictname;
		}

		public void setBusinessdistrictname(String businessdistrictname) {
			this.businessdistrictname = businessdistrictname;
		}

		public String getRepairer_id() {
			return repairer_id;
		}

		public String getRepairer_logo() {
			return repairer_logo;
		}

		public String getIs_constact() {
			return is_constact;
		}

		public String getRepairer_name() {
			return repairer_name;
		}

		public String getRepairer_addr() {
			return repairer_addr;
		}

		public String getRepairer_longitude() {
			return repairer_longitude;
		}

		public String getDistance() {
			return distance;
		}

		public String getGrade() {
			return grade;
		}

		public String getDeal_count() {
			return deal_count;
		}

		public String getDeal_rate() {
			return deal_rate;
		}

		public String getPrice() {
			return price;
		}

		public void setRepairer_id(String repairer_id) {
			this.repairer_id = repairer_id;
		}

		public void setRepairer_logo(String repairer_logo) {
			this.repairer_logo = repairer_logo;
		}

		public void setIs_constact(String is_constact) {
			this.is_constact = is_constact;
		}

		public void setRepairer_name(String repairer_name) {
			this.repairer_name = repairer_name;
		}

		public void setRepairer_addr(String repairer_addr) {
			this.repairer_addr = repairer_addr;
		}

		public void setRepairer_longitude(String repairer_longitude) {
			this.repairer_longitude = repairer_longitude;
		}

		public String getRepairer_latitude() {
			return repairer_latitude;
		}

		public void setRepairer_latitude(String repairer_latitude) {
			this.repairer_latitude = repairer_latitude;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		public void setDeal_count(String deal_count) {
			this.deal_count = deal_count;
		}

		public void setDeal_rate(String deal_rate) {
			this.deal_rate = deal_rate;
		}

		public void setPrice(String price) {
			this.price = price;
		}

	}
	/**
	 * Holds one authorized brand's name, logo and certificate as plain strings. It implements
	 * Serializable so that the empower_brand list inside a serialized Content does not raise
	 * NotSerializableException.
	 */
	public class EmpowerBrand implements Serializable{
		private String brandlogo;
		private String brand;
		private String certificate;
		public String getBrandlogo() {
			return brandlogo;
		}
		public void setBrandlogo(String brandlogo) {
			this.brandlogo = brandlogo;
		}
		public String getBrand() {
			return brand;
		}
		public void setBrand(String brand) {
			this.brand = brand;
		}
		public String getCertificate() {
			return certificate;
		}
		public void setCertificate(String certificate) {
			this.certificate = certificate;
		}

	}
}
