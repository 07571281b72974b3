/*
 * Parses a question-and-answer list response from JSON with Gson into a status, an error code and
 * Content rows that hold a question id, the question text and its answer. Fields are bound to JSON
 * keys by name. getError_code hands the stored code to the inherited isClient on every read,
 * whereas setError_code stores its argument unchanged.
 */
package vellatec.android.entity;

import com.google.gson.Gson;

import java.util.List;

public class NetIntelligentService extends NetBaseBean{

    private String status;
    private String error_code;
    private List<Content> content;

    /**
     * Gives null for null or empty input; an absent content key leaves the list null.
     */
    public static NetIntelligentService fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, NetIntelligentService.class);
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

    public List<Content> getContent() {
        return content;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public class Content {
        private String questionid;
        private String question;
        private String answer;

        public String getQuestionid() {
            return questionid;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setQuestionid(String questionid) {
            this.questionid = questionid;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }
    }
}
