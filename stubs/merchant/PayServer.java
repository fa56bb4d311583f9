package merchant;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the merchant's pay server (https://pay.example:6060, which CcNetUtil calls), on
 * 127.0.0.1:6060 with the key that android.sh makes in target/pay.p12. It issues tokens for its one
 * appId/appKey pair and answers each order with the address of its cashier page.
 * Run: java stubs/merchant/PayServer.java [appId appKey]
 */
public final class PayServer {
    private static final Pattern FIELD = Pattern.compile("\"([^\"]*)\"\\s*:\\s*(?:\"([^\"]*)\"|([^,}\\s]+))");
    private final String appId;
    private final String appKey;
    /** token to the appId it was issued to */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private PayServer(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        start(args.length > 1 ? args[0] : "local-app", args.length > 1 ? args[1] : "local-key");
        System.out.println("pay server on 127.0.0.1:6060");
    }

    public static HttpServer start(String appId, String appKey) throws IOException, GeneralSecurityException {
        PayServer pay = new PayServer(appId, appKey);
        char[] password = "changeit".toCharArray();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(new File("target/pay.p12"), password), password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 6060), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/v1/api/auth", exchange -> answer(exchange, pay.auth(fields(exchange))));
        server.createContext("/v1/api/getPayPage", exchange -> answer(exchange, pay.payPage(exchange, fields(exchange))));
        server.start();
        return server;
    }

    private String auth(Map<String, String> body) {
        if (body == null || !appId.equals(body.get("appId")) || !appKey.equals(body.get("appKey"))) {
            return "{\"code\":401,\"errorStr\":\"wrong appId or appKey\"}";
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, appId);
        return "{\"code\":200,\"data\":\"" + token + "\"}";
    }

    private String payPage(HttpExchange exchange, Map<String, String> order) {
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replaceFirst("^Bearer ", "");
        if (!String.valueOf(tokens.get(token)).equals(exchange.getRequestHeaders().getFirst("AppId"))) {
            return "{\"result\":\"0\",\"errorStr\":\"token not issued to this AppId\"}";
        }
        if (order == null) {
            return "{\"result\":\"0\",\"errorStr\":\"the order is not a JSON object\"}";
        }
        StringJoiner query = new StringJoiner("&", "https://pay.example:6060/cashier?", "");
        order.forEach((key, value) -> query.add(encode(key) + "=" + encode(value)));
        return "{\"result\":\"1\",\"billPayUrl\":\"" + encode(query.toString()) + "\"}";
    }

    /** The top-level fields of a flat JSON object body, or null when the body is no JSON object. */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!body.startsWith("{") || !body.endsWith("}")) {
            return null;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher matcher = FIELD.matcher(body);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        return fields;
    }

    private static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
