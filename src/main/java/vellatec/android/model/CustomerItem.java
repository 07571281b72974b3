package vellatec.android.model;

import java.util.ArrayList;

/**
 * One bubble of the customer-service chat: left (service) or right (user), the text asked, and
 * the questions offered with it.
 */
public class CustomerItem {
    public boolean isLeft;
    public String askKey;
    public ArrayList<Question> questions;
}
