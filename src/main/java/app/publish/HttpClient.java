/*
 * Wraps blocking and queued OkHttp requests to endpoint URLs, building a fresh OkHttpClient for
 * every call. The blocking helpers return the response body as a string, or null after a failure.
 * Request errors are reported through EventTimer using the application from AppState. The
 * asynchronous helpers hand results to the caller's Callback, and print only errors raised while
 * building or queueing the request.
 */
package app.publish;

import util.xor.XorCodec;

import app.config2.AppState;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

public class HttpClient {
    public static String fetchBody(String endpoint) {
        String responseBody = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(endpoint).build();
            try (Response response = client.newCall(request).execute()) {
                // Any status, including a non-2xx one, returns its body here; only an exception
                // leaves the result null.
                responseBody = response.body().string();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    // Reporting has its own try, so a failure while reporting cannot escape. The
                    // outer catch covers errors in building the request, such as an invalid URL,
                    // and only prints them.
                    EventTimer.reportError(AppState.getApplication(),
                            XorCodec.decode(new byte[]{}, "") + endpoint
                            + XorCodec.decode(new byte[]{}, "") + e.getMessage());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseBody;
    }

    public static String postBody(String endpoint, String body) {
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody requestBody = RequestBody.create(MediaType.parse(XorCodec.decode(new byte[]{}, "")), body);
            Request request = new Request.Builder().url(endpoint).post(requestBody).build();
            try {
                Response response = client.newCall(request).execute();
                // For a non-successful status, the endpoint is reported, the response is closed,
                // and an exception is thrown. The catch below then reports again with its message
                // before null is returned.
                if (!response.isSuccessful()) {
                    EventTimer.reportError(AppState.getApplication(),
                            XorCodec.decode(new byte[]{}, "") + endpoint);
                    response.close();
                    throw new IOException(XorCodec.decode(new byte[]{}, "") + response);
                }
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                EventTimer.reportError(AppState.getApplication(),
                        XorCodec.decode(new byte[]{}, "") + endpoint
                        + XorCodec.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void fetchAsync(String endpoint, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(endpoint).build();
            // enqueue returns at once; the callback runs later on OkHttp's dispatcher threads, and
            // network errors reach it rather than this catch.
            client.newCall(request).enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postEmptyAsync(String endpoint, Callback callback) {
        try {
            XorCodec.decode(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType.parse(XorCodec.decode(new byte[]{}, ""));
            // An empty form body makes this a POST with no fields.
            FormBody requestBody = new FormBody.Builder().build();
            Request request = new Request.Builder().url(endpoint).post(requestBody).build();
            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
