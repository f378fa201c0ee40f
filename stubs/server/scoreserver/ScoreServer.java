/*
 * Stand-in for the game's score server, which cannot be had here. It is no part of the app: a
 * small HTTP server on a loopback port that keeps the posted scores in memory and answers the
 * form posts that si.lorsavio.logic.GameUtils sends:
 *   tablename, name, score, percentage       store a score, answer OK
 *   table                                    the best 10 of all time by points
 *   table_daily, order_column1, order_column2 today's best 10 ordered by those columns
 * Boards are JSON: {"top scorers":[{"player":{"name":...,"points":...,"procentage":...}}]}.
 * Start it with: java -cp target/test-classes scoreserver.ScoreServer 18080
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	private static final List<Map<String, Object>> SCORES = new ArrayList<>();
	private static HttpServer server;

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args.length > 0 ? args[0] : "18080"));
		System.out.println("Score server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Starts the server once on this port; a server already on it is taken as this one. */
	public static synchronized void start(int port) throws IOException {
		if (server != null)
			return;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (BindException e) {
			return;
		}
		server.createContext("/", ScoreServer::handle);
		server.start();
	}

	/** Forgets every stored score. */
	public static void clear() {
		synchronized (SCORES) {
			SCORES.clear();
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String answer;
		int status = 200;
		try {
			answer = answer(form);
		} catch (RuntimeException e) {
			answer = "ERROR " + e.getMessage();
			status = 400;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String answer(Map<String, String> form) {
		synchronized (SCORES) {
			if (form.containsKey("tablename")) {
				Map<String, Object> row = new HashMap<>();
				row.put("name", form.get("name"));
				row.put("points", Integer.parseInt(form.get("score")));
				row.put("procentage", Integer.parseInt(form.get("percentage")));
				row.put("date", LocalDate.now());
				SCORES.add(row);
				return "OK";
			}
			List<Map<String, Object>> rows = new ArrayList<>(SCORES);
			Comparator<Map<String, Object>> order;
			if (form.containsKey("table_daily")) {
				rows.removeIf(row -> !LocalDate.now().equals(row.get("date")));
				order = by(form.get("order_column1")).thenComparing(by(form.get("order_column2")));
			} else if (form.containsKey("table")) {
				order = by("points");
			} else {
				throw new IllegalArgumentException("unknown request");
			}
			rows.sort(order);
			StringBuilder json = new StringBuilder("{\"top scorers\":[");
			for (int i = 0; i < rows.size() && i < 10; i++) {
				Map<String, Object> row = rows.get(i);
				json.append(i > 0 ? "," : "").append("{\"player\":{\"name\":\"")
						.append(row.get("name").toString().replace("\\", "\\\\").replace("\"", "\\\""))
						.append("\",\"points\":").append(row.get("points"))
						.append(",\"procentage\":").append(row.get("procentage")).append("}}");
			}
			return json.append("]}").toString();
		}
	}

	/** Descending by a stored column: points or procentage. */
	private static Comparator<Map<String, Object>> by(String column) {
		if (!"points".equals(column) && !"procentage".equals(column))
			throw new IllegalArgumentException("unknown column " + column);
		return Comparator.comparing((Map<String, Object> row) -> (Integer) row.get(column)).reversed();
	}
}
