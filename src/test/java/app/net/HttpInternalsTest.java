/*
 * Checks that HttpInternals, once initialize() has filled its static instance, hands response
 * codes, header lines, header pairs and URL parsing on to OkHttp's builders. It also checks that
 * NamedRunnable names the current thread from its format and arguments only while execute() runs.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import okhttp3.Headers;
import okhttp3.Response;

import org.junit.Test;

public class HttpInternalsTest {
    @Test
    public void initializeHandsOnToOkHttpInternals() throws Exception {
        // The instance field is read only after initialize(), which is what sets it.
        HttpInternals.initialize();
        HttpInternals internals = HttpInternals.instance;
        assertEquals(207, internals.responseCode(new Response.Builder().code(207)));
        Headers.Builder headers = new Headers.Builder();
        internals.addLine(headers, "X-Line: one");
        internals.addHeader(headers, "X-Pair", "two");
        assertEquals("one", headers.get("X-Line"));
        assertEquals("two", headers.get("X-Pair"));
        assertEquals("example.com", internals.parseUrl("https://example.com/a").host());
        // A space inside the host gives UnknownHostException, while text with no scheme at all
        // gives MalformedURLException.
        assertThrows(UnknownHostException.class, () -> internals.parseUrl("http://exa mple.com/"));
        assertThrows(MalformedURLException.class, () -> internals.parseUrl("not a url"));
    }

    @Test
    public void namedRunnableRenamesItsThreadWhileRunning() {
        String[] seen = new String[1];
        String before = Thread.currentThread().getName();
        // The format and arguments build the name: "worker %s-%d" with "upload" and 3 gives
        // "worker upload-3".
        new NamedRunnable("worker %s-%d", "upload", 3) {
            @Override
            protected void execute() {
                seen[0] = Thread.currentThread().getName();
            }
        }.run();
        assertEquals("worker upload-3", seen[0]);
        // After run() returns, the thread carries its earlier name again.
        assertEquals(before, Thread.currentThread().getName());
    }
}
