package com.belvelor.phonedetectlib.utils;

import com.belvelor.phonedetectlib.PhoneDetectSDK;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire encoding of the SDK's requests and replies: 3DES ("DESede/ECB/PKCS5Padding") over the
 * UTF-8 text, sent as standard Base64. The key is the UTF-8 form of PhoneDetectSDK.getDesKey(),
 * cut or zero-padded to the 24 bytes 3DES takes.
 */
public class EncrypDES3 {
	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final int KEY_LENGTH = 24;

	private final SecretKeySpec key;

	public EncrypDES3() {
		String desKey = PhoneDetectSDK.getInstance().getDesKey();
		byte[] raw = (desKey == null ? "" : desKey).getBytes(StandardCharsets.UTF_8);
		key = new SecretKeySpec(Arrays.copyOf(raw, KEY_LENGTH), ALGORITHM);
	}

	/**
	 * 加密: plain text to Base64 cipher text.
	 */
	public String Encrytor(String str) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance(TRANSFORMATION);
		c.init(Cipher.ENCRYPT_MODE, key);
		byte[] enc = c.doFinal(str.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(enc);
	}

	/**
	 * 解密: Base64 cipher text back to plain text. Text that is not valid Base64 or does not
	 * decrypt with this key throws IOException.
	 */
	public String Decryptor(String buff) throws IOException {
		try {
			byte[] enc = Base64.getDecoder().decode(buff.trim());
			Cipher c = Cipher.getInstance(TRANSFORMATION);
			c.init(Cipher.DECRYPT_MODE, key);
			return new String(c.doFinal(enc), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			throw new IOException("cannot decrypt reply", e);
		}
	}
}
