/*
 * Stand-in for the game's server (not the real one), for this machine only. POST /login takes
 * userinfo ("channelType*+*UID*+*token") and POST /pay takes an order's fields; each answers JSON
 * with state 1 and its data, or state 0 when the request is refused.
 * Runs alone: java stubs/gameserver/gameserver/GameServer.java [port]
 */
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;

public class GameServer {
	/** The port that the settings (src/main/assets/wt_sdk_config.properties) point at. */
	public static final int PORT = 18765;

	private final HttpServer server;
	private final AtomicLong orders = new AtomicLong();
	/** The paths of the requests received, in order. */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	public GameServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/login", exchange -> answer(exchange, login(form(exchange))));
		server.createContext("/pay", exchange -> answer(exchange, pay(form(exchange))));
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	static String login(Map<String, String> form) {
		String[] parts = form.getOrDefault("userinfo", "").split(Pattern.quote("*+*"), -1);
		if (parts.length != 3 || parts[0].isEmpty() || parts[1].isEmpty() || parts[2].isEmpty()) {
			return "{\"state\":0}";
		}
		return "{\"state\":1,\"data\":{\"userID\":" + quote(parts[1]) + ",\"token\":" + quote(parts[2])
				+ ",\"platform\":" + quote(parts[0]) + "}}";
	}

	String pay(Map<String, String> form) {
		long money;
		try {
			money = Long.parseLong(form.getOrDefault("money", ""));
		} catch (NumberFormatException e) {
			money = 0;
		}
		if (money <= 0 || form.getOrDefault("productId", "").isEmpty() || form.getOrDefault("roleId", "").isEmpty()) {
			return "{\"state\":0}";
		}
		String orderID = System.currentTimeMillis() + "-" + orders.incrementAndGet();
		return "{\"state\":1,\"data\":{\"orderID\":" + quote(orderID) + "}}";
	}

	private Map<String, String> form(HttpExchange exchange) throws IOException {
		received.add(exchange.getRequestURI().getPath());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new GameServer(port);
		System.out.println("game server stand-in on http://localhost:" + port);
	}
}
