/*
 * Sends a JSON body by HTTP POST through HttpURLConnection and reads the whole reply as UTF-8
 * text. Any IOException on the way, from connecting, writing or reading, makes doPost return null
 * instead.
 */
package red.helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpclient {

    // POSTs the JSON body to url; the answer's body, or null when there is none.
    public static String doPost(String url, String body) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();

            // HttpURLConnection's getInputStream throws IOException for an error status such as
            // 404 or 500, so such replies also end in null.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
