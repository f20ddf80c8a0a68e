/*
 * A plain stand-in of the app's API server, not the real backend. It answers every path from one file
 * in a data folder (system property stub.data, default stubs/server/data): GET /api/threads ->
 * data/api/threads.json, /api/threads/7 -> data/api/threads/7.json (a trailing "/" and the query are
 * ignored; ".txt" and ".png" files are found the same way). In .json/.txt answers "{base}" becomes this
 * server's base URL, so pictures named in the data (data/pics/a.png under /pics/a.png) are reachable on
 * any port. Unknown GET paths answer 404; POST and DELETE without a data file answer {"status":"0"}.
 * An empty data file answers 404 for every method (how a test makes a path fail).
 * A multipart POST is a Qiniu form upload (fields key, token, file): the file is kept in a temp folder,
 * served under /uploads/<key>, and answered with {"key":..,"hash":..}. Every request is logged as one
 * line (requests(); also appended to the file named by system property stub.log).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
	private static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final HttpServer server;
	private final File data;
	private final File uploads;

	private ApiServer(HttpServer server, File data, File uploads) {
		this.server = server;
		this.data = data;
		this.uploads = uploads;
	}

	/** Starts a server on 127.0.0.1:port (0 = any free port). */
	public static ApiServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		ApiServer api = new ApiServer(server, new File(System.getProperty("stub.data", "stubs/server/data")),
				Files.createTempDirectory("stub-uploads").toFile());
		server.createContext("/", api::handle);
		server.start();
		return api;
	}

	/** For tests: starts one in-process on a free port and returns its base URL. */
	public static String startLocal() throws IOException {
		return start(0).baseUrl();
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The request log lines so far (all servers of this JVM). */
	public static List<String> requests() {
		synchronized (LOG) {
			return new ArrayList<String>(LOG);
		}
	}

	public static void clearRequests() {
		LOG.clear();
	}

	public static void main(String[] args) throws IOException {
		ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in API server at " + api.baseUrl() + " (data " + api.data.getAbsolutePath() + ")");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String method = ex.getRequestMethod();
			String path = ex.getRequestURI().getPath();
			String query = ex.getRequestURI().getRawQuery();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = ex.getRequestBody().readAllBytes();
			if (type != null && type.startsWith("multipart/form-data")) {
				upload(ex, path, type, body);
				return;
			}
			String text = new String(body, StandardCharsets.UTF_8);
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				text = decode(text);
			}
			log(method + " " + path + (query == null ? "" : "?" + decode(query)) + (text.isEmpty() ? "" : " " + text));
			File file = find(path);
			if (file != null && file.length() > 0) {
				send(ex, 200, file);
			} else if (file != null || method.equals("GET")) {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 200, "application/json;charset=UTF-8", "{\"status\":\"0\"}".getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private File find(String path) {
		if (path.startsWith("/uploads/")) {
			File f = new File(uploads, path.substring("/uploads/".length()));
			return f.isFile() ? f : null;
		}
		String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
		for (String ext : new String[] { "", ".json", ".txt", ".png" }) {
			File f = new File(data, p + ext);
			if (f.isFile()) {
				return f;
			}
		}
		return null;
	}

	/** Qiniu form upload: multipart fields key, token (crc32, x:...) and the part "file". */
	private void upload(HttpExchange ex, String path, String type, byte[] body) throws IOException {
		String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		Map<String, String> fields = new LinkedHashMap<String, String>();
		byte[] file = new byte[0];
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher m = NAME.matcher(end < 0 ? "" : part.substring(0, end));
			if (!m.find()) {
				continue;
			}
			String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
			if (m.group(1).equals("file")) {
				file = content.getBytes(StandardCharsets.ISO_8859_1);
			} else {
				fields.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		// The hash is Java's Arrays.hashCode of the bytes in hex, unlike Qiniu, whose hash is its
		// own etag of the content. The token and any crc32 field are only logged and never
		// checked, while Qiniu rejects a bad token or a crc32 that does not match.
		String hash = Integer.toHexString(Arrays.hashCode(file));
		String key = fields.containsKey("key") ? fields.get("key") : hash;
		StringBuilder line = new StringBuilder();
		for (Map.Entry<String, String> e : fields.entrySet()) {
			line.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		log("POST " + path + " " + line + "file=<" + file.length + " bytes>");
		File target = new File(uploads, key);
		target.getParentFile().mkdirs();
		Files.write(target.toPath(), file);
		ex.getResponseHeaders().set("X-Reqid", "stub-" + hash);
		send(ex, 200, "application/json;charset=UTF-8",
				("{\"key\":\"" + key + "\",\"hash\":\"" + hash + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	private void send(HttpExchange ex, int code, File file) throws IOException {
		String name = file.getName();
		byte[] bytes = Files.readAllBytes(file.toPath());
		if (name.endsWith(".json") || name.endsWith(".txt")) {
			bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
			send(ex, code, (name.endsWith(".json") ? "application/json" : "text/plain") + ";charset=UTF-8", bytes);
		} else {
			send(ex, code, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private static void log(String line) throws IOException {
		line = line.replace("\r", " ").replace("\n", " ");
		LOG.add(line);
		String file = System.getProperty("stub.log");
		if (file != null) {
			Files.write(Paths.get(file), (line + "\n").getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
	}
}
