// Replacement for the app's API server, which can't be had. Start: java stubs/server/ApiServer.java [port]
// It answers JSON {code, msg, data} from a small catalogue of its own. POST /login?appId= issues a new
// token with a new user; every other call needs "Authorization: Bearer <token>" with a token that it
// issued and, where the call sends an appId, the appId that the token was issued for.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    static final String[] BANNERS = {"证件照一键制作", "换底色美颜", "冲印包邮到家"};
    // name, print size, hot
    static final String[][] SIZES = {{"一寸", "25x35mm", "1"}, {"二寸", "35x49mm", "1"}, {"小一寸", "22x32mm", "0"},
            {"大一寸", "33x48mm", "1"}, {"小二寸", "35x45mm", "0"}};
    static final String[] CATEGORIES = {"常用尺寸", "考试报名", "签证护照", "职业资格"};

    // token -> {appId, nickname}
    static final Map<String, String[]> users = new HashMap<>();
    static int lastUserId = 10000;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        System.out.println("ApiServer on http://127.0.0.1:" + port + "/");
    }

    /**
     * Each request is handled in a fixed order: parse the query, look up the caller by bearer
     * token, then pick one answer by path. Every outcome, error or not, ends in the same
     * response-writing steps.
     */
    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        // A pair without "=" maps to an empty string, and a repeated name keeps its last value.
        // For example, "hot=1&appId=a%20b" gives hot → "1" and appId → "a b".
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // A missing header or one without the "Bearer " prefix gives "". No issued token is a UUID
        // of that form, so the lookup then finds no user.
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        String[] user = users.get(token);
        String appId = query.get("appId");
        String path = exchange.getRequestURI().getPath();
        String body;
        // Login is tested before the user check, so it needs no token. Each successful login adds
        // a new user, even for the same appId.
        if (path.equals("/login")) {
            if (appId == null || appId.isEmpty()) {
                body = answer(400, "缺少appId", "null");
            } else {
                token = UUID.randomUUID().toString();
                // The pre-increment makes the first nickname 用户10001.
                String nickname = "用户" + ++lastUserId;
                users.put(token, new String[]{appId, nickname});
                body = answer(200, "登录成功", user(nickname, token));
            }
        } else if (user == null) {
            body = answer(401, "登录已失效，请重新登录", "null");
        } else if (appId != null && !appId.equals(user[0])) {
            body = answer(403, "appId与登录的应用不符", "null");
        } else if (path.equals("/banner")) {
            body = answer(200, "ok", list("title", BANNERS));
        } else if (path.equals("/size")) {
            List<String> items = new ArrayList<>();
            for (String[] size : SIZES) {
                // With hot=1, only rows whose third field is "1" are kept: 一寸, 二寸 and 大一寸. Any
                // other hot value, or none, returns all five sizes.
                if (!"1".equals(query.get("hot")) || size[2].equals("1")) {
                    items.add("{\"name\":\"" + size[0] + "\",\"size\":\"" + size[1] + "\"}");
                }
            }
            body = answer(200, "ok", "[" + String.join(",", items) + "]");
        } else if (path.equals("/category")) {
            body = answer(200, "ok", list("name", CATEGORIES));
        } else if (path.equals("/userInfo")) {
            // The response echoes back the token the caller sent, not a new one.
            body = answer(200, "ok", user(user[1], token));
        } else {
            body = answer(404, "没有这个接口", "null");
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The HTTP status is always 200, so clients must read the code field in the body to tell
        // success from failure.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Builds a JSON array of one-field objects. For example, field "name" and {"a","b"} give
     * [{"name":"a"},{"name":"b"}].
     */
    static String list(String field, String[] values) {
        List<String> items = new ArrayList<>();
        for (String value : values) {
            items.add("{\"" + field + "\":\"" + value + "\"}");
        }
        return "[" + String.join(",", items) + "]";
    }

    static String user(String nickname, String token) {
        return "{\"nickname\":\"" + nickname + "\",\"token\":\"" + token + "\"}";
    }

    /**
     * The data argument is already JSON text, so callers pass the literal "null" when there is no
     * data.
     */
    static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }
}
