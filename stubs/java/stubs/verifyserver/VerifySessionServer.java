// Stand-in for the game's verify-session server, on 127.0.0.1: POST /red2/samples/VerifySessionTest.php
// with {"sid":s} answers {"aid":"aid-" + s}, and {} for an empty sid.
package stubs.verifyserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySessionServer {

    // Starts the server on a free port of 127.0.0.1.
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/red2/samples/VerifySessionTest.php", exchange -> {
            try {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String sid = new JSONObject(request).optString("sid");
                JSONObject answer = new JSONObject();
                if (!sid.isEmpty()) {
                    answer.put("aid", "aid-" + sid);
                }
                byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } catch (JSONException e) {
                exchange.sendResponseHeaders(400, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }
}
