package app.publish;

import util.xor.XorCodec;

import com.miterix.fyber.common.log.okhttp3.b0_2;
import com.miterix.fyber.common.log.okhttp3.d;
import com.miterix.fyber.common.log.okhttp3.j;
import com.miterix.fyber.common.log.okhttp3.k;
import com.miterix.fyber.common.log.okhttp3.p_2;
import com.miterix.fyber.common.log.okhttp3.w_2;
import com.miterix.fyber.common.log.okhttp3.z_2;

import java.io.IOException;

public class HttpClient {
    public static String fetchBody(String endpoint) {
        String responseBody = null;
        try {
            j client = new j();
            d request = new d.a().q(endpoint).j();
            try (w_2 response = client.a(request).e0()) {
                responseBody = response.m().h();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                    EventTimer.cancel(com.miterix.fyber.common.log.a.a(),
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
            j client = new j();
            p_2 requestBody = p_2.d(k.a(XorCodec.decode(new byte[]{}, "")), body);
            d request = new d.a().q(endpoint).l(requestBody).j();
            try {
                w_2 response = client.a(request).e0();
                if (!response.H()) {
                    EventTimer.cancel(com.miterix.fyber.common.log.a.a(),
                            XorCodec.decode(new byte[]{}, "") + endpoint);
                    throw new IOException(XorCodec.decode(new byte[]{}, "") + response);
                }
                return response.m().h();
            } catch (Exception e) {
                e.printStackTrace();
                EventTimer.cancel(com.miterix.fyber.common.log.a.a(),
                        XorCodec.decode(new byte[]{}, "") + endpoint
                        + XorCodec.decode(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public static void fetchAsync(String endpoint, b0_2 callback) {
        try {
            j client = new j();
            d request = new d.a().q(endpoint).j();
            client.a(request).g0(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void postEmptyAsync(String endpoint, b0_2 callback) {
        try {
            XorCodec.decode(new byte[]{}, "");
            j client = new j();
            k.a(XorCodec.decode(new byte[]{}, ""));
            z_2 requestBody = new z_2.a().b();
            d request = new d.a().q(endpoint).l(requestBody).j();
            try {
                client.a(request).g0(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
