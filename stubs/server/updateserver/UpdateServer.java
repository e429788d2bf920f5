/*
 * Stand-in for the update server that VersionCheckTask asks, which can't be had
 * here. GET /app/version.ashx?code=<package>&version=<versionCode> answers the
 * latest release of that package from the table it is given at start, as
 * {"LatestVersionCode": n, "LatestVersionName": "...", "Comment": "..."};
 * an unknown package gets 404. Run by hand:
 * java stubs/server/updateserver/UpdateServer.java <package> <versionCode> <versionName> <comment>
 */
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UpdateServer implements HttpHandler {
	public record Release(int code, String name, String comment) {
	}

	public final List<String> queries = new CopyOnWriteArrayList<String>();
	private final Map<String, Release> latest;
	private final HttpServer server;

	public UpdateServer(Map<String, Release> latest) throws IOException {
		this.latest = latest;
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		this.server.createContext("/app/version.ashx", this);
		this.server.start();
	}

	public void stop() {
		this.server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		this.queries.add(query);
		Release release = null;
		for (String parameter : query == null ? new String[0] : query.split("&")) {
			if (parameter.startsWith("code=")) {
				release = this.latest.get(URLDecoder.decode(parameter.substring(5),
						StandardCharsets.UTF_8));
			}
		}
		byte[] body = (release == null ? "unknown app" : String.format(
				"{\"LatestVersionCode\": %d, \"LatestVersionName\": \"%s\", \"Comment\": \"%s\"}",
				release.code(), escape(release.name()), escape(release.comment())))
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type",
				"application/json; charset=utf-8");
		exchange.sendResponseHeaders(release == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String escape(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public static void main(String[] args) throws IOException {
		new UpdateServer(Map.of(args[0], new Release(Integer.parseInt(args[1]),
				args[2], args[3])));
	}
}
