package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's web site, the server that assets/update.xml names: serves the files of a
 * folder (www/ beside this file holds the version XML and the pages) and records the parameters of
 * each install report that setappinstall receives.
 */
public class SiteServer {
	public final List<Map<String, String>> installs = new CopyOnWriteArrayList<Map<String, String>>();
	private final HttpServer server;
	private final File folder;

	public SiteServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::serve);
		server.start();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = new byte[0];
		int status = 200;
		if (path.equals("/setappinstall")) {
			Map<String, String> params = new HashMap<String, String>();
			String query = exchange.getRequestURI().getQuery();
			for (String pair : (query == null ? "" : query).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
			installs.add(params);
		} else {
			File file = new File(folder, path);
			if (file.isFile())
				body = Files.readAllBytes(file.toPath());
			else
				status = 404;
		}
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public void stop() {
		server.stop(0);
	}
}
