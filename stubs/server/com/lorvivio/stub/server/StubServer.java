// A stand-in for the app's back end, written for this project. It serves HTTPS (JDK HttpsServer,
// self-signed certificate for localhost, 127.0.0.1 and graph.microsoft.com) at
// https://localhost:<port>/<path>/, answers every call of the app's WebServiceApi, SurveyApi and
// PingServiceApi from the tables of Store, keeps uploaded files in <work>/files, writes sent mails
// and pushes to <work>/outbox.jsonl, and answers Graph's /beta/me (port 443) for the tokens the
// MSAL stand-in hands out.
// Run: java -cp <classes>:<gson.jar> com.lorvivio.stub.server.StubServer [port=8443] [path=api]
//      [data=stubs/server/data.json] [work=<tmp>/lorvivio-stub-server] [graphPort=443]
// (each also as system property stub.server.<name>). The app's JVM then needs
// -Djavax.net.ssl.trustStore=<work>/truststore.p12 -Djavax.net.ssl.trustStorePassword=changeit
// -Djdk.net.hosts.file=stubs/server/hosts.
package com.lorvivio.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {

    /** Password of the key store and of the trust store. */
    public static final String PASSWORD = "changeit";

    private static final Gson GSON = new Gson();

    private final Store store;
    private final String basePath;
    private final Path work;
    private final Path files;
    private final List<JsonObject> outbox = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stub-server");
        thread.setDaemon(true);
        return thread;
    });
    private HttpsServer api;
    private HttpsServer graph;

    private StubServer(Store store, String basePath, Path work) {
        this.store = store;
        this.basePath = basePath;
        this.work = work;
        this.files = work.resolve("files").toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (String arg : args) {
            options.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
        }
        StubServer server = start(Integer.parseInt(option(options, "port", "8443")),
                Integer.parseInt(option(options, "graphPort", "443")),
                option(options, "path", "api"),
                Paths.get(option(options, "data", "stubs/server/data.json")),
                Paths.get(option(options, "work", defaultWork().toString())));
        System.out.println("server stand-in at https://localhost:" + server.port() + "/" + server.basePath() + "/"
                + "\n  -Djavax.net.ssl.trustStore=" + server.trustStore() + " -Djavax.net.ssl.trustStorePassword=" + PASSWORD
                + " -Djdk.net.hosts.file=stubs/server/hosts");
    }

    private static String option(Map<String, String> options, String name, String fallback) {
        return options.getOrDefault(name, System.getProperty("stub.server." + name, fallback));
    }

    /** The working folder used when none is given: the same for every start, so the certificate stays. */
    public static Path defaultWork() {
        return Paths.get(System.getProperty("java.io.tmpdir"), "lorvivio-stub-server");
    }

    /**
     * Loads the data file and starts listening. graphPort -1 leaves the Graph stand-in off; when
     * its port cannot be opened, it is left off with a message.
     */
    public static StubServer start(int port, int graphPort, String basePath, Path dataFile, Path work) throws Exception {
        Files.createDirectories(work.resolve("files"));
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        StubServer server = new StubServer(new Store(data), basePath, work);
        SSLContext ssl = server.sslContext();
        server.api = server.listen(port, ssl);
        server.api.createContext("/", server::serve);
        server.api.start();
        if (graphPort >= 0) {
            try {
                server.graph = server.listen(graphPort, ssl);
                server.graph.createContext("/beta/me", server::me);
                server.graph.start();
            } catch (IOException e) {
                System.err.println("Graph stand-in not started on port " + graphPort + ": " + e);
            }
        }
        return server;
    }

    public void stop() {
        api.stop(0);
        if (graph != null) graph.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return api.getAddress().getPort();
    }

    public String basePath() {
        return basePath;
    }

    /** The trust store (PKCS12, password {@link #PASSWORD}) holding the server's certificate. */
    public Path trustStore() {
        return work.resolve("truststore.p12").toAbsolutePath();
    }

    /** Where File/Upload writes and File/Download reads (server paths with "\" become folders). */
    public Path filesDir() {
        return files;
    }

    /**
     * Makes this JVM trust the server: clients built from now on through the trust-store settings
     * (OkHttp), and HttpsURLConnection through the default context, which the JVM made only once.
     */
    public void trustInThisJvm() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init((KeyStore) null);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    /** A copy of the rows of a table, e.g. "User", "SurveySetHeader", "AppConfig", "Client". */
    public List<JsonObject> rows(String table) {
        return store.rows(table);
    }

    /** What this start sent: {"kind": "mail" or "push", "time", "body": the request}. */
    public synchronized List<JsonObject> outbox() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject entry : outbox) copy.add(entry.deepCopy());
        return copy;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 500;
        try {
            String path = exchange.getRequestURI().getPath();
            String prefix = basePath.isEmpty() ? "/" : "/" + basePath + "/";
            String route = path.startsWith(prefix) ? path.substring(prefix.length()) : "";
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement body = JsonParser.parseString(text);
            Headers headers = exchange.getRequestHeaders();
            switch (route) {
                case "File/Download":
                    status = download(exchange, file(headers.getFirst("e-filePath")));
                    return;
                case "File/Upload": {
                    Path file = file(Store.str(body.getAsJsonObject(), "filePath"));
                    Files.createDirectories(file.getParent());
                    Files.write(file, Base64.getMimeDecoder().decode(Store.str(body.getAsJsonObject(), "base64Data")));
                    status = send(exchange, 200, "{}");
                    return;
                }
                case "File/Delete":
                    Files.deleteIfExists(file(headers.getFirst("e-filePath")));
                    status = send(exchange, 200, "{}");
                    return;
                case "Email/Send":
                    status = send(exchange, 200, post("mail", body));
                    return;
                case "Plugin/Push":
                    status = send(exchange, 200, post("push", body));
                    return;
            }
            String eTag = headers.getFirst("e-tag");
            JsonObject tag = eTag == null ? new JsonObject() : JsonParser.parseString(eTag).getAsJsonObject();
            String answer = route.isEmpty() ? null : store.answer(route, tag, body);
            status = send(exchange, answer == null ? 404 : 200, answer == null ? "{}" : answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "{}");
        } finally {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + status);
            exchange.close();
        }
    }

    /** Graph's /beta/me: the directory account named by the token's "upn" claim, or 401. */
    private void me(HttpExchange exchange) throws IOException {
        JsonObject account = null;
        try {
            String authorization = exchange.getRequestHeaders().getFirst("authorization");
            String token = authorization.substring(authorization.indexOf(' ') + 1);
            byte[] claims = Base64.getUrlDecoder().decode(token.split("\\.")[1]);
            account = store.graphAccount(Store.str(JsonParser.parseString(new String(claims, StandardCharsets.UTF_8)).getAsJsonObject(), "upn"));
        } catch (RuntimeException e) {
            // No usable token: the account stays unknown.
        }
        int status = send(exchange, account == null ? 401 : 200, account == null ? "{}" : GSON.toJson(account));
        System.out.println("GET /beta/me " + status);
        exchange.close();
    }

    private int download(HttpExchange exchange, Path file) throws IOException {
        if (file == null || !Files.isRegularFile(file)) return send(exchange, 404, "{}");
        long length = Files.size(file);
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.getResponseHeaders().set("e-contentLength", String.valueOf(length));
        exchange.sendResponseHeaders(200, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            Files.copy(file, out);
        }
        return 200;
    }

    /** A server path ("Root\SurveyTask\t1\a.jpg") inside the files folder; null if it leads outside. */
    private Path file(String serverPath) {
        Path file = files.resolve(serverPath.replace('\\', '/').replaceFirst("^/+", "")).normalize();
        return file.startsWith(files) ? file : null;
    }

    /** Appends a sent mail or push to the outbox, in memory and in outbox.jsonl. */
    private synchronized String post(String kind, JsonElement body) throws IOException {
        JsonObject entry = new JsonObject();
        entry.addProperty("kind", kind);
        entry.addProperty("time", LocalDateTime.now().toString());
        entry.add("body", body);
        outbox.add(entry);
        Files.write(work.resolve("outbox.jsonl"), (GSON.toJson(entry) + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return "{}";
    }

    private static int send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        return status;
    }

    private HttpsServer listen(int port, SSLContext ssl) throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(executor);
        return server;
    }

    /**
     * Makes the key pair and self-signed certificate with keytool on the first start in this
     * working folder (later starts reuse it, so a JVM that already trusts it keeps doing so), and
     * writes the trust store. The JDK's own TLS provider is named, so providers that tests add
     * (such as Conscrypt under Robolectric) do not take over the server side.
     */
    private SSLContext sslContext() throws Exception {
        Path keyStoreFile = work.resolve("server.p12");
        if (!Files.exists(keyStoreFile)) {
            Path made = Files.createTempFile(work, "server", ".p12");
            Files.delete(made);
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1,dns:graph.microsoft.com",
                    "-keystore", made.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + output);
            // Another JVM starting at the same time may have made one first; the first one stays.
            try {
                Files.move(made, keyStoreFile);
            } catch (FileAlreadyExistsException e) {
                Files.delete(made);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStoreFile)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("lorvivio-stub-server", keys.getCertificate("server"));
        // Written aside and renamed, so a JVM reading it meanwhile never sees half a file.
        Path written = Files.createTempFile(work, "truststore", ".p12");
        try (OutputStream out = Files.newOutputStream(written)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        Files.move(written, trustStore(), StandardCopyOption.ATOMIC_MOVE, StandardCopyOption.REPLACE_EXISTING);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        return ssl;
    }
}
