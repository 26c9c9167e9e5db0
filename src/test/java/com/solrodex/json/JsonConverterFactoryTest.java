/*
 * Round-trips an object through Retrofit using JsonConverterFactory against a local HTTP server.
 * The test checks the request body and content type the factory writes, and the reply it reads
 * back into an object.
 */
package com.solrodex.json;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterFactoryTest {

    /**
     * Plain public fields that the converter writes and reads by name.
     */
    public static class Account {
        public String name;
        public int age;
    }

    interface Api {
        @POST("account")
        Call<Account> send(@Body Account account);
    }

    @Test
    public void sendsAndReadsJsonThroughRetrofit() throws IOException {
        final String[] received = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/account", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Records the request's content type and body, then answers with the same JSON and
                // an age one higher, so the reply can be told apart from what was sent.
                received[0] = exchange.getRequestHeaders().getFirst("Content-Type");
                received[1] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject reply = JSON.parseObject(received[1]);
                reply.put("age", reply.getIntValue("age") + 1);
                byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
                exchange.close();
            }
        });
        server.start();
        try {
            // Retrofit resolves "account" against the base URL, which must end with a slash; the
            // local server's port is known only after it starts.
            Api api = new Retrofit.Builder()
                    .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                    .addConverterFactory(JsonConverterFactory.create())
                    .build().create(Api.class);
            Account account = new Account();
            account.name = "小明";
            account.age = 20;
            Account answer = api.send(account).execute().body();
            assertEquals("application/json; charset=UTF-8", received[0]);
            // Both fields arrive as JSON, with the name unescaped in the UTF-8 body.
            assertEquals("{\"age\":20,\"name\":\"小明\"}", received[1]);
            assertEquals("小明", answer.name);
            // An age of 21 shows that the server's reply, not the object that was sent, was read
            // back.
            assertEquals(21, answer.age);
        } finally {
            server.stop(0);
        }
    }
}
