package com.velsavex.kbgbl;

import com.sun.net.httpserver.HttpServer;
import com.velsavex.statistics.YwAnalyticsManager;
import com.velsavex.statistics.YwStatisticsEventManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the tests: a statistics server on this machine that the app's HTTP reaches through the
 * JVM's proxy settings, recording "path body" of each request and answering {@link #answer}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Synchronized, because the server's threads add entries while test threads read them.
     */
    static final List<String> received = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile, because it is read on the server thread. Tests set it to 500 to make uploads fail.
     */
    static volatile int answer = 200;

    static {
        try {
            // Port 0 takes any free port on the loopback address. The real port is read back for
            // the proxy.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Through a proxy the request line holds the full URL. getPath keeps only the
                // path, so entries look like "/ae/connect {...}".
                received.add(exchange.getRequestURI().getPath() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // A length of -1 means no response body is sent.
                exchange.sendResponseHeaders(answer, -1);
                exchange.close();
            });
            server.start();
            // These are JVM-wide settings, so plain-HTTP requests land here whatever host they
            // name.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The requests to a path that carry the text. */
    static List<String> received(String path, String text) {
        List<String> found = new ArrayList<>();
        // Iterating a synchronized list must hold its lock, or a concurrent add can throw.
        synchronized (received) {
            for (String request : received) {
                // The trailing space makes the path match exactly, not as a prefix of a longer
                // path.
                if (request.startsWith(path + " ") && request.contains(text)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    /** Once the connect is answered, starts the last uploads and waits until they have ended. */
    static void upload() {
        Host.waitFor(YwAnalyticsManager.connectSent::get);
        YwStatisticsEventManager.appExit();
        uploadsDone();
    }

    /** Lets an upload still under way end within its test, so that the next test can upload. */
    @After
    public void uploadsEnded() {
        uploadsDone();
    }

    static void uploadsDone() {
        // Both task lists being idle means no upload is still running.
        Host.waitFor(() -> !flag("processTaskListIsConnect") && !flag("processEventTaskListIsConnect"));
    }

    static boolean flag(String name) {
        return (boolean) field(YwStatisticsEventManager.class, name);
    }

    static Object field(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
