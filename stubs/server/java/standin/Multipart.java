/*
 * Stand-in for the backend's request decoding: parses the bodies the app sends to the stand-in
 * server (url-encoded forms and multipart/form-data with file parts). File parts are written into
 * the server's file directory and handed on as their served path "/files/<name>".
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Multipart {

	private static final AtomicInteger SEQ = new AtomicInteger(1);

	private Multipart() {
	}

	/** Adds the pairs of an url-encoded text (query string or form body) to params. */
	static void parseUrlEncoded(String text, Map<String, String> params) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** The boundary named in a multipart Content-Type header, or null. */
	static String boundary(String contentType) {
		if (contentType == null || !contentType.toLowerCase().startsWith("multipart/")) {
			return null;
		}
		for (String piece : contentType.split(";")) {
			piece = piece.trim();
			if (piece.toLowerCase().startsWith("boundary=")) {
				String b = piece.substring(9).trim();
				if (b.startsWith("\"") && b.endsWith("\"") && b.length() > 1) {
					b = b.substring(1, b.length() - 1);
				}
				return b;
			}
		}
		return null;
	}

	/**
	 * Splits a multipart body. Text parts go to params; file parts (those with a filename) are
	 * stored under dir and their served path "/files/<stored name>" goes to files.
	 */
	static void parse(byte[] body, String boundary, File dir, Map<String, String> params,
			Map<String, String> files) throws IOException {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // closing delimiter
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delim, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			part(Arrays.copyOfRange(body, start, Math.max(start, end)), dir, params, files);
			pos = next;
		}
	}

	private static void part(byte[] part, File dir, Map<String, String> params, Map<String, String> files)
			throws IOException {
		int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		int bodyStart = headerEnd + 4;
		if (headerEnd < 0) {
			headerEnd = indexOf(part, "\n\n".getBytes(StandardCharsets.ISO_8859_1), 0);
			bodyStart = headerEnd + 2;
		}
		if (headerEnd < 0) {
			return;
		}
		String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
		String name = null;
		String filename = null;
		for (String line : headers.split("\r?\n")) {
			if (line.toLowerCase().startsWith("content-disposition")) {
				name = attr(line, "name");
				filename = attr(line, "filename");
			}
		}
		if (name == null) {
			return;
		}
		byte[] data = Arrays.copyOfRange(part, bodyStart, part.length);
		if (filename == null) {
			params.put(name, new String(data, StandardCharsets.UTF_8));
		} else {
			files.put(name, "/files/" + store(dir, filename, data));
		}
	}

	/** Writes data under dir with a unique name that keeps the original extension. */
	static String store(File dir, String filename, byte[] data) throws IOException {
		String ext = "";
		int dot = filename.lastIndexOf('.');
		if (dot >= 0 && filename.length() - dot <= 6) {
			ext = filename.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
		}
		String stored = "up" + System.currentTimeMillis() + "_" + SEQ.getAndIncrement() + ext;
		Files.write(new File(dir, stored).toPath(), data);
		return stored;
	}

	private static String attr(String line, String key) {
		for (String piece : line.split(";")) {
			piece = piece.trim();
			if (piece.startsWith(key + "=")) {
				String v = piece.substring(key.length() + 1).trim();
				if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
					v = v.substring(1, v.length() - 1);
				}
				return v;
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
