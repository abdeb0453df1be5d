/*
 * Runs a JDK HttpServer on a free loopback port and checks HttpClient against it. The /echo route
 * answers with the request method, a colon and the request body, and /fail answers 500 with no
 * body. The blocking fetchBody and postBody calls return the body text, or null on failure.
 * fetchAsync and postEmptyAsync deliver their result to an OkHttp Callback, which the async helper
 * waits on.
 */
package app.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.config2.AppState;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws IOException {
        // AppState gets the Robolectric application before any HttpClient call is made.
        AppState.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system pick a free port, and base is then built from the port that was
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                // A GET with no body echoes "GET:". A POST of {"a":1} echoes "POST:{"a":1}".
                body = (exchange.getRequestMethod() + ":" + new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", exchange -> {
            // A length of -1 sends the 500 status with no response body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // A delay of 0 stops the server at once, so every test gets a fresh port.
        server.stop(0);
    }

    @Test
    public void blockingGetAndPostReturnTheBody() {
        assertEquals("GET:", HttpClient.fetchBody(base + "/echo"));
        assertEquals("POST:{\"a\":1}", HttpClient.postBody(base + "/echo", "{\"a\":1}"));
    }

    @Test
    public void failedPostAndUnreachableGetReturnNull() {
        assertNull(HttpClient.postBody(base + "/fail", "x"));
        // Nothing listens on loopback port 1, so the connection fails and fetchBody returns null
        // instead of throwing.
        assertNull(HttpClient.fetchBody("http://127.0.0.1:1/echo"));
    }

    @Test
    public void asyncGetAndEmptyPostCallBack() throws Exception {
        assertEquals("GET:", async(false));
        assertEquals("POST:", async(true));
    }

    /**
     * The latch is released on either callback. A failure leaves body null, and the 5-second await
     * fails the test if neither callback arrives.
     */
    private String async(boolean post) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> body = new AtomicReference<>();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read inside the callback, on OkHttp's thread, and the
                // AtomicReference carries it over to the waiting test thread.
                body.set(response.body().string());
                done.countDown();
            }
        };
        if (post) {
            HttpClient.postEmptyAsync(base + "/echo", callback);
        } else {
            HttpClient.fetchAsync(base + "/echo", callback);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        return body.get();
    }
}
