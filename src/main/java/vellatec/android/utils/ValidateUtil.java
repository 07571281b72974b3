package vellatec.android.utils;

/**
 * Plain checks on text values.
 */
public class ValidateUtil {

    /**
     * True for null, "", text of blanks only, and the text "null" (what String.valueOf(null)
     * leaves in a cache).
     */
    public static boolean isEmptyString(String value) {
        if (value == null) {
            return true;
        }
        String trimmed = value.trim();
        return trimmed.length() == 0 || "null".equalsIgnoreCase(trimmed);
    }
}
