/*
 * Hashes text with MD5 over its UTF-8 bytes and writes the 16-byte digest as 32 hex characters,
 * high half first.
 */
package vellatec.android.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of UTF-8 text as 32 lower-case hex digits (the password hash the server expects).
 */
public class FDMD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String getMD5(String text) {
        // Null is hashed as the empty string, so callers never get an exception for it.
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Masking drops sign extension: byte 0xA5 gives indices 10 and 5, "a5".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
