/*
 * Helpers for Robolectric tests whose HTTP replies are posted to the main looper. until and settle
 * drain that paused looper so posted callbacks actually run. routeShopApi redirects HttpManager's
 * single shared client to a local HTTPS MockWebServer, and clearRoute undoes that, so the two must
 * be paired around every test. requestedUrl rebuilds the URL a recorded request was aimed at.
 */
package com.evdazo.f3.android;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evdazo.f3.android.corea.manager.HttpManager;
import com.squareup.okhttp.Dns;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/** Waits for replies that arrive on the main looper; routes the shop API to a local server. */
public final class TestSupport {

    private static final String SHOP_HOST = "api.shop.example";

    private TestSupport() {
    }

    /**
     * Checks done after each drain of the main looper, sleeping 10 ms between rounds. It fails
     * with "timed out" once about 5 seconds have passed.
     */
    public static void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            // Robolectric's paused main looper runs posted Runnables only when it is idled, so
            // without this step no reply callback would ever reach the test.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets calls in flight finish, then runs what they posted to the main looper. */
    public static void settle() {
        try {
            // A call that takes longer than 300 ms posts after the idle below, and its callback
            // stays unrun.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets HttpManager's client reach the shop API (https://api.shop.example/) at 127.0.0.1:port,
     * trusting the build's stand-in certificate: only the port of its URLs changes.
     */
    public static void routeShopApi(final int port) {
        OkHttpClient client = HttpManager.getClient();
        // The client trusts the certificate from shopTls, which the mock server also presents.
        client.setSslSocketFactory(shopTls().getSocketFactory());
        // Only api.shop.example resolves to loopback. Every other host still goes through the
        // system resolver.
        client.setDns(host -> SHOP_HOST.equals(host)
                ? Collections.singletonList(InetAddress.getLoopbackAddress()) : Dns.SYSTEM.lookup(host));
        // Clearing first keeps repeated calls from stacking several port-rewriting interceptors.
        client.interceptors().clear();
        client.interceptors().add(chain -> {
            Request request = chain.request();
            return chain.proceed(!SHOP_HOST.equals(request.httpUrl().host()) ? request : request.newBuilder()
                    .url(request.httpUrl().newBuilder().port(port).build()).build());
        });
    }

    /**
     * Removes every application interceptor, not only the one routeShopApi added. It then restores
     * system DNS and sets the socket factory back to null, which OkHttp treats as its default.
     */
    public static void clearRoute() {
        HttpManager.getClient().interceptors().clear();
        HttpManager.getClient().setDns(Dns.SYSTEM).setSslSocketFactory(null);
    }

    /** Key and trust for the stand-in certificate of api.shop.example and 127.0.0.1 (target/shop.p12). */
    public static SSLContext shopTls() {
        // The path is relative to the working directory, so the tests need the build's
        // target/shop.p12 to exist there.
        try (InputStream in = new FileInputStream("target/shop.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, "standin".toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, "standin".toCharArray());
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // One store supplies both the server's key and the client's trust roots, so both ends
            // of the connection accept each other.
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URL a request was sent to: its scheme, its host (HTTP/1 or 2) without the routed port, its path. */
    public static String requestedUrl(RecordedRequest request) {
        // HTTP/1 requests carry a Host header and HTTP/2 requests the :authority pseudo-header;
        // MockWebServer records either one.
        String host = request.getHeader(request.getHeader("Host") != null ? "Host" : ":authority");
        return (request.getTlsVersion() != null ? "https://" : "http://")
                + host.replaceFirst(":\\d+$", "") + request.getPath();
    }
}
