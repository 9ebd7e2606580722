/*
 * Runs a JDK HttpServer on the loopback address with one root handler that looks up each request
 * path in a shared map, records the request headers, and answers 200 with the page as UTF-8 or an
 * empty 404. A caller registers a page with put and gets back its URL. The server stops with no
 * grace period when the rule ends or close is called.
 */
package polaris.downloader.extractor;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves texts made in a test from 127.0.0.1, one per path; any other path is a 404. As a test's
 * @Rule it stops after the test.
 */
final class LocalPages extends ExternalResource implements AutoCloseable {
    /**
     * Concurrent because the server's handler thread reads it while the calling thread writes it.
     */
    private final Map<String, String> pages = new ConcurrentHashMap<>();
    private final HttpServer server;
    /** The headers of the last request to each path. */
    final Map<String, com.sun.net.httpserver.Headers> requests = new ConcurrentHashMap<>();

    LocalPages() {
        try {
            // Port 0 lets the system pick a free port, so each instance gets its own; url reads
            // that port back.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            // Only the path is the key, so a query string never changes which page is served.
            String page = pages.get(exchange.getRequestURI().getPath());
            requests.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
            byte[] body = page == null ? new byte[0] : page.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, which a 404 and an empty page both
            // get here.
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    /** Serves page at path and gives its URL. */
    String put(String path, String page) {
        pages.put(path, page);
        return url(path);
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    protected void after() {
        close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
