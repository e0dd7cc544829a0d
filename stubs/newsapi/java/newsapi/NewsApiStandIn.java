/*
 * Answers from data.json, read once when the server is built, so its sources and articles stay
 * fixed for the server's life, unlike the live News API, whose articles change over time.
 */
package newsapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the News API (v1), which this machine cannot reach. It listens on 127.0.0.1 at a
 * port chosen when it starts and answers from data.json beside it:
 * GET /v1/sources (optional category, language and country filters),
 * GET /v1/articles?source=&sortBy=&apiKey= ("top" keeps the data's order, "latest" puts the newest
 * first, an empty sortBy takes the source's first sortBysAvailable), and the pictures under
 * /images/, to which each article's urlToImage points through this server's own address.
 * Run it alone with: mvn -q test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=newsapi.NewsApiStandIn
 */
public class NewsApiStandIn {
    private final File mFolder;
    private final JsonArray mSources;
    private final HttpServer mServer;

    private NewsApiStandIn(File folder) throws IOException {
        mFolder = folder;
        String data = new String(Files.readAllBytes(new File(folder, "data.json").toPath()),
                StandardCharsets.UTF_8);
        mSources = JsonParser.parseString(data).getAsJsonObject().getAsJsonArray("sources");
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
    }

    /**
     * Starts a server on the data of folder (stubs/newsapi).
     */
    public static NewsApiStandIn start(File folder) throws IOException {
        NewsApiStandIn standIn = new NewsApiStandIn(folder);
        standIn.mServer.start();
        return standIn;
    }

    /**
     * The address to use as the app's Retrofit base URL, ending in a slash.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        File image = new File(mFolder, "images/" + new File(path).getName());
        if (!"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/v1/sources")) {
            sendJson(exchange, 200, sources(query));
        } else if (path.equals("/v1/articles")) {
            articles(exchange, query);
        } else if (path.startsWith("/images/") && path.endsWith(".png") && image.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject sources(Map<String, String> query) {
        JsonArray sources = new JsonArray();
        for (JsonElement element : mSources) {
            JsonObject source = element.getAsJsonObject();
            if (matches(source, query, "category") && matches(source, query, "language")
                    && matches(source, query, "country")) {
                JsonObject copy = source.deepCopy();
                copy.remove("articles");
                sources.add(copy);
            }
        }
        JsonObject answer = status("ok");
        answer.add("sources", sources);
        return answer;
    }

    private static boolean matches(JsonObject source, Map<String, String> query, String field) {
        String wanted = query.get(field);
        return wanted == null || wanted.isEmpty()
                || wanted.equalsIgnoreCase(source.get(field).getAsString());
    }

    private void articles(HttpExchange exchange, Map<String, String> query) throws IOException {
        String apiKey = query.get("apiKey");
        // Any non-empty apiKey is accepted here, unlike the News API, which answers a key it does
        // not know with an apiKeyInvalid error.
        if (apiKey == null || apiKey.isEmpty()) {
            sendJson(exchange, 401, error("apiKeyMissing",
                    "Your API key is missing. Append this to the URL with the apiKey param."));
            return;
        }
        JsonObject source = null;
        for (JsonElement element : mSources) {
            if (element.getAsJsonObject().get("id").getAsString().equals(query.get("source"))) {
                source = element.getAsJsonObject();
            }
        }
        if (source == null) {
            sendJson(exchange, 400, error("sourceDoesntExist",
                    "The news source you've entered doesn't exist."));
            return;
        }
        JsonArray sortBys = source.getAsJsonArray("sortBysAvailable");
        String sortBy = query.get("sortBy");
        if (sortBy == null || sortBy.isEmpty()) {
            sortBy = sortBys.get(0).getAsString();
        } else if (!sortBys.contains(new JsonPrimitive(sortBy))) {
            sendJson(exchange, 400, error("sourceUnavailableSortedBy",
                    "The news source you've selected isn't available sorted by " + sortBy + "."));
            return;
        }
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : source.getAsJsonArray("articles")) {
            JsonObject article = element.getAsJsonObject().deepCopy();
            article.addProperty("urlToImage",
                    getBaseUrl() + article.get("urlToImage").getAsString().substring(1));
            articles.add(article);
        }
        if ("latest".equals(sortBy)) {
            articles.sort((a, b) -> b.get("publishedAt").getAsString()
                    .compareTo(a.get("publishedAt").getAsString()));
        }
        JsonObject answer = status("ok");
        answer.addProperty("source", source.get("id").getAsString());
        answer.addProperty("sortBy", sortBy);
        JsonArray list = new JsonArray();
        articles.forEach(list::add);
        answer.add("articles", list);
        sendJson(exchange, 200, answer);
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = status("error");
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void sendJson(HttpExchange exchange, int code, JsonObject body) throws IOException {
        send(exchange, code, "application/json; charset=utf-8",
                body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        NewsApiStandIn standIn = start(new File(args.length > 0 ? args[0] : "stubs/newsapi"));
        System.out.println("News API stand-in listening at " + standIn.getBaseUrl()
                + " (Ctrl-C stops it)");
    }
}
