/*
 * Defines one abstract gateway through which other code reaches internal parts of the OkHttp
 * client: pooled connections and their route database, stream allocations, raw header lines, TLS
 * setup and the internal cache. A single shared implementation is kept in the static instance
 * field. That field stays null until initialize runs, so initialize must be called before any
 * caller uses it. Every operation takes the client object it acts on as an argument, so the
 * gateway itself holds no other state.
 */
package app.net;

import okhttp3.internal.cache.InternalCache;

import okhttp3.HttpUrl;
import okhttp3.Route;
import okhttp3.Headers;
import okhttp3.Address;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.OkHttpClient;
import okhttp3.ConnectionPool;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.Response;

import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

// Access point to internal members of the HTTP client
public abstract class HttpInternals {
    /**
     * Public and non-final, so any code can read or replace the shared implementation.
     */
    public static HttpInternals instance;

    public static void initialize() {
        // Constructing a client first loads and initializes the OkHttpClient class, so its static
        // setup has run before the instance below is assigned; the client object itself is
        // discarded.
        new OkHttpClient();
        instance = new OkHttpInternals();
    }

    public abstract int responseCode(Response.Builder builder);

    public abstract HttpUrl parseUrl(String url) throws MalformedURLException, UnknownHostException;

    public abstract Call newCall(OkHttpClient client, okhttp3.Request request);

    public abstract okhttp3.internal.connection.RouteDatabase routeDatabase(ConnectionPool connectionPool);

    public abstract RealConnection findConnection(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation, Route route);

    public abstract StreamAllocation streamAllocation(Call call);

    public abstract Socket deduplicate(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation);

    public abstract void setCache(OkHttpClient.Builder builder, InternalCache internalCache);

    public abstract void configureTls(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean isFallback);

    public abstract void addLine(Headers.Builder builder, String line);

    public abstract void addHeader(Headers.Builder builder, String name, String value);

    public abstract boolean equalsNonHost(Address a, Address b);

    public abstract boolean connectionBecameIdle(ConnectionPool connectionPool, RealConnection connection);

    public abstract void put(ConnectionPool connectionPool, RealConnection connection);
}
