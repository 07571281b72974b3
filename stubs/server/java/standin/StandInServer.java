/*
 * Stand-in for the app's backend server (the one endpoint that libyi's jDomainName() names) and
 * for the phone-check SDK's licence server. HTTP plumbing and dispatch only; the business logic
 * over the in-memory state lives in Store, seeded from stubs/server/seed.json.
 *
 *   /interface                   every app op (op=... in the query, an url-encoded or a multipart body)
 *   /interface/, /interface/page small HTML pages for the app's WebView
 *   /files/<name>                files the server stores (uploads, backups, the apk, placeholder images)
 *   /SDKInterface/doVerifyAppKey.action  licence check of the SDK: always refuses
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class StandInServer {

	private final HttpServer http;
	private final ExecutorService pool;
	private final Store store;
	private final File filesDir;
	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

	private StandInServer(HttpServer http, ExecutorService pool, Store store, File filesDir) {
		this.http = http;
		this.pool = pool;
		this.store = store;
		this.filesDir = filesDir;
	}

	/** Starts a server on 127.0.0.1:port (0 = a free port) with a fresh state from the seed. */
	public static StandInServer start(int port) {
		try {
			File dir = Files.createTempDirectory("standin-files").toFile();
			dir.deleteOnExit();
			Store store = new Store(loadSeed(), dir);
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "standin-http");
				t.setDaemon(true);
				return t;
			});
			StandInServer s = new StandInServer(http, pool, store, dir);
			http.createContext("/interface", s::safeInterface);
			http.createContext("/files/", s::safeFiles);
			http.createContext("/SDKInterface/", s::safeSdk);
			http.setExecutor(pool);
			http.start();
			store.base = "http://127.0.0.1:" + s.port();
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server could not start on port " + port, e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String domain() {
		return "http://127.0.0.1:" + port() + "/interface";
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last SMS code made for that phone (any type), or null. */
	public String lastCode(String phone) {
		synchronized (store) {
			return store.lastCode.get(phone);
		}
	}

	/** Test code only: copies of the records the server stored of a kind ("feedback", "grades"). */
	public List<Map<String, Object>> records(String kind) {
		synchronized (store) {
			List<Map<String, Object>> out = new ArrayList<>();
			for (Store.M r : store.records(kind)) {
				out.add(new LinkedHashMap<>(r));
			}
			return out;
		}
	}

	/** Test code only: the app version (vcode) jAppVersionUpdate offers from now on. */
	public void setAppVersion(String vcode) {
		synchronized (store) {
			store.appVersion(vcode);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
		StandInServer s = start(port);
		System.out.println("stand-in server listening on " + s.domain());
		Thread.currentThread().join();
	}

	/** Seed: "seed.json" on the class path, else stubs/server/seed.json. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> loadSeed() throws IOException {
		InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("seed.json");
		if (in == null) {
			in = Files.newInputStream(new File("stubs/server/seed.json").toPath());
		}
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return new Gson().fromJson(r, Map.class);
		}
	}

	// ---------------------------------------------------------------- /interface

	private void safeInterface(HttpExchange ex) {
		try {
			onInterface(ex);
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8));
			} catch (IOException ignored) {
			}
		} finally {
			ex.close();
		}
	}

	private void onInterface(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<>();
		Map<String, String> files = new LinkedHashMap<>();
		Multipart.parseUrlEncoded(ex.getRequestURI().getRawQuery(), params);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			String boundary = Multipart.boundary(ct);
			if (boundary != null) {
				Multipart.parse(body, boundary, filesDir, params, files);
			} else {
				Multipart.parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params);
			}
		}
		if (!"/interface".equals(path) || (params.get("op") == null && "GET".equalsIgnoreCase(ex.getRequestMethod()))) {
			String html;
			synchronized (store) {
				html = store.page(path, params);
			}
			send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			return;
		}
		String op = params.getOrDefault("op", "");
		Object reply;
		synchronized (store) {
			try {
				reply = store.handle(op, new Store.Req(params, files));
			} catch (Store.Err e) {
				reply = Store.m("status", "error", "error_code", e.code);
			}
		}
		String json = gson.toJson(absolute(reply));
		System.out.println("op " + op + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** A copy of the reply with server paths ("/files/...", "/interface/...") made absolute. */
	private Object absolute(Object o) {
		if (o instanceof Map) {
			Map<String, Object> out = new LinkedHashMap<>();
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!String.valueOf(e.getKey()).startsWith("_")) {
					out.put(String.valueOf(e.getKey()), absolute(e.getValue()));
				}
			}
			return out;
		}
		if (o instanceof List) {
			List<Object> out = new ArrayList<>();
			for (Object x : (List<?>) o) {
				out.add(absolute(x));
			}
			return out;
		}
		if (o instanceof String && (((String) o).startsWith("/files/") || ((String) o).startsWith("/interface/"))) {
			return store.base + o;
		}
		return o;
	}

	// ---------------------------------------------------------------- /files

	private void safeFiles(HttpExchange ex) {
		try {
			String name = ex.getRequestURI().getPath().substring("/files/".length());
			File f = new File(filesDir, name);
			if (name.isEmpty() || name.contains("/") || name.contains("..")) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else if (f.isFile()) {
				send(ex, 200, contentType(name), Files.readAllBytes(f.toPath()));
			} else if (name.endsWith(".png") || name.endsWith(".jpg")) {
				send(ex, 200, "image/png", placeholder(name));
			} else if (name.endsWith(".apk")) {
				send(ex, 200, "application/vnd.android.package-archive",
						"stand-in apk: no update is really offered".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) {
			return "image/png";
		}
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (n.endsWith(".txt") || n.endsWith(".json")) {
			return "text/plain; charset=utf-8";
		}
		return "application/octet-stream";
	}

	/** A small plain image whose colour follows the name: logos and pictures the seed names. */
	private static byte[] placeholder(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		int h = name.hashCode();
		g.setColor(new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)));
		g.fillRect(0, 0, 64, 64);
		g.setColor(Color.WHITE);
		g.fillOval(16, 16, 32, 32);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- SDK licence endpoint

	/*
	 * Stand-in licence server of the phone-check SDK (RequestReportFactory.doVerifyAppKey): it ALWAYS
	 * refuses. The request is "platform=android&param=<Base64 of 3DES(query)>"; the reply is the
	 * SDK's own encoding, Base64 of DESede/ECB/PKCS5Padding over the UTF-8 JSON, keyed with the
	 * bytes of system property hwsdk.deskey. ErrorCode is non-zero, so Response.isSuccess() is
	 * false and ResponseVerify never yields an auth id: nothing passes the app-key check here.
	 */
	private void safeSdk(HttpExchange ex) {
		try {
			ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			if (!path.endsWith("/doVerifyAppKey.action")) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				return;
			}
			System.out.println("SDK doVerifyAppKey request refused: " + describeSdkRequest(ex.getRequestURI().getRawQuery()));
			String json = "{\"cmd\":0,\"ErrorCode\":1001,\"ErrorMsg\":\"app key not verified\",\"data\":{\"result\":\"\"}}";
			send(ex, 200, "text/plain; charset=utf-8", des(Cipher.ENCRYPT_MODE, json).getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static String describeSdkRequest(String rawQuery) {
		if (rawQuery == null) {
			return "(no query)";
		}
		for (String pair : rawQuery.split("&")) {
			if (pair.startsWith("param=")) {
				String v = pair.substring(6);
				v = v.contains("%") ? Multipart.decode(v) : v;
				try {
					return des(Cipher.DECRYPT_MODE, v.replace(' ', '+'));
				} catch (Exception e) {
					return "(undecodable param)";
				}
			}
		}
		return rawQuery;
	}

	/** The SDK's wire encoding (EncrypDES3): 3DES ECB PKCS5 over UTF-8 text, Base64 outside. */
	static String des(int mode, String text) throws Exception {
		byte[] key = Arrays.copyOf(System.getProperty("hwsdk.deskey", "vellatec-standin-des-key")
				.getBytes(StandardCharsets.UTF_8), 24);
		Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		c.init(mode, new SecretKeySpec(key, "DESede"));
		if (mode == Cipher.ENCRYPT_MODE) {
			return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- helpers

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
