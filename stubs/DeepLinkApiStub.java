/*
 * Stand-in for the deep-link web API, which can't be had here: a small HTTP server on loopback that
 * answers POST /v1/generate_deeplink_by_qr the way GenerateDeepLinkPresenter expects, with a short
 * link on its own address computed from the qr. Start: see README.md.
 */
package stubs;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import kh.org.nbc.bakong_khqr.model.ApiErrorCode;
import kh.org.nbc.bakong_khqr.model.Constant;

public class DeepLinkApiStub {
    public static final String PATH = "/v1/generate_deeplink_by_qr";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Deep-link API stand-in on http://127.0.0.1:" + server.getAddress().getPort() + PATH);
    }

    /**
     * Starts the server on 127.0.0.1 at the port (0 for a free one).
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, server.getAddress().getPort()));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, int port) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
            send(exchange, Constant.NOT_FOUND, "{}");
            return;
        }
        JsonObject body = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject reply = new JsonObject();
        String qr = text(body, "qr");
        JsonObject sourceInfo = body.has("sourceInfo") ? body.getAsJsonObject("sourceInfo") : null;
        if (qr.isEmpty() || sourceInfo != null && (text(sourceInfo, "appIconUrl").isEmpty()
                || text(sourceInfo, "appName").isEmpty() || text(sourceInfo, "appDeepLinkCallback").isEmpty())) {
            reply.addProperty("responseCode", Constant.ERROR_CODE);
            reply.addProperty("responseMessage", "Required field is missing");
            reply.addProperty("errorCode", ApiErrorCode.REQUIRED_FIELD_MISSING);
        } else {
            JsonObject data = new JsonObject();
            data.addProperty("shortLink", "http://127.0.0.1:" + port + "/" + Integer.toHexString(qr.hashCode()));
            reply.addProperty("responseCode", Constant.SUCCESS_CODE);
            reply.addProperty("responseMessage", "Success");
            reply.add("data", data);
        }
        send(exchange, 200, reply.toString());
    }

    /**
     * The member's trimmed text, "" when missing or null.
     */
    private static String text(JsonObject object, String member) {
        JsonElement element = object.get(member);
        return element == null || element.isJsonNull() ? "" : element.getAsString().trim();
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
