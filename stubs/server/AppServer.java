/*
 * Stand-in for the app's own backend, which cannot be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver, no other library) on 127.0.0.1 and a free port. It answers the action codes the
 * online jobs send (GET <base>?...&actionid=<code>&..., or POST with a form body) in the NdData format of
 * com.tormelin.netprotocol.netreader.NetReader (written by Nd), computing each answer from a data folder
 * (see Library) and from what earlier requests stored (Backend). It is a separate program: it uses none
 * of the app's classes.
 *
 *   <base>?actionid=N&...           the API (Backend lists the codes)
 *   <base>chapter/<book>/<n>.zip    a chapter as a zip whose first entry is the text; a paid chapter needs
 *                                   ?t=<ticket> of an account that bought it (the chapter list and 20002 give
 *                                   such URLs)
 *   <base>cover/<id>.png            a plain cover image
 *   <base>pay?ActionID=N&...        the payment platform (Backend.payAnswer); <base>pay/notify refuses each
 *                                   purchase it is sent ("fail")
 *   <base>shengnong/api/collection/downByDeviceId   the crash and ANR monitor's switches (JSON), when the
 *                                   data's config.properties has monitor.switches (the QA screen's report host)
 * The requesting device (public param guid) is the session: it gets a guest account until it logs in with
 * 1001 account=..&password=.. . Real-money recharge and VIP stay with the billing stand-in: the server only
 * lists the offers and never credits coins for them.
 *
 * Use: AppServer.start(dataDir) returns the base URL ("http://127.0.0.1:<port>/"); stop() ends it;
 * main(dataDir) runs it from the command line. Point the app at it through a setting, never a fixed address:
 * the QA host map (setting/qaconfig, KEY_TEST_CONFIG_BEAN hostMap "<api host>" -> base) or the base-URL
 * string (R.string.api_url_head / NetWriter's base URL).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class AppServer {
    private static final Pattern CHAPTER = Pattern.compile("/chapter/(\\d+)/(\\d+)\\.zip");
    private static final Pattern COVER = Pattern.compile("/cover/(\\d+)\\.png");

    private static HttpServer server;
    private static Backend backend;
    private static Media media;

    private AppServer() {
    }

    /** Starts the server on 127.0.0.1 and a free port with the data folder dataDir; returns its base URL. */
    public static synchronized String start(String dataDir) throws IOException {
        if (server != null) throw new IllegalStateException("already running");
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        backend = new Backend(new Library(Path.of(dataDir)), base);
        media = new Media(Path.of(dataDir), base);
        s.createContext("/", AppServer::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        server = s;
        return base;
    }

    /** Stops the server; the state that requests stored is dropped. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            backend = null;
            media = null;
        }
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? args[0] : "stubs/server/data"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Backend b = backend;
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex.getRequestURI().getRawQuery());
            Matcher m;
            Media.Answer a = media.serve(path, p);
            String switches = path.endsWith("/shengnong/api/collection/downByDeviceId") ? b.monitorSwitches() : null;
            if (switches != null) {
                send(ex, 200, "application/json", switches.getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/shengnong/api/collection/downByDeviceId")) {
                send(ex, 404, "text/plain", "no monitor switches".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/pay/notify")) {
                send(ex, 200, "text/plain", "fail".getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/pay")) {
                send(ex, 200, "application/octet-stream", b.payAnswer(p));
            } else if (a != null) {
                send(ex, 200, a.type, a.body);
            } else if ((m = CHAPTER.matcher(path)).matches()) {
                Library.Chapter c = b.chapterFor(Long.parseLong(m.group(1)), Integer.parseInt(m.group(2)), p.get("t"));
                if (c == null) {
                    send(ex, 403, "text/plain", "not bought".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/zip", zip(c));
                }
            } else if ((m = COVER.matcher(path)).matches()) {
                send(ex, 200, "image/png", cover(Long.parseLong(m.group(1))));
            } else {
                if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    params(body).forEach(p::putIfAbsent);
                }
                send(ex, 200, "application/octet-stream", b.answer(p));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** name=value&... with URL-decoded values; names in lower case, the first value of a name kept. */
    private static Map<String, String> params(String query) {
        Map<String, String> p = new HashMap<>();
        if (query == null) return p;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String name = URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            p.putIfAbsent(name, URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    private static byte[] zip(Library.Chapter c) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes, StandardCharsets.UTF_8)) {
            z.putNextEntry(new ZipEntry(c.index + ".txt"));
            z.write((c.title + "\n" + c.text).getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static byte[] cover(long id) throws IOException {
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id * 0.618f) % 1f, 0.5f, 0.8f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
