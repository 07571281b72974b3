/*
 * Supplies the app id and secret as strings from native methods.
 */
package vellatec.android.wxapi;

public class Constant {
    public static native String jAppId();
    public static native String jAppSecret();
}
