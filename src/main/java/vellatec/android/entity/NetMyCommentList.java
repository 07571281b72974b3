/*
 * Holds the user's own comments as a list. Each comment carries text, date, rank, reply, like
 * count and like flag, picture thumbnails, and the repairer it concerns. Only likenum and islike
 * have setters, so a screen can change the like state of a loaded comment in place without
 * fetching the list again.
 */
package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评价列表
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetMyCommentList extends NetBaseBean {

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
		private String commentid;
		private String date;
		private String comment;
		private String reply;
		/**
		 * likenum is text, so a caller changing the count must parse it and write the new number
		 * back as a string.
		 */
		private String likenum;
		private String islike;
		/**
		 * A comment without pictures gives an empty pics list, not null.
		 */
		private List<Pic> pics = new ArrayList<Pic>();
		private String rank;
		private String repairername;
		private String repairerid;

		public String getCommentid() {
			return commentid;
		}

		public String getDate() {
			return date;
		}

		public String getComment() {
			return comment;
		}

		public String getReply() {
			return reply;
		}

		public String getLikenum() {
			return likenum;
		}

		public void setLikenum(String likenum) {
			this.likenum = likenum;
		}

		public String getIslike() {
			return islike;
		}

		public void setIslike(String islike) {
			this.islike = islike;
		}

		public List<Pic> getPics() {
			return pics;
		}

		public String getRank() {
			return rank;
		}

		public String getRepairername() {
			return repairername;
		}

		public String getRepairerid() {
			return repairerid;
		}

		/**
		 * Each Pic holds only a thumbnail string.
		 */
		public static class Pic {
			private String thumbnail;

			public String getThumbnail() {
				return thumbnail;
			}
		}
	}
}
