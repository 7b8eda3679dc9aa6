// Backend stand-in: the app's HTTP API on 127.0.0.1:${server.port}, in memory, seeded from stubs/server/seed.json.
package com.brariro.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes on the path after the first segment (/app, /api, /naicha, /service, /example are one API).
 * Each area registers its routes in its own class; add that class to {@link #AREAS}.
 */
public final class StandInServer {
	/** One line per area; each registers its routes with {@link #route} / {@link #routeAuth}. */
	static final Area[] AREAS = { new CoreRoutes(), new ProfileRoutes(), new AccountRoutes(), new ChatRoutes(), new CommunityRoutes(), new MainRoutes(), new TaskRoutes(), new TeacherRoutes(), new WalletRoutes() };

	public interface Area { void register(StandInServer server); }
	/** A route: the request's parameters in, the reply out (serialised with Gson; a String or byte[] goes out as is). */
	public interface Route { Object handle(Params params) throws Exception; }
	/** A route that needs login: called only when token/userIdStr name a user, otherwise the reply is code "-5". */
	public interface AuthRoute { Object handle(User user, Params params) throws Exception; }

	public static final Gson GSON = new Gson();
	static final Path SEED = Paths.get("stubs/server/seed.json");
	static final Path RESOURCES = Paths.get("stubs/server/resource");
	private static final String KEY = "com.brariro.server.running";
	private static StandInServer instance;

	public final int port;
	public final JsonObject seed;
	public final Users users = new Users();
	/** Files served at /<prefix>/resource/<name>: uploads and whatever a route puts here. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Paths whose connections are dropped unanswered (a transport failure for the app); tests add and remove them. */
	public final java.util.Set<String> failing = java.util.concurrent.ConcurrentHashMap.newKeySet();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private final List<Params> received = new ArrayList<Params>();
	private HttpServer http;

	StandInServer(int port) throws IOException {
		this.port = port;
		try (Reader r = Files.newBufferedReader(SEED, StandardCharsets.UTF_8)) {
			seed = GSON.fromJson(r, JsonObject.class);
		}
		users.seed(this);
		for (Area area : AREAS) {
			area.register(this);
		}
	}

	/** Starts the server once per JVM (idempotent); a server another Robolectric sandbox started is replaced. */
	public static synchronized StandInServer ensureStarted() {
		if (instance != null) {
			return instance;
		}
		try {
			Object other = System.getProperties().get(KEY);
			if (other instanceof HttpServer) {
				((HttpServer) other).stop(0);
			}
			StandInServer s = new StandInServer(Integer.getInteger("server.port", 18282));
			s.start();
			System.getProperties().put(KEY, s.http);
			instance = s;
			return s;
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server did not start", e);
		}
	}

	public static StandInServer get() {
		return ensureStarted();
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public void routeAuth(String path, AuthRoute route) {
		routes.put(path, p -> {
			User user = users.check(p);
			return user == null ? Reply.code(Reply.NOT_LOGGED_IN) : route.handle(user, p);
		});
	}

	/** Parameters of every request received on this path (after the prefix), oldest first. */
	public synchronized List<Params> received(String path) {
		List<Params> list = new ArrayList<Params>();
		for (Params p : received) {
			if (p.path.equals(path)) {
				list.add(p);
			}
		}
		return list;
	}

	private void start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::serve);
		http.start();
	}

	private void serve(HttpExchange ex) throws IOException {
		String full = ex.getRequestURI().getPath();
		int slash = full.indexOf('/', 1);
		String path = slash < 0 ? "" : full.substring(slash + 1);
		if (failing.contains(path)) {
			ex.close();
			return;
		}
		try (InputStream in = ex.getRequestBody()) {
			if (path.startsWith("resource/")) {
				byte[] file = file(path.substring("resource/".length()));
				send(ex, file == null ? 404 : 200, file, URLConnection.guessContentTypeFromName(path));
				return;
			}
			Object reply;
			synchronized (this) {
				Params params = Params.parse(this, path, ex.getRequestURI().getRawQuery(),
						ex.getRequestHeaders().getFirst("Content-Type"), in.readAllBytes());
				received.add(params);
				Route route = routes.get(path);
				if (route == null) {
					System.err.println("[stand-in] no route for " + full);
					send(ex, 404, null, null);
					return;
				}
				reply = route.handle(params);
			}
			if (reply instanceof byte[]) {
				send(ex, 200, (byte[]) reply, "application/octet-stream");
			} else if (reply instanceof String) {
				send(ex, 200, ((String) reply).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
			} else {
				String json = reply == null ? "" : GSON.toJson(reply);
				send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, null, null);
		}
	}

	private synchronized byte[] file(String name) throws IOException {
		byte[] data = files.get(name);
		Path disk = RESOURCES.resolve(name).normalize();
		if (data == null && disk.startsWith(RESOURCES) && Files.isRegularFile(disk)) {
			data = Files.readAllBytes(disk);
		}
		return data;
	}

	private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (body != null) {
				out.write(body);
			}
		}
	}
}
