// Stand-in for the app's server (and its sign-in service): a small HTTP server on 127.0.0.1, at
// the port of the app's own ck_server_url setting. Each path is a MyUrlConfig key and takes a form
// POST. Plain lookups answer from stubs/data/<key>.json, {"<id parameter>": {"<id>": reply}}; an
// id it does not hold is a 404. It keeps what is committed while it runs and serves stubs/public/.
// It also stands in for LinkedIn's sign-in (linkedin/...): an authorization page that signs the
// user straight in, and a token endpoint that trades each code it issued once for an access token.
package io.bridarel.stubs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    static final File ROOT = new File("stubs");
    static final ObjectMapper MAPPER = new ObjectMapper();

    static final String LINKEDIN_AUTHORIZATION = "linkedin/authorization";
    static final String LINKEDIN_ACCESS_TOKEN = "linkedin/accessToken";

    private static HttpServer server;

    /** Every user input COMMIT_USER_INPUTS received since the server started, in order. */
    public static final List<JsonNode> committedUserInputs = Collections.synchronizedList(new ArrayList<JsonNode>());

    /** Profile detail values UPDATE_PROFILE_DETAIL saved since the server started, by "pcuId/pdId". */
    static final Map<String, String> profileDetailValues = new ConcurrentHashMap<>();

    /** LinkedIn codes issued and not yet traded for a token. */
    static final Set<String> linkedInCodes = ConcurrentHashMap.newKeySet();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        committedUserInputs.clear();
        profileDetailValues.clear();
        linkedInCodes.clear();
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
        if (path.equals(LINKEDIN_AUTHORIZATION)) {
            authorizeLinkedIn(exchange);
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
            case MyUrlConfig.GET_PROFILE:
                reply = profile(form);
                break;
            case MyUrlConfig.UPDATE_PROFILE_DETAIL:
                reply = updateProfileDetail(form);
                break;
            case LINKEDIN_ACCESS_TOKEN:
                reply = linkedInAccessToken(form);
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

    /** The user's profile from the data file, with the detail values saved since. */
    static JsonNode profile(Map<String, String> form) throws IOException {
        JsonNode profile = lookUp(MyUrlConfig.GET_PROFILE, form);
        if (profile == null) {
            return null;
        }
        profile = profile.deepCopy();
        for (JsonNode detail : profile.path("profileObject").path("profileDetails")) {
            String value = profileDetailValues.get(form.get("pcuId") + "/" + detail.get("id").asText());
            if (value != null) {
                ((ObjectNode) detail).put("value", value);
            }
        }
        return profile;
    }

    /**
     * Saves the value of one detail of the user's profile and answers with the detail; null (404)
     * when the profile has no such detail.
     */
    static JsonNode updateProfileDetail(Map<String, String> form) throws IOException {
        JsonNode profile = profile(form);
        if (profile == null || form.get("value") == null) {
            return null;
        }
        for (JsonNode detail : profile.path("profileObject").path("profileDetails")) {
            if (detail.get("id").asText().equals(form.get("pdId"))) {
                profileDetailValues.put(form.get("pcuId") + "/" + form.get("pdId"), form.get("value"));
                return ((ObjectNode) detail).put("value", form.get("value"));
            }
        }
        return null;
    }

    /**
     * LinkedIn's authorization page: signs the user in at once and redirects to the redirect URI
     * with a new code and the state.
     */
    static void authorizeLinkedIn(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseForm(String.valueOf(exchange.getRequestURI().getRawQuery()));
        String code = UUID.randomUUID().toString();
        linkedInCodes.add(code);
        exchange.getResponseHeaders().set("Location", query.get("redirect_uri") + "?code=" + code
                + "&state=" + URLEncoder.encode(query.get("state"), StandardCharsets.UTF_8));
        send(exchange, 302, "text/plain", new byte[0]);
    }

    /** LinkedIn's token endpoint: a new access token for a code it issued, once; else null (404). */
    static Map<String, Object> linkedInAccessToken(Map<String, String> form) {
        if (!linkedInCodes.remove(String.valueOf(form.get("code")))) {
            return null;
        }
        Map<String, Object> token = new HashMap<>();
        token.put("access_token", UUID.randomUUID().toString());
        token.put("expires_in", 5184000);
        return token;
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
