package vellatec.android.model;

/**
 * A customer-service question and its answer. questionid "-1" means "talk to a human".
 */
public class Question {
    public String questionid;
    public String question;
    public String answer;
}
