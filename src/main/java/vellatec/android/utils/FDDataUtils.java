package vellatec.android.utils;

/**
 * Tolerant number parsing of server values: null, blank or bad text gives 0.
 */
public class FDDataUtils {

    public static double getDouble(String value) {
        if (ValidateUtil.isEmptyString(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whole numbers; text such as "12.0" gives 12, and a shown count such as "(12)" gives 12. */
    public static int getInteger(String value) {
        if (ValidateUtil.isEmptyString(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return (int) getDouble(value.replace("(", "").replace(")", ""));
        }
    }
}
