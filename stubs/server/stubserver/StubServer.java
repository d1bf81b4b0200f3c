/*
 * Stand-in for the maker's servers (force update, effect-pack list and zips, more-apps API): a
 * small HTTPS server that answers from the files in one folder.
 *   update/<package>        latest version name of that package, e.g. 3.5
 *   packs/<name>.zip        an effect pack; packs/<name>.png its icon (no icon key without it),
 *                           packs/<name>.txt its text
 *   moreapps/<package>.json the more-apps answer for that package
 * Everything in the folder is also served as it is under /files/.
 * Run: java stubs/server/stubserver/StubServer.java <folder> [host] [port] [keystore.p12]
 * (127.0.0.1, port 443 and target/stub-tls.p12 by default).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads a PKCS12 key store with a fixed password into a TLS context and registers one handler at
 * the root, which picks the answer by request path after decoding the query string into a map.
 * Pack-list links start from the request's Host header. Force-update compares versions part by
 * part as integers, missing parts counting as 0, so 3.5 equals 3.5.0 and 3.4.9 is older. A
 * RuntimeException while answering, such as a version part that is no integer, becomes a 500, and
 * each exchange is closed in finally.
 */
public class StubServer {
    private final File root;
    private final HttpsServer server;

    public StubServer(File root, String host, int port, File keyStore) throws Exception {
        this.root = root;
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String base = "https://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        try {
            if (path.equals("/api/force-update")) {
                send(exchange, 200, forceUpdate(query.get("package_name"), query.get("version_code")));
            } else if (path.startsWith("/art_work/api/moreApp/")) {
                send(exchange, 200, packList(base));
            } else if (path.equals("/api/more-apps")) {
                send(exchange, 200, moreApps(query.get("package_name")));
            } else if (path.startsWith("/files/")) {
                File file = new File(root, path.substring("/files/".length()));
                if (!file.getCanonicalPath().startsWith(root.getCanonicalPath()) || !file.isFile()) {
                    send(exchange, 404, "{\"message\":\"not found\"}");
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream out = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), out);
                    }
                }
            } else {
                send(exchange, 404, "{\"message\":\"not found\"}");
            }
        } catch (RuntimeException e) {
            // A bad file in the folder (e.g. an update/<package> that is no version) is a server error.
            send(exchange, 500, "{\"message\":\"server error\"}");
        } finally {
            exchange.close();
        }
    }

    /** Update is needed when the app's version is below the latest one in update/<package>. */
    String forceUpdate(String packageName, String version) throws IOException {
        File latest = new File(root, "update/" + packageName);
        if (packageName == null || version == null || !latest.isFile()) {
            return "{\"is_need_to_update\":false,\"message\":\"unknown package\",\"status\":false}";
        }
        String newest = new String(Files.readAllBytes(latest.toPath()), StandardCharsets.UTF_8).trim();
        boolean need = compareVersions(version, newest) < 0;
        return "{\"is_need_to_update\":" + need + ",\"message\":\"latest version " + json(newest)
                + "\",\"status\":true}";
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    /** The file moreapps/<package>.json as it is, or the no-package answer for any other package. */
    String moreApps(String packageName) throws IOException {
        File answer = new File(root, "moreapps/" + packageName + ".json");
        if (packageName == null || packageName.contains("/") || !answer.isFile()) {
            return "{\"status\":false,\"message\":\"" + NO_PACKAGE + "\",\"is_home_enable\":false,"
                    + "\"home\":[],\"app_center\":[],\"more_apps\":[]}";
        }
        return new String(Files.readAllBytes(answer.toPath()), StandardCharsets.UTF_8);
    }

    /** The app's mah_pkg_not_exist text, which it compares the message with. */
    static final String NO_PACKAGE = "Package does not exist";

    /** One entry per zip in packs/, in name order. */
    String packList(String base) throws IOException {
        File[] zips = new File(root, "packs").listFiles((dir, name) -> name.endsWith(".zip"));
        StringBuilder out = new StringBuilder("{\"data\":[");
        if (zips != null) {
            Arrays.sort(zips);
            for (int i = 0; i < zips.length; i++) {
                String name = zips[i].getName().replaceAll("\\.zip$", "");
                File text = new File(zips[i].getParentFile(), name + ".txt");
                String description = text.isFile()
                        ? new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8).trim() : name;
                out.append(i == 0 ? "" : ",").append("{\"name\":\"").append(json(name))
                        .append("\",\"short_description\":\"").append(json(description))
                        .append("\",\"zip\":\"").append(base).append("packs/").append(json(zips[i].getName()));
                // A pack without packs/<name>.png gets no "icon" key.
                if (new File(zips[i].getParentFile(), name + ".png").isFile()) {
                    out.append("\",\"icon\":\"").append(base).append("packs/").append(json(name)).append(".png");
                }
                out.append("\"}");
            }
        }
        return out.append("]}").toString();
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        int port = args.length > 2 ? Integer.parseInt(args[2]) : 443;
        File keyStore = new File(args.length > 3 ? args[3] : "target/stub-tls.p12");
        new StubServer(new File(args[0]), host, port, keyStore).start();
        System.out.println("stub server on https://" + host + ":" + port + " serving " + args[0]);
    }
}
