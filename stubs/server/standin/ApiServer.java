package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's web API, for the start command and the tests on this machine. The real
 * one is a sign-in, ad and translation service and is not rebuilt: this plain server computes its
 * answers from the request. POST /register answers a token made from app_id and device_id;
 * GET /banner/{appId} a banner whose image it serves itself; GET /translate translates word by
 * word through words.tsv, which ships beside it.
 */
public class ApiServer {

    private static final Gson GSON = new Gson();
    private final Map<String, String> mWords = new HashMap<>();

    public static HttpServer start(int port) throws IOException {
        ApiServer api = new ApiServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", api::handle);
        server.start();
        return server;
    }

    private ApiServer() throws IOException {
        // Each line holds a word of the first language, a tab and the word of the second.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("words.tsv"), StandardCharsets.UTF_8))) {
            String[] languages = reader.readLine().split("\t");
            for (String line; (line = reader.readLine()) != null; ) {
                String[] words = line.split("\t");
                mWords.put(languages[0] + ">" + languages[1] + ":" + words[0].toLowerCase(), words[1]);
                mWords.put(languages[1] + ">" + languages[0] + ":" + words[1].toLowerCase(), words[0]);
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.equals("/register") && exchange.getRequestMethod().equals("POST")) {
            Map<String, String> form = parse(new String(readAll(exchange), StandardCharsets.UTF_8));
            if (form.get("app_id") == null || form.get("device_id") == null) {
                send(exchange, 400, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("token", sha256(form.get("app_id") + ":" + form.get("device_id")));
            sendJson(exchange, body);
        } else if (path.startsWith("/banner/")) {
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("bannerImage", base + "/banner.png");
            body.put("buttonLabel", "See more apps");
            body.put("bannerImageUrl", base + "/apps/" + path.substring("/banner/".length()));
            sendJson(exchange, body);
        } else if (path.equals("/banner.png")) {
            send(exchange, 200, "image/png", bannerImage());
        } else if (path.equals("/translate")) {
            sendJson(exchange, translate(parse(exchange.getRequestURI().getRawQuery())));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /**
     * Word by word through the table, unknown words left as they are; an empty q fails with 400.
     */
    private Map<String, Object> translate(Map<String, String> query) {
        Map<String, Object> body = new LinkedHashMap<>();
        String q = query.get("q");
        if (q == null || q.trim().isEmpty()) {
            body.put("status", 400);
            return body;
        }
        StringBuilder text = new StringBuilder();
        for (String word : q.trim().split("\\s+")) {
            String translated = mWords.get(query.get("source") + ">" + query.get("target") + ":" + word.toLowerCase());
            text.append(text.length() > 0 ? " " : "").append(translated != null ? translated : word);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("translatedText", text.toString());
        body.put("status", 200);
        body.put("data", data);
        return body;
    }

    private static byte[] bannerImage() throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xFF8F00));
        graphics.fillRect(0, 0, 320, 180);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    values.put(URLDecoder.decode(pair.substring(0, split), "UTF-8"), URLDecoder.decode(pair.substring(split + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, Object body) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
