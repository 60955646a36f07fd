// Stand-in for the game's verify-session server, over HTTPS on 127.0.0.1 with the key of the JVM's
// javax.net.ssl.keyStore (made by the build): POST /red2/samples/VerifySessionTest.php
// with {"sid":s} answers {"aid":"aid-" + s}, and {} for an empty sid.
package stubs.verifyserver;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifySessionServer {

    // Starts the server on a free port of 127.0.0.1.
    public static HttpServer start() throws IOException, GeneralSecurityException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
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
