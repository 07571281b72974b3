/*
 * Holds a reply that lists question-and-answer pairs, plus a status and an error code. fromJson
 * lets Gson build one Content per array element from question and answer keys. The error code
 * passes through the inherited isClient on both set and get, and getContent is null when the reply
 * has no content key.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

public class NetTheProblemofFeedback extends NetBaseBean {

	private String status;
	private String error_code;
	private List<Content> content;
	
	public static NetTheProblemofFeedback fromJson(String json) {
		return new Gson().fromJson(json, NetTheProblemofFeedback.class);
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

	public void setStatus(String status) {
		this.status = status;
	}

	public void setError_code(String error_code) {
		this.error_code = isClient(error_code);
	}

	public void setContent(List<Content> content) {
		this.content = content;
	}

	/**
	 * Both strings are kept exactly as received; a pair whose key is missing leaves that side
	 * null.
	 */
	public class Content{
		private String question;
		private String answer;
		public String getQuestion() {
			return question;
		}
		public String getAnswer() {
			return answer;
		}
		public void setQuestion(String question) {
			this.question = question;
		}
		public void setAnswer(String answer) {
			this.answer = answer;
		}
		
	}
}
