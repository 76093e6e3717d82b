// Stand-in for the Dorratia server (the sign-in and billing backend, not to be had here): a small HTTP
// server on this machine, at the address of the app's setting dorratia_server_url. It gives the
// channel parameters of stubs/server/params.json, checks channel logins, makes orders, and serves
// the game's files from stubs/server/game.
package com.dorratia.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.UUID;

public class DorratiaServer {
    private static final Path DATA = Path.of("stubs", "server");
    private static HttpServer server;

    /** Starts once, at the host and port of the URL. */
    public static synchronized void start(String url) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(url);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/params", exchange -> answer(exchange, Files.readAllBytes(DATA.resolve("params.json"))));
        server.createContext("/login", exchange -> answer(exchange, login(body(exchange))));
        server.createContext("/order", exchange -> answer(exchange, order(body(exchange))));
        server.createContext("/game/", exchange -> {
            Path file = DATA.resolve(exchange.getRequestURI().getPath().substring(1));
            answer(exchange, Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
        });
        server.start();
    }

    /** A channel login: openId and sign are the server's, snOpenId is the channel's uid. */
    static JSONObject login(JSONObject request) {
        String uid = request.getString("uid");
        String token = request.getString("token");
        if (uid == null || uid.isEmpty() || token == null || token.isEmpty()) {
            return null;
        }
        JSONObject answer = new JSONObject();
        String openId = "dr" + md5(request.getString("channelId") + ":" + uid).substring(0, 16);
        answer.put("openId", openId);
        answer.put("snOpenId", uid);
        answer.put("sign", md5(openId + token));
        request.remove("token");
        answer.put("snUserInfoJson", request.toJSONString());
        return answer;
    }

    /** An order of a product and an amount, answered with the channel's pay parameters. */
    static JSONObject order(JSONObject order) {
        if (order.getString("productId") == null || order.getInteger("amount") == null) {
            return null;
        }
        JSONObject params = new JSONObject();
        params.put("serverID", order.getString("areaId"));
        params.put("serverName", order.getString("areaName"));
        params.put("gameRoleName", order.getString("roleName"));
        params.put("gameRoleId", order.getString("roleId"));
        params.put("gameUserLevel", order.getString("roleLevel"));
        params.put("vipLevel", order.getString("vipGrade"));
        params.put("cpOrderID", "DR" + UUID.randomUUID().toString().replace("-", ""));
        params.put("goodsName", order.getString("productName"));
        params.put("goodsID", order.getString("productId"));
        params.put("goodsDesc", order.getString("productDescribe"));
        params.put("count", 1);
        params.put("amount", order.getInteger("amount"));
        params.put("price", order.getInteger("amount"));
        params.put("extrasParams", order.getString("gameOrderNo"));
        return params;
    }

    private static JSONObject body(HttpExchange exchange) throws IOException {
        JSONObject json = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        return json == null ? new JSONObject() : json;
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        answer(exchange, json == null ? null : json.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** 200 with the bytes, or 403 when there are none. */
    private static void answer(HttpExchange exchange, byte[] bytes) throws IOException {
        System.out.println("[server] " + exchange.getRequestURI() + (bytes == null ? " refused" : " answered"));
        exchange.sendResponseHeaders(bytes == null ? 403 : 200, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
