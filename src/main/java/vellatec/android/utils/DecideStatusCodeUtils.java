/*
 * Declares an empty class that has no members and no behavior.
 */
package vellatec.android.utils;

public class DecideStatusCodeUtils {
}
