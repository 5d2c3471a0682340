// Stand-in for the product-lookup web site that ProductDao.getProductInfo scrapes, in this project:
// no network beyond 127.0.0.1. A JDK HttpServer answers GET /search?q=CODE with an HTML page in the
// shape ProductDao reads, built from the made-up catalogue resource /lookup/catalogue.txt, and answers
// GET on a catalogue product's image path with the product picture, one placeholder /lookup/product.jpg.
package lookup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class LookupServer {

    private static final String CATALOGUE = "/lookup/catalogue.txt";
    private static final String PICTURE = "/lookup/product.jpg";

    /** Binds 127.0.0.1:port (0 = any free port), starts the server and returns it. */
    public static HttpServer start(int port) throws IOException {
        Map<String, String[]> catalogue = loadCatalogue();
        byte[] picture;
        try (InputStream in = resource(PICTURE)) {
            picture = in.readAllBytes();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> handle(exchange, catalogue, picture));
        server.start();
        return server;
    }

    // Code -> {code, name, image, category, attributes, description}; missing fields become "".
    private static Map<String, String[]> loadCatalogue() throws IOException {
        Map<String, String[]> catalogue = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(resource(CATALOGUE), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] fields = new String[6];
                String[] parts = line.split("\t", -1);
                for (int i = 0; i < fields.length; i++) fields[i] = i < parts.length ? parts[i].trim() : "";
                catalogue.put(fields[0], fields);
            }
        }
        return catalogue;
    }

    private static InputStream resource(String name) throws IOException {
        InputStream in = LookupServer.class.getResourceAsStream(name);
        if (in == null) throw new IOException("Missing class-path resource " + name);
        return in;
    }

    private static void handle(HttpExchange exchange, Map<String, String[]> catalogue, byte[] picture)
            throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (catalogue.values().stream().anyMatch(p -> p[2].equals(path))) {
                send(exchange, 200, "image/jpeg", picture);
            } else if (!"/search".equals(path)) {
                send(exchange, 404, "<html><body><p>Not found</p></body></html>");
            } else {
                String code = query(exchange.getRequestURI().getQuery(), "q");
                // Image links are paths on this server, so a page's image is fetched from here too.
                String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
                send(exchange, 200, page(code, catalogue.get(code), base));
            }
        } finally {
            exchange.close();
        }
    }

    // Value of a query parameter (the URI has decoded it), trimmed, or "" if absent.
    private static String query(String query, String name) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) return pair.substring(name.length() + 1).trim();
        }
        return "";
    }

    private static String page(String code, String[] p, String base) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(esc(code)).append("</title></head><body>\n");
        if (p == null) {
            // No product name and no tr rows, so ProductDao returns null.
            html.append("<p>No product found for ").append(esc(code)).append("</p>\n");
        } else {
            html.append("<h1 class=\"product-name\">").append(esc(p[1])).append("</h1>\n")
                    .append("<figure class=\"product-image non-mobile\"><img src=\"").append(esc(base + p[2]))
                    .append("\" alt=\"").append(esc(p[1])).append("\"></figure>\n");
            if (!p[3].isEmpty()) {
                html.append("<table><tr><td>Category</td><td>").append(esc(p[3])).append("</td></tr></table>\n");
            }
            if (!p[4].isEmpty()) {
                html.append("<ul>\n");
                for (String attr : p[4].split("\\|")) {
                    String[] lv = attr.split("=", 2);
                    html.append("<li><span class=\"metadata-label\">").append(esc(lv[0].trim())).append("</span>")
                            .append(esc(lv.length > 1 ? lv[1].trim() : "")).append("</li>\n");
                }
                html.append("</ul>\n");
            }
            if (!p[5].isEmpty()) {
                html.append("<div><h2>Description</h2><span>").append(esc(p[5])).append("</span></div>\n");
            }
        }
        return html.append("</body></html>\n").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
