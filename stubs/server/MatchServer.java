// Stand-in for the match data API and the news API the app reads (hosts in Models/ConnectionURL.kt),
// which can't be reached here. It serves their paths and JSON shapes on localhost, computed from a
// data file (stubs/data.json): matches by status, one match's score card and squads by its id, and
// articles by source. An unknown match id answers status "error". Tokens and keys are not checked.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MatchServer {
    /** The data served; a change to it shows in the next answer. */
    public final JSONObject data;
    private final HttpServer http;

    public MatchServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v2/matches/", exchange -> answer(exchange, this::matches));
        http.createContext("/v2/everything", exchange -> answer(exchange, this::articles));
        http.start();
    }

    /** Scheme, host and port, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://" + http.getAddress().getHostString() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The match of that id, or null. */
    public JSONObject match(String id) throws JSONException {
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            if (matches.getJSONObject(i).getString("match_id").equals(id)) return matches.getJSONObject(i);
        }
        return null;
    }

    // /v2/matches/?status=N, /v2/matches/{id}/scorecard and /v2/matches/{id}/squads
    private JSONObject matches(HttpExchange exchange) throws JSONException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        if (path.length < 5) {
            JSONArray items = new JSONArray();
            JSONArray matches = data.getJSONArray("matches");
            for (int i = 0; i < matches.length(); i++) {
                if (matches.getJSONObject(i).getString("status").equals(query(exchange, "status"))) items.put(matches.getJSONObject(i));
            }
            return ok(new JSONObject().put("items", items));
        }
        JSONObject match = match(path[3]);
        if (match == null) return new JSONObject().put("status", "error").put("response", "Match not found");
        if (!path[4].equals("squads")) return ok(match);
        return ok(new JSONObject()
                .put("teama", new JSONObject().put("squads", match.getJSONObject("teama").getJSONArray("squads")))
                .put("teamb", new JSONObject().put("squads", match.getJSONObject("teamb").getJSONArray("squads"))));
    }

    // /v2/everything?sources=S
    private JSONObject articles(HttpExchange exchange) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray articles = data.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (article.getJSONObject("source").getString("id").equals(query(exchange, "sources"))) found.put(article);
        }
        return new JSONObject().put("status", "ok").put("articles", found);
    }

    private static JSONObject ok(JSONObject response) throws JSONException {
        return new JSONObject().put("status", "ok").put("response", response);
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1);
        }
        return "";
    }

    private interface Answer {
        JSONObject of(HttpExchange exchange) throws JSONException;
    }

    private void answer(HttpExchange exchange, Answer answer) throws IOException {
        byte[] body;
        try {
            synchronized (data) {
                body = answer.of(exchange).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
