/*
 * Stand-in for the Pixabay image search API, which cannot be reached here: a small HTTP server on
 * 127.0.0.1. GET /api/?key=..&q=..&image_type=..&page=..&per_page=.. searches the images of one
 * folder whose file names hold every word of q, pages the hits and answers in the API's JSON shape
 * (total, totalHits, hits with id and webformatURL); GET /images/<file> serves an image. An image's
 * id is its place in the folder's sorted listing, so it keeps its id from one search to the next.
 * Start: java -cp target/classes pixabay.PixabayServer <image folder> [port]
 */
package pixabay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PixabayServer {
    private final File folder;
    private final HttpServer server;

    public PixabayServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::search);
        server.createContext("/images/", this::image);
        server.start();
    }

    /** The base address to give the app, e.g. http://127.0.0.1:5000/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        if (params.getOrDefault("key", "").isEmpty()) {
            send(exchange, 400, "text/plain", "[ERROR 400] \"key\" is required.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] words = params.getOrDefault("q", "").toLowerCase(Locale.ROOT).split("[\\s+]+");
        List<Integer> hits = new ArrayList<>();
        File[] files = folder.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (int n = 0; n < files.length; n++) {
                String name = files[n].getName().toLowerCase(Locale.ROOT);
                boolean all = files[n].isFile();
                for (String word : words) {
                    all &= name.contains(word);
                }
                if (all) {
                    hits.add(n);
                }
            }
        }
        int perPage = Integer.parseInt(params.getOrDefault("per_page", "20"));
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int from = (page - 1) * perPage;
        if (page < 1 || (from >= hits.size() && page > 1)) {
            send(exchange, 400, "text/plain", "[ERROR 400] \"page\" is out of valid range.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StringBuilder json = new StringBuilder("{\"total\":" + hits.size() + ",\"totalHits\":" + hits.size() + ",\"hits\":[");
        for (int i = from; i < Math.min(from + perPage, hits.size()); i++) {
            json.append(i > from ? "," : "").append("{\"id\":").append(hits.get(i) + 1).append(",\"webformatURL\":\"")
                    .append(baseUrl()).append("images/").append(files[hits.get(i)].getName()).append("\"}");
        }
        json.append("]}");
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, "image/jpeg", Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PixabayServer server = new PixabayServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 5000);
        System.out.println("Pixabay stand-in at " + server.baseUrl() + "api/ serving " + args[0]);
    }
}
