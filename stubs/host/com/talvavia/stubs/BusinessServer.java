/*
 * Stand-in for the game's business server: answers cs/cconfig, cs/login and cs/payparams on
 * 127.0.0.1, at the port of the talvavia.server.url setting, from the form it is sent. Started by
 * the tests and by the start run (AppHost).
 */
package com.talvavia.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.talvavia.rhsdk.real.business.entity.params.BaseParams;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class BusinessServer implements HttpHandler {

    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            int port = URI.create(System.getProperty("talvavia.server.url")).getPort();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/cs/", new BusinessServer());
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            answer = answer(exchange.getRequestURI().getPath(), readForm(exchange.getRequestBody())).toString();
        } catch (Exception e) {
            answer = refuse(500, e.toString()).toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject answer(String path, Map<String, String> form) throws Exception {
        if (!BaseParams.sign(form).equals(form.get("sign"))) {
            return refuse(1, "sign error");
        }
        JSONObject data = new JSONObject();
        if (path.endsWith("/cconfig")) {
            data.put("game_id", form.get("game_id")).put("channel_id", form.get("channel_id"));
        } else if (path.endsWith("/login")) {
            String channelUid = form.get("channel_uid");
            if (isEmpty(channelUid)) {
                return refuse(2, "channel_uid is missing");
            }
            String uid = form.get("channel_id") + "_" + channelUid;
            String userName = isEmpty(form.get("username")) ? "player_" + uid : form.get("username");
            long timestamp = System.currentTimeMillis() / 1000;
            Map<String, Object> session = new TreeMap<>();
            session.put("uid", uid);
            session.put("timestamp", timestamp);
            String token = BaseParams.sign(session);
            session.put("token", token);
            data.put("uid", uid).put("username", userName)
                    .put("nickname", isEmpty(form.get("nickname")) ? userName : form.get("nickname"))
                    .put("avatar", form.get("avatar")).put("token", token)
                    .put("timestamp", timestamp).put("sign", BaseParams.sign(session));
        } else if (path.endsWith("/payparams")) {
            if (isEmpty(form.get("order")) || isEmpty(form.get("fee"))) {
                return refuse(3, "order or fee is missing");
            }
            Map<String, Object> order = new TreeMap<>();
            order.put("cpOrderId", form.get("order"));
            order.put("amount", form.get("fee"));
            order.put("callbackInfo", form.get("ext"));
            order.put("notifyUrl", System.getProperty("talvavia.server.url") + "cs/paynotify");
            order.put("accountId", form.get("token"));
            order.put("signType", "MD5");
            data = new JSONObject(order).put("aliPaySign", BaseParams.sign(order));
        } else {
            return refuse(404, "unknown request " + path);
        }
        return new JSONObject().put("code", 0).put("msg", "ok").put("data", data);
    }

    private static JSONObject refuse(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
