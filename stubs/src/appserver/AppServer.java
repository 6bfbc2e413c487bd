// Working replacement for the app's own server and the image hosts it names, on the JDK's HTTP
// server at 127.0.0.1:80 (stubs/hosts points the host names here). Every answer is computed from
// its data file, appserver.json; any .png or .jpg path is a small solid placeholder drawn on
// request.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class AppServer {

	private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private static HttpServer server;

	private final JsonObject data;

	AppServer(JsonObject data) {
		this.data = data;
	}

	/** Starts the server once; later calls do nothing while it runs. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		JsonObject data = gson.fromJson(new InputStreamReader(
				AppServer.class.getResourceAsStream("/appserver.json"), StandardCharsets.UTF_8),
				JsonObject.class);
		AppServer app = new AppServer(data);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", app::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		byte[] body = null;
		String type = "text/html; charset=utf-8";
		if (path.equals("/json.php")) {
			body = text(gson.toJson(section(query.get("classid"))));
		} else if (path.equals("/json_id.php")) {
			String content = content(query.get("id"));
			body = content == null ? null : text(content.replace("\"", "\\\""));
		} else if (path.equals("/json_search_wpey.php")) {
			body = text(search(query.get("keyboard")));
		} else if (path.equals("/json_count.php")) {
			body = text(counts(query.get("classid")));
		} else if (path.equals("/app/searchapp.xml")) {
			body = text(games());
			type = "text/xml; charset=utf-8";
		} else if (path.endsWith(".png") || path.endsWith(".jpg")) {
			type = path.endsWith(".png") ? "image/png" : "image/jpeg";
			body = image(path);
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private JsonArray articles() {
		return data.getAsJsonArray("articles");
	}

	/** title and content of the articles of one section */
	private JsonArray section(String classid) {
		JsonArray list = new JsonArray();
		for (JsonElement e : articles()) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("classid").getAsString().equals(classid)) {
				JsonObject row = new JsonObject();
				row.add("title", a.get("title"));
				row.add("content", a.get("content"));
				list.add(row);
			}
		}
		return list;
	}

	/** entry 55 lists the apps, entry 57 the banners, any other id is an article */
	private String content(String id) {
		StringBuilder sb = new StringBuilder();
		if ("55".equals(id)) {
			for (JsonElement e : data.getAsJsonArray("apps")) {
				JsonObject app = e.getAsJsonObject();
				String icon = app.get("icon").getAsString();
				sb.append("<p><a href=\"").append(icon).append("\"><img src=\"").append(icon)
						.append("\" /></a>&nbsp;").append(app.get("title").getAsString())
						.append("&nbsp;").append(app.get("text").getAsString())
						.append("<a href=\"").append(app.get("download").getAsString())
						.append("\">下载</a></p>");
			}
			return sb.toString();
		}
		if ("57".equals(id)) {
			for (JsonElement e : data.getAsJsonArray("banners")) {
				JsonObject banner = e.getAsJsonObject();
				sb.append("<p><img src=\"").append(banner.get("pic").getAsString())
						.append("\" /><a href=\"").append(banner.get("link").getAsString())
						.append("\">详情</a></p>");
			}
			return sb.toString();
		}
		for (JsonElement e : articles()) {
			JsonObject a = e.getAsJsonObject();
			if (a.get("id").getAsString().equals(id)) {
				return a.get("content").getAsString();
			}
		}
		return null;
	}

	private String search(String keyword) {
		JsonArray list = new JsonArray();
		for (JsonElement e : articles()) {
			JsonObject a = e.getAsJsonObject();
			if (keyword != null && a.get("title").getAsString().contains(keyword)) {
				JsonObject row = new JsonObject();
				row.addProperty("id", a.get("id").getAsString());
				row.add("title", a.get("title"));
				list.add(row);
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("count", String.valueOf(list.size()));
		result.add("list", list);
		JsonObject root = new JsonObject();
		root.add("data", result);
		return gson.toJson(root);
	}

	private String counts(String classids) {
		JsonArray list = new JsonArray();
		for (String classid : classids.split(",")) {
			JsonObject row = new JsonObject();
			row.addProperty("count", String.valueOf(section(classid).size()));
			list.add(row);
		}
		return gson.toJson(list);
	}

	private String games() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>");
		for (JsonElement e : data.getAsJsonArray("games")) {
			JsonObject game = e.getAsJsonObject();
			sb.append("<cab>");
			for (String tag : new String[] { "cabname", "glname", "glurl" }) {
				sb.append('<').append(tag).append('>').append(game.get(tag).getAsString()
						.replace("&", "&amp;").replace("<", "&lt;")).append("</").append(tag).append('>');
			}
			sb.append("</cab>");
		}
		return sb.append("</root>").toString();
	}

	/** a solid image whose colour follows from its path */
	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < img.getWidth(); x++) {
			for (int y = 0; y < img.getHeight(); y++) {
				img.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
		return out.toByteArray();
	}
}
