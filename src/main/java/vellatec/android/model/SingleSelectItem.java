package vellatec.android.model;

/**
 * One row of a single-choice list: its id and shown name.
 */
public class SingleSelectItem {
    public String id;
    public String name;
}
