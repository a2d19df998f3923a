// Stand-in for the mosque's backend (the Tawfiiq/ PHP scripts), which cannot be had here. It serves
// on 127.0.0.1 the two calls that the app makes:
//   GET  /Tawfiiq/nyhet.php          answers the news text read from NEWS_FILE, in ISO-8859-1
//   POST /Tawfiiq/registerToken.php  appends "token platform" as one line to TOKENS_FILE
// Start: java stubs/backend/tawfiiq/Backend.java PORT NEWS_FILE TOKENS_FILE
package tawfiiq;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class Backend {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/Tawfiiq/");
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free one. */
    public static HttpServer start(int port, Path newsFile, Path tokensFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Tawfiiq/nyhet.php", exchange -> {
            if (!exchange.getRequestMethod().equals("GET")) {
                answer(exchange, 405, "GET only");
                return;
            }
            String news;
            try {
                news = new String(Files.readAllBytes(newsFile), StandardCharsets.UTF_8);
            } catch (NoSuchFileException e) {
                answer(exchange, 404, "No news");
                return;
            }
            answer(exchange, 200, news.replaceAll("\\R$", ""));
        });
        server.createContext("/Tawfiiq/registerToken.php", exchange -> {
            if (!exchange.getRequestMethod().equals("POST")) {
                answer(exchange, 405, "POST only");
                return;
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String token = form.get("token");
            String platform = form.get("platform");
            if (token == null || token.isEmpty() || platform == null) {
                answer(exchange, 400, "token and platform are required");
                return;
            }
            synchronized (Backend.class) {
                Files.write(tokensFile, (token + " " + platform + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            answer(exchange, 200, "Registered");
        });
        server.start();
        return server;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
