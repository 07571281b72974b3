/*
 * Holds a product description reply: status and an error code beside a Data tree. Data holds
 * Prodata's version, warranty and color option lists, description groups that each carry child
 * choices, and a pj_list of id/value pairs. Only getters are exposed, and the error code is handed
 * out through isClient rather than as stored.
 */
package vellatec.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 以旧换新商品描述. The option lists travel in Intent extras, so their items are Serializable.
 * Lists start empty, so an absent key reads as an empty list.
 */
public class CommodityDescription extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * data has no default, so it is null when the reply carries no data object; only the nested
	 * lists start filled.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public String getError_code() {
		// Returns the result of isClient on the stored code, not the raw field.
		return isClient(error_code);
	}

	public static class Data {
		/**
		 * Unlike the sibling lists, prodata has no default and may be null.
		 */
		private Prodata prodata;
		private List<Desdata> desdata = new ArrayList<Desdata>();
		private List<Pj_list> pj_list = new ArrayList<Pj_list>();

		public Prodata getProdata() {
			return prodata;
		}

		public List<Desdata> getDesdata() {
			return desdata;
		}

		public List<Pj_list> getPj_list() {
			return pj_list;
		}

		public static class Prodata {
			private List<Version_list> version_list = new ArrayList<Version_list>();
			private List<Warranty_list> warranty_list = new ArrayList<Warranty_list>();
			private List<Color_list> color_list = new ArrayList<Color_list>();

			public List<Version_list> getVersion_list() {
				return version_list;
			}

			public List<Warranty_list> getWarranty_list() {
				return warranty_list;
			}

			public List<Color_list> getColor_list() {
				return color_list;
			}

			/**
			 * The version, warranty and color items share the same id/name shape but are separate
			 * types, so a list of one cannot be used as another.
			 */
			public static class Version_list implements Serializable {
				private String id;
				private String name;

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}
			}

			public static class Warranty_list implements Serializable {
				private String id;
				private String name;

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}
			}

			public static class Color_list implements Serializable {
				private String id;
				private String name;

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}
			}
		}

		/**
		 * Desdata itself is not Serializable, though its Child items are, so only the children can
		 * go into an extra as Serializable.
		 */
		public static class Desdata {
			private String id;
			private String name;
			private List<Child> child = new ArrayList<Child>();

			public String getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public List<Child> getChild() {
				return child;
			}

			public static class Child implements Serializable {
				private String id;
				private String name;

				public String getId() {
					return id;
				}

				public String getName() {
					return name;
				}
			}
		}

		/**
		 * Each entry pairs an id with a val text rather than a name.
		 */
		public static class Pj_list implements Serializable {
			private String id;
			private String val;

			public String getId() {
				return id;
			}

			public String getVal() {
				return val;
			}
		}
	}
}
