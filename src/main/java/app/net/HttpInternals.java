package app.net;

import cache.InternalCache;

import com.miterix.fyber.common.log.okhttp3.HttpUrl;
import com.miterix.fyber.common.log.okhttp3.e0_2;
import com.miterix.fyber.common.log.okhttp3.f0_2;
import com.miterix.fyber.common.log.okhttp3.g;
import com.miterix.fyber.common.log.okhttp3.internal.connection.e;
import com.miterix.fyber.common.log.okhttp3.internal.connection.f;
import com.miterix.fyber.common.log.okhttp3.j;
import com.miterix.fyber.common.log.okhttp3.n_2;
import com.miterix.fyber.common.log.okhttp3.o_2;
import com.miterix.fyber.common.log.okhttp3.q_2;
import com.miterix.fyber.common.log.okhttp3.w_2;

import java.net.MalformedURLException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

// Access point to internal members of the HTTP client
public abstract class HttpInternals {
    public static HttpInternals instance;

    public static void initialize() {
        new j();
    }

    public abstract int responseCode(w_2.a builder);

    public abstract HttpUrl parseUrl(String url) throws MalformedURLException, UnknownHostException;

    public abstract o_2 newCall(j client, com.miterix.fyber.common.log.okhttp3.d request);

    public abstract com.miterix.fyber.common.log.okhttp3.internal.connection.a getPool(n_2 connectionPool);

    public abstract e findConnection(n_2 connectionPool, g address, f realCall, e0_2 route);

    public abstract f connectionOf(o_2 call);

    public abstract Socket openSocket(n_2 connectionPool, g address, f call);

    public abstract void setCache(j.a builder, InternalCache internalCache);

    public abstract void configureTls(q_2 connectionSpec, SSLSocket sslSocket, boolean isFallback);

    public abstract void addLine(f0_2.a builder, String line);

    public abstract void addHeader(f0_2.a builder, String name, String value);

    public abstract boolean equalsRoute(g a, g b);

    public abstract boolean acquireIfAvailable(n_2 connectionPool, e connection);

    public abstract void releaseConnection(n_2 connectionPool, e connection);
}
