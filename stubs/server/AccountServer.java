// Stands in for the app's account server, which can't be had: a JDK HttpServer on localhost with
// the accounts in memory. It answers the app's AccountService. The SMS gateway can't be had
// either, so each code it sends is printed and kept for its caller to read (lastCode).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AccountServer implements HttpHandler {
    private final HttpServer httpServer;
    /** password by phone */
    private final Map<String, String> passwords = new HashMap<>();
    /** the last code sent, by phone; a register or a reset uses it up */
    private final Map<String, String> codes = new HashMap<>();
    /** the accounts made by WeChat sign-in, by auth code */
    private final Map<String, String> wechatAccounts = new HashMap<>();
    private final Random random = new SecureRandom();

    private AccountServer(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        httpServer.createContext("/", this);
        httpServer.start();
    }

    public static AccountServer start(int port) throws IOException {
        return new AccountServer(port);
    }

    public void stop() {
        httpServer.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String error = answer(exchange.getRequestURI().getPath(), request);
        JSONObject result = new JSONObject();
        result.put("success", error == null);
        result.put("msg", error);
        byte[] body = result.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Does what the path asks; returns null when done, else the message the app shows.
     */
    private synchronized String answer(String path, JSONObject request) {
        String phone = request.getString("phone");
        String code = request.getString("code");
        String password = request.getString("password");
        switch (path) {
            case "/code":
                String sent = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, sent);
                System.out.println("[account server] SMS code for " + phone + ": " + sent);
                return null;
            case "/register":
                if (code == null || !code.equals(codes.get(phone))) {
                    return "验证码错误";
                }
                if (passwords.containsKey(phone)) {
                    return "该手机号已注册";
                }
                codes.remove(phone);
                passwords.put(phone, password);
                return null;
            case "/login":
                return password != null && password.equals(passwords.get(phone)) ? null : "手机号或密码错误";
            case "/password":
                if (code == null || !code.equals(codes.get(phone))) {
                    return "验证码错误";
                }
                if (!passwords.containsKey(phone)) {
                    return "该手机号未注册";
                }
                codes.remove(phone);
                passwords.put(phone, password);
                return null;
            case "/wechat":
                String authCode = request.getString("authCode");
                if (!wechatAccounts.containsKey(authCode)) {
                    wechatAccounts.put(authCode, "微信用户" + (wechatAccounts.size() + 1));
                }
                System.out.println("[account server] signed in " + wechatAccounts.get(authCode));
                return null;
            default:
                return "未知请求";
        }
    }
}
