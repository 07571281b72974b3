/*
 * Holds an outlet's evaluations: an overall score and three sub-scores at the top level, then a
 * list of comments. Each comment carries the author's head portrait and nickname, text, date,
 * rank, reply, like count and like flag, and pictures. As in NetMyCommentList, only likenum and
 * islike are settable, so a like toggle updates a row in place. Scores are kept as text.
 */
package vellatec.android.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 网点评价列表; quality, attitude and speed are numeric text.
 * Lists start empty, so an absent key reads as an empty list.
 */
public class NetOutletsEvaluationList extends NetBaseBean {

	private String status;
	private String error_code;
	/**
	 * score is text like the sub-scores and needs parsing before any arithmetic or rating display.
	 */
	private String score;
	private String quality;
	private String attitude;
	private String speed;
	private List<Content> content = new ArrayList<Content>();

	public String getScore() {
		return score;
	}

	public String getQuality() {
		return quality;
	}

	public String getAttitude() {
		return attitude;
	}

	public String getSpeed() {
		return speed;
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

	public static class Content {
		private String commentid;
		private String headportrait;
		private String nickname;
		private String comment;
		private String date;
		private String rank;
		private String reply;
		private String likenum;
		private String islike;
		/**
		 * An empty pics list means the comment has no pictures; it is never null.
		 */
		private List<Pic> pics = new ArrayList<Pic>();

		public String getCommentid() {
			return commentid;
		}

		public String getHeadportrait() {
			return headportrait;
		}

		public String getNickname() {
			return nickname;
		}

		public String getComment() {
			return comment;
		}

		public String getDate() {
			return date;
		}

		public String getRank() {
			return rank;
		}

		public String getReply() {
			return reply;
		}

		public String getLikenum() {
			return likenum;
		}

		/**
		 * The like setters update only this object and send nothing.
		 */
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

		public static class Pic {
			/**
			 * Each picture is a single string.
			 */
			private String pic;

			public String getPic() {
				return pic;
			}
		}
	}
}
