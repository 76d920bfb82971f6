// Stand-in for the news portal's servers (test scope): one HTTP server on loopback that the app
// reaches through the JVM's http.proxyHost/http.proxyPort setting. It answers by path (and the
// api.php "s=" route) from the seed data beside it, and keeps what the app sends in memory.
package portal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class PortalServer {
	/** One request: method, host, path, the api route, its extra path segments and all parameters. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public String route;
		public String[] routeArgs = new String[0];
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		/** The files of a multipart/form-data body: each part's file name and its bytes, in order. */
		public final List<Map.Entry<String, byte[]>> files = new ArrayList<Map.Entry<String, byte[]>>();

		public String param(String name) {
			return params.get(name);
		}

		public int intParam(String name, int def) {
			try {
				return Integer.parseInt(params.get(name));
			} catch (Exception e) {
				return def;
			}
		}
	}

	/** An answer: status, content type and body. */
	public static class Response {
		public final int status;
		public final String type;
		public final byte[] body;

		public Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	public interface Handler {
		Response handle(Request request) throws Exception;
	}

	private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private final Map<String, Handler> prefixes = new LinkedHashMap<String, Handler>();
	private HttpServer server;

	public PortalServer() {
		PortalNews.register(this);
		PortalSubjects.register(this);
		PortalVideo.register(this);
		PortalUsers.register(this);
		PortalTips.register(this);
		PortalForum.register(this);
		PortalComments.register(this);
		PortalPaper.register(this);
	}

	/** Answers api.php?s=/Module/action[/more/segments]. */
	public void route(String moduleAction, Handler handler) {
		routes.put(moduleAction, handler);
	}

	/** The handler of an api route. */
	public Handler handler(String moduleAction) {
		return routes.get(moduleAction);
	}

	/** Answers every path that contains this part. */
	public void prefix(String pathPart, Handler handler) {
		prefixes.put(pathPart, handler);
	}

	/** The handler of a path part. */
	public Handler prefixHandler(String pathPart) {
		return prefixes.get(pathPart);
	}

	/** Starts on a free loopback port and returns the port. */
	public int start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::serve);
		server.start();
		return server.getAddress().getPort();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
		}
	}

	/** Starts a server and points this JVM's HTTP proxy setting at it. */
	public static PortalServer startAsProxy() throws IOException {
		PortalServer portal = new PortalServer();
		int port = portal.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.setProperty("http.nonProxyHosts", "");
		return portal;
	}

	private void serve(HttpExchange ex) throws IOException {
		Response response;
		try {
			Request request = parse(ex);
			Handler handler = find(request);
			response = handler == null ? text(404, "not found") : handler.handle(request);
		} catch (Exception e) {
			response = text(500, String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", response.type);
		ex.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(response.body);
		}
	}

	private Handler find(Request request) {
		if (request.route != null) {
			return routes.get(request.route);
		}
		for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
			if (request.path.contains(e.getKey())) {
				return e.getValue();
			}
		}
		return null;
	}

	private static Request parse(HttpExchange ex) throws IOException {
		Request r = new Request();
		r.method = ex.getRequestMethod();
		r.host = ex.getRequestURI().getHost() != null ? ex.getRequestURI().getHost() : ex.getRequestHeaders().getFirst("Host");
		r.path = ex.getRequestURI().getPath();
		addForm(r.params, ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			addMultipart(r, body, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"));
		} else {
			addForm(r.params, new String(body, StandardCharsets.UTF_8));
		}
		String s = r.params.get("s");
		if (r.path.endsWith("api.php") && s != null) {
			String[] parts = s.replaceFirst("^/", "").split("/");
			r.route = parts.length > 1 ? parts[0] + "/" + parts[1] : parts[0];
			if (parts.length > 2) {
				r.routeArgs = java.util.Arrays.copyOfRange(parts, 2, parts.length);
			}
		}
		return r;
	}

	private static void addForm(Map<String, String> params, String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Text parts become parameters; parts with a filename become files. */
	private static void addMultipart(Request r, byte[] body, String boundary) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String delimiter = "--" + boundary;
		int at = text.indexOf(delimiter);
		while (at >= 0 && !text.startsWith("--", at + delimiter.length())) {
			int head = at + delimiter.length() + 2;
			int data = text.indexOf("\r\n\r\n", head) + 4;
			int next = text.indexOf("\r\n" + delimiter, data);
			if (data < 4 || next < 0) {
				return;
			}
			String headers = new String(body, head, data - head, StandardCharsets.UTF_8);
			String name = headers.replaceFirst("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			byte[] content = Arrays.copyOfRange(body, data, next);
			if (headers.contains("filename=\"")) {
				r.files.add(new AbstractMap.SimpleEntry<String, byte[]>(headers.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1"), content));
			} else {
				r.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			at = next + 2;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** The seed file portal/NAME.json beside this class. */
	public static JSONObject seed(String name) {
		try (InputStream in = PortalServer.class.getResourceAsStream("/portal/" + name + ".json")) {
			return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** {"code":code,"msg":msg,"data":data} */
	public static Response json(int code, String msg, Object data) {
		JSONObject obj = new JSONObject(true);
		obj.put("code", code);
		obj.put("msg", msg);
		if (data != null) {
			obj.put("data", data);
		}
		return new Response(200, "application/json; charset=utf-8", obj.toJSONString().getBytes(StandardCharsets.UTF_8));
	}

	public static Response html(String body) {
		return new Response(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	public static Response text(int status, String body) {
		return new Response(status, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	/** The placeholder picture served for every image address. */
	public static Response image() throws IOException {
		try (InputStream in = PortalServer.class.getResourceAsStream("/portal/picture.png")) {
			return new Response(200, "image/png", readAll(in));
		}
	}
}
