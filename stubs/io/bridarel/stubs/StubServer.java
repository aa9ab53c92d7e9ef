// Stand-in for the app's server (and its sign-in service): a small HTTP server on 127.0.0.1, at
// the port of the app's own ck_server_url setting. Each path is a MyUrlConfig key and takes a form
// POST. Plain lookups answer from stubs/data/<key>.json, {"<id parameter>": {"<id>": reply}}; an
// id it does not hold is a 404. It keeps what is committed while it runs and serves stubs/public/.
package io.bridarel.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.bridarel.preview.R;
import io.bridarel.util.MyConfig;
import io.bridarel.util.internet.MyUrlConfig;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    static final File ROOT = new File("stubs");
    static final ObjectMapper MAPPER = new ObjectMapper();

    private static HttpServer server;

    /** Every user input COMMIT_USER_INPUTS received since the server started, in order. */
    public static final List<JsonNode> committedUserInputs = Collections.synchronizedList(new ArrayList<JsonNode>());

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        committedUserInputs.clear();
        int port = URI.create(MyConfig.get(R.string.ck_server_url)).getPort();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } catch (Exception e) {
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("public/")) {
            File file = new File(ROOT, path);
            boolean found = file.isFile() && !path.contains("..");
            send(exchange, found ? 200 : 404, "image/png", found ? Files.readAllBytes(file.toPath()) : new byte[0]);
            return;
        }
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        Object reply;
        switch (path) {
            case MyUrlConfig.SIGN_IN:
                reply = data(path);
                break;
            case MyUrlConfig.COMMIT_USER_INPUTS:
                List<Integer> localIds = new ArrayList<>();
                for (JsonNode userInput : MAPPER.readTree(form.get("userInputs"))) {
                    committedUserInputs.add(userInput);
                    localIds.add(userInput.get("localId").asInt());
                }
                reply = localIds;
                break;
            default:
                reply = lookUp(path, form);
        }
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/json", MAPPER.writeValueAsBytes(reply));
        }
    }

    /** The reply stored under the posted value of the file's id parameter, or null. */
    static JsonNode lookUp(String key, Map<String, String> form) throws IOException {
        JsonNode data = data(key);
        if (data == null) {
            return null;
        }
        String parameter = data.fieldNames().next();
        String id = form.get(parameter);
        return (id == null) ? null : data.get(parameter).get(id);
    }

    static JsonNode data(String key) throws IOException {
        File file = new File(ROOT, "data/" + key + ".json");
        return file.isFile() ? MAPPER.readTree(file) : null;
    }

    static Map<String, String> parseForm(String body) {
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

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
