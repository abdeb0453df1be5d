/*
 * Each method forwards one HttpInternals operation to OkHttp, mostly to the hook object in
 * Internal.instance and once to a public client method. parseUrl is the only one with logic of its
 * own: it turns HttpUrl's IllegalArgumentException into the checked exceptions that its signature
 * declares.
 */
package app.net;

import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.Internal;
import okhttp3.internal.cache.InternalCache;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.connection.StreamAllocation;

// The HttpInternals that OkHttp's own client sets up: each member hands on to okhttp3.internal.Internal,
// which OkHttpClient installs when its class is first used
final class OkHttpInternals extends HttpInternals {
    /**
     * The field is read on each call, not kept, so the hook is seen as soon as OkHttpClient has
     * installed it.
     */
    private static Internal okhttp() {
        return Internal.instance;
    }

    @Override
    public int responseCode(Response.Builder builder) {
        return okhttp().code(builder);
    }

    @Override
    public HttpUrl parseUrl(String url) throws MalformedURLException, UnknownHostException {
        try {
            return HttpUrl.get(url);
        } catch (IllegalArgumentException e) {
            // A bad host becomes UnknownHostException and any other bad url MalformedURLException,
            // each keeping the original message.
            if (okhttp().isInvalidHttpUrlHost(e)) {
                throw new UnknownHostException(e.getMessage());
            }
            throw new MalformedURLException(e.getMessage());
        }
    }

    @Override
    public Call newCall(OkHttpClient client, Request request) {
        // Call creation is public API, so it needs no internal hook.
        return client.newCall(request);
    }

    @Override
    public RouteDatabase routeDatabase(ConnectionPool connectionPool) {
        return okhttp().routeDatabase(connectionPool);
    }

    @Override
    public RealConnection findConnection(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation, Route route) {
        // Returns a pooled connection usable for the address and route, or null when the pool has
        // none.
        return okhttp().get(connectionPool, address, streamAllocation, route);
    }

    @Override
    public StreamAllocation streamAllocation(Call call) {
        return okhttp().streamAllocation(call);
    }

    @Override
    public Socket deduplicate(ConnectionPool connectionPool, Address address, StreamAllocation streamAllocation) {
        return okhttp().deduplicate(connectionPool, address, streamAllocation);
    }

    @Override
    public void setCache(OkHttpClient.Builder builder, InternalCache internalCache) {
        okhttp().setCache(builder, internalCache);
    }

    @Override
    public void configureTls(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean isFallback) {
        // Applies the spec's TLS versions and cipher suites to the socket; isFallback marks a
        // retry made with the fallback spec.
        okhttp().apply(connectionSpec, sslSocket, isFallback);
    }

    @Override
    public void addLine(Headers.Builder builder, String line) {
        // Lenient adds skip the strict checks of Headers.Builder.add, so a line or value it would
        // reject still gets in.
        okhttp().addLenient(builder, line);
    }

    @Override
    public void addHeader(Headers.Builder builder, String name, String value) {
        okhttp().addLenient(builder, name, value);
    }

    @Override
    public boolean equalsNonHost(Address a, Address b) {
        // True when the two addresses match on everything except the host.
        return okhttp().equalsNonHost(a, b);
    }

    @Override
    public boolean connectionBecameIdle(ConnectionPool connectionPool, RealConnection connection) {
        // True means the pool did not keep the idle connection and the caller should close it.
        return okhttp().connectionBecameIdle(connectionPool, connection);
    }

    @Override
    public void put(ConnectionPool connectionPool, RealConnection connection) {
        okhttp().put(connectionPool, connection);
    }
}
