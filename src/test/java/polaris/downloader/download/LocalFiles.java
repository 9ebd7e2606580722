/*
 * Serves in-memory bytes over HTTP on a free loopback port for download tests. Tests fill the maps
 * by path before or during a test. Each request goes through handle, which checks redirects first,
 * then missing or unavailable paths, and then serves the whole body or one requested byte range in
 * 16 KiB writes. The maps are concurrent and slowMs is volatile because the server's pooled
 * threads read them while the test thread writes them.
 */
package polaris.downloader.download;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Files served from 127.0.0.1 (port 0): bytes by path, Range answered with 206, redirects, 503 while asked, 404 for
 * the rest, slowly if asked. As a test's @Rule it stops after the test.
 */
final class LocalFiles extends ExternalResource implements AutoCloseable {
    final HttpServer server;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> redirects = new ConcurrentHashMap<>();
    final Map<String, String> types = new ConcurrentHashMap<>();
    /** Paths answered with 503 this many more times before their bytes are served. */
    final Map<String, Integer> unavailable = new ConcurrentHashMap<>();
    /**
     * Counts requests that carried a bytes= Range header, so a test can check that a download
     * resumed instead of starting over.
     */
    final AtomicInteger rangedRequests = new AtomicInteger();
    /** Milliseconds slept after each 16 KiB written, so a download can be caught while it runs. */
    volatile int slowMs;

    LocalFiles() {
        try {
            // Port 0 lets the system pick a free port; url reads back the port it got.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", this::handle);
        // A cached pool gives each exchange its own thread, so a slow or held response does not
        // block other requests.
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (redirects.containsKey(path)) {
            exchange.getResponseHeaders().set("Location", redirects.get(path));
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        byte[] body = files.get(path);
        // A known path listed in unavailable with count 2 gets two 503s and then its bytes;
        // computeIfPresent only counts down paths that have an entry.
        if (body == null || unavailable.getOrDefault(path, 0) > 0) {
            unavailable.computeIfPresent(path, (p, n) -> n - 1);
            exchange.sendResponseHeaders(body == null ? 404 : 503, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", types.getOrDefault(path, "video/mp4"));
        exchange.getResponseHeaders().set("ETag", "\"v1\"");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0, to = body.length - 1;
        if (range != null && range.startsWith("bytes=")) {
            rangedRequests.incrementAndGet();
            String[] parts = range.substring(6).split("-", -1);
            // Example: a 1000-byte body asked for with bytes=900-2000 gives to = 999,
            // Content-Range bytes 900-999/1000 and 100 bytes; bytes=900- also ends at 999.
            from = Integer.parseInt(parts[0]);
            if (!parts[1].isEmpty()) {
                to = Math.min(to, Integer.parseInt(parts[1]));
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            exchange.sendResponseHeaders(206, to - from + 1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            for (int at = from; at <= to; at += 16384) {
                out.write(body, at, Math.min(16384, to - at + 1));
                // Flushing before the sleep puts each chunk on the wire, so the client sees
                // progress while the handler waits.
                if (slowMs > 0) {
                    out.flush();
                    try {
                        Thread.sleep(slowMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void after() {
        close();
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges still running.
        server.stop(0);
    }
}
