// Stands in for the ad servers the ad SDKs call (hosts *.ads.example, *.adserver.example, *.adsdk.example):
// a JDK HttpServer on localhost. start() points the JVM's proxy setting (http.proxyHost/http.proxyPort)
// at it, so HttpURLConnection sends those hosts' requests here; it answers by the requested host.
package adserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class AdServerStandIn {

    /** An answer to one request: the body to send with 200, or null for a bodiless 304 (what report GETs expect). */
    public interface Answer {
        String answer(Map<String, String> params);
    }

    /** One recorded request: its host and its parameters (query or form body). */
    public static class Request {
        public final String host;
        public final Map<String, String> params;

        Request(String host, Map<String, String> params) {
            this.host = host;
            this.params = params;
        }
    }

    private static AdServerStandIn instance;

    private final HttpServer server;
    private final Map<String, Answer> answers = new HashMap<String, Answer>();
    private final Map<String, String> adsBySlot = new ConcurrentHashMap<String, String>();
    private final Map<String, String> networksBySlot = new ConcurrentHashMap<String, String>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final AtomicInteger serial = new AtomicInteger();
    private final byte[] placeholderPng;

    /** Starts the stand-in once per JVM and points the proxy setting at it. */
    public static synchronized AdServerStandIn start() throws IOException {
        if (instance == null) {
            instance = new AdServerStandIn();
        }
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        return instance;
    }

    private AdServerStandIn() throws IOException {
        // The answers, by requested host. Each SDK's init POST gets the ads of the slot it names ("as");
        // each report GET is recorded and gets 304. The aggregation SDK's config POST gets the networks of its slot.
        Answer initAnswer = new Answer() {
            @Override
            public String answer(Map<String, String> params) {
                return ads(params.get("as"));
            }
        };
        answers.put("ga.a.adserver.example", initAnswer);   // splash ads
        answers.put("ga.a.ads.example", initAnswer);        // interstitial and banner ads
        for (String host : new String[]{"s.r.adserver.example", "c.r.adserver.example", "d.r.adserver.example",
                "s.r.ads.example", "c.r.ads.example", "d.r.ads.example"}) {
            answers.put(host, null);                        // show, click and download reports
        }
        answers.put("s.a.adsdk.example", new Answer() {
            @Override
            public String answer(Map<String, String> params) {
                String networks = networksBySlot.get(String.valueOf(params.get("as")));
                return networks == null ? "{\"code\":1,\"message\":\"no config\"}" : "{\"code\":0,\"p\":" + networks + "}";
            }
        });
        answers.put("s.r.adsdk.example", null);             // the aggregation SDK's show and click reports
        answers.put("c.r.adsdk.example", null);
        placeholderPng = png(new Color(0x3F, 0x7F, 0xBF));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Sets a slot's ads, a JSON array of ad objects (fastjson's lenient syntax is accepted). */
    public void setAds(String slotId, String adsJson) {
        adsBySlot.put(slotId, JSON.parseArray(adsJson).toJSONString());
    }

    /**
     * Sets a slot's aggregation networks, a JSON array of {na: network name, pr: weight, pid: app id,
     * sid: slot id, aid: report id}.
     */
    public void setNetworks(String slotId, String networksJson) {
        networksBySlot.put(slotId, JSON.parseArray(networksJson).toJSONString());
    }

    /** Forgets all ads, networks and recorded requests. */
    public void reset() {
        adsBySlot.clear();
        networksBySlot.clear();
        requests.clear();
    }

    /** The recorded requests to a host, in the order they came. */
    public List<Request> requests(String host) {
        List<Request> list = new ArrayList<Request>();
        synchronized (requests) {
            for (Request request : requests) {
                if (request.host.equals(host)) {
                    list.add(request);
                }
            }
        }
        return list;
    }

    // A slot's answer: {"t": a serial number the reports bring back, "al": its ads}, or "1" when it has none.
    private String ads(String slotId) {
        String ads = slotId == null ? null : adsBySlot.get(slotId);
        if (ads == null) {
            return "1";
        }
        JSONObject body = new JSONObject(true);
        body.put("t", serial.incrementAndGet());
        body.put("al", JSON.parseArray(ads));
        return body.toJSONString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        if (path.endsWith(".png") || path.endsWith(".jpg") || path.endsWith(".gif")) {
            body = placeholderPng;                          // every ad image is the placeholder
        } else {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            InputStream in = exchange.getRequestBody();
            params.putAll(parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            requests.add(new Request(host, params));
            Answer answer = answers.get(host);
            String text = answer == null ? null : answer.answer(params);
            if (!answers.containsKey(host)) {
                status = 404;
                body = new byte[0];
            } else if (text == null) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            } else {
                body = text.getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // Splits a=1&b=2 and decodes the values, which both SDKs URL-encode.
    private static Map<String, String> parse(String text) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, "UTF-8");
            } catch (IllegalArgumentException | IOException e) {
                // keep it as sent
            }
            params.put(key, value);
        }
        return params;
    }

    // A small PNG of one solid colour.
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 20, 20);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
