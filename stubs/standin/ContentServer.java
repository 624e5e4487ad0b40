/*
 * Stand-in for the organiser's web servers (content, settings, CDN): serves the files under
 * stubs/content/<host>/ on this machine over https (443) and http (80), with Last-Modified and an
 * ETag, answering a conditional request for an unchanged file with 304. Other stand-ins take a
 * host of their own with route(). The hosts point here through stubs/hosts (-Djdk.net.hosts.file);
 * https uses the certificate that the build makes (target/stubs.jks, also the trust store).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer implements HttpHandler {
    public static final File ROOT = new File(System.getProperty("stubs.dir", "stubs"), "content");
    /*
     * Held in the system properties: test classes with shadows of their own run in another
     * Robolectric sandbox, with its own copy of this class, and must share these servers.
     */
    @SuppressWarnings("unchecked")
    private static final Map<String, HttpHandler> ROUTES = (Map<String, HttpHandler>) System.getProperties()
            .computeIfAbsent("standin.routes", key -> new ConcurrentHashMap<String, HttpHandler>());

    /** Starts the servers once for this JVM. */
    public static synchronized void start() throws Exception {
        if (System.getProperties().containsKey("standin.started")) {
            return;
        }
        ContentServer handler = new ContentServer();
        HttpServer http = HttpServer.create(new InetSocketAddress(address(), 80), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address(), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "content-server");
                thread.setDaemon(true);
                return thread;
            }));
            server.start();
        }
        System.getProperties().put("standin.started", Boolean.TRUE);
    }

    /** The loopback address that the hosts file gives the stand-ins' hosts. */
    public static InetAddress address() throws UnknownHostException {
        return InetAddress.getByName("config.example");
    }

    /** Hands every request for host to handler instead of the files; null gives it back to the files. */
    public static void route(String host, HttpHandler handler) {
        if (handler == null) {
            ROUTES.remove(host);
        } else {
            ROUTES.put(host, handler);
        }
    }

    private static SSLContext sslContext() throws Exception {
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stubs.jks");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(store)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    public static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "" : host.replaceFirst(":\\d+$", "");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            HttpHandler route = ROUTES.get(host(exchange));
            if (route != null) {
                route.handle(exchange);
            } else {
                serveFile(exchange);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, e.toString().getBytes("UTF-8"));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(new File(ROOT, host(exchange)), exchange.getRequestURI().getPath());
        if (!file.isFile() || !file.getCanonicalPath().startsWith(ROOT.getCanonicalPath())) {
            send(exchange, 404, "not found".getBytes("UTF-8"));
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        long modified = file.lastModified() / 1000 * 1000;
        String etag = "\"" + Long.toHexString(modified) + "-" + Long.toHexString(file.length()) + "\"";
        String lastModified = format.format(new Date(modified));
        exchange.getResponseHeaders().set("ETag", etag);
        exchange.getResponseHeaders().set("Last-Modified", lastModified);
        // Cached copies may be used, but each normal request asks again (If-None-Match).
        exchange.getResponseHeaders().set("Cache-Control", "max-age=0");
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
        String ifNoneMatch = exchange.getRequestHeaders().getFirst("If-None-Match");
        String ifModifiedSince = exchange.getRequestHeaders().getFirst("If-Modified-Since");
        if (etag.equals(ifNoneMatch) || (ifNoneMatch == null && lastModified.equals(ifModifiedSince))) {
            exchange.sendResponseHeaders(304, -1);
            return;
        }
        send(exchange, 200, Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".xml")) return "text/xml";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        return "application/octet-stream";
    }

    public static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
