/*
 * Stand-in for Aliyun OSS, the object store the app uploads images to (order screenshots, revoke and
 * problem proofs, insurance claims, feedback, ID cards) through the served OSS Android SDK
 * (com.alibaba.sdk.android.oss). The real store is an outside service that cannot be had here.
 *
 * A small HTTP server on this machine (loopback, free port), started and stopped with ApiServer.
 * ApiServer.start sets the system property "platform.oss" to its address; utils.Constants.ossEndpoint
 * hands that address to the app's `new OSSClient(...)` calls in place of the aliyuncs endpoints. With
 * an IP address as endpoint host the SDK addresses objects path-style: /bucket/key.
 *
 *  - PUT /bucket/key (PutObject): needs temporary credentials issued by the API server's GetSTS and
 *    not expired ("Authorization: OSS AccessKeyId:Signature", header x-oss-security-token) and a
 *    signature over the request made with the key's secret (OSS signature version 1). The bytes are
 *    kept; the answer carries ETag (the content's MD5) and x-oss-request-id.
 *  - GET /bucket/key: the stored object (the app's buckets are public-read).
 * The app names an uploaded image https://img.example/KEY (PermissionImgUtil), the address of the upload
 * bucket dltfile01. ApiServer.start points that host at this store: it sets the system property
 * "platform.img" to this store's dltfile01 address and mapImageHost makes java.net.URL (which Glide and
 * Universal Image Loader open) fetch https://img.example/KEY from there, over plain HTTP on loopback.
 * Errors answer OSS's XML error body (NoSuchBucket, NoSuchKey, InvalidAccessKeyId, AccessDenied,
 * SignatureDoesNotMatch). Only the buckets the app names exist.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ObjectStore {

    /** System property that utils.Constants.ossEndpoint reads for the object store's address */
    public static final String PROPERTY = "platform.oss";
    /** System property: the address that serves the image host's paths (mapImageHost) */
    public static final String IMAGE_PROPERTY = "platform.img";
    /** the host the app names uploaded images on */
    static final String IMAGE_HOST = "img.example";
    /** the buckets the app uploads to */
    static final String[] BUCKETS = {"dltfile01", "dlt-idcard"};
    /** how long issued credentials stay valid */
    static final long CREDENTIAL_MILLIS = 60 * 60 * 1000L;

    /** one stored object */
    public static final class StoredObject {
        public final byte[] bytes;
        public final String contentType;

        StoredObject(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final String endpoint;
    private final SecureRandom random = new SecureRandom();
    /** objects by "bucket/key", in upload order */
    private final Map<String, StoredObject> objects = new LinkedHashMap<>();
    /** issued credentials by AccessKeyId: secret, token, expiry */
    private final Map<String, String[]> credentials = new LinkedHashMap<>();

    private ObjectStore(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.endpoint = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** Starts a store on a free loopback port (ApiServer.start does this and sets "platform.oss") */
    static ObjectStore start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "object-store");
            t.setDaemon(true);
            return t;
        });
        ObjectStore store = new ObjectStore(http, executor);
        http.createContext("/", store::handle);
        http.setExecutor(executor);
        http.start();
        return store;
    }

    void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** the address the app's OSS client is pointed at, e.g. http://127.0.0.1:41234 */
    public String getEndpoint() {
        return endpoint;
    }

    /** the image host's address here: this store's upload bucket */
    String imageBase() {
        return endpoint + "/" + BUCKETS[0] + "/";
    }

    /**
     * Once per JVM, an https handler for java.net.URL: while "platform.img" is set, https://img.example/KEY
     * opens that address + KEY; every other https address goes to the JDK's own handler. (The JDK's host
     * setting jdk.net.hosts.file is read only at JVM start and would still need TLS on port 443.)
     */
    static void mapImageHost() {
        URL jdk;
        try {
            jdk = new URL("https://" + IMAGE_HOST + "/");
        } catch (java.net.MalformedURLException e) {
            throw new IllegalStateException(e);
        }
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    String base = System.getProperty(IMAGE_PROPERTY);
                    if (base != null && IMAGE_HOST.equalsIgnoreCase(u.getHost())) {
                        return new URL(base + u.getFile().replaceFirst("^/", "")).openConnection();
                    }
                    return new URL(jdk, u.toString()).openConnection();
                }

                @Override
                protected int getDefaultPort() {
                    return 443;
                }
            });
        } catch (Error alreadySet) {
            // installed by an earlier start in this JVM; it reads the property on each connection
        }
    }

    /** the object stored under bucket/key, or null */
    public synchronized StoredObject get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** "bucket/key" of every stored object, in upload order */
    public synchronized List<String> names() {
        return new java.util.ArrayList<>(objects.keySet());
    }

    /**
     * New temporary credentials for the GetSTS answer: AccessKeyId, AccessKeySecret, SecurityToken
     * and Expiration (UTC, ISO 8601), valid for an hour
     */
    synchronized JsonObject issueCredentials() {
        String id = "STS." + hex(8);
        String secret = hex(16);
        String token = hex(32);
        long expires = System.currentTimeMillis() + CREDENTIAL_MILLIS;
        credentials.put(id, new String[]{secret, token, String.valueOf(expires)});
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject c = new JsonObject();
        c.addProperty("AccessKeyId", id);
        c.addProperty("AccessKeySecret", secret);
        c.addProperty("SecurityToken", token);
        c.addProperty("Expiration", iso.format(new Date(expires)));
        return c;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format(Locale.ROOT, "%02x", x));
        return s.toString();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String rest = path.startsWith("/") ? path.substring(1) : path;
            int slash = rest.indexOf('/');
            String bucket = slash < 0 ? rest : rest.substring(0, slash);
            String key = slash < 0 ? "" : rest.substring(slash + 1);
            if (!java.util.Arrays.asList(BUCKETS).contains(bucket)) {
                error(exchange, 404, "NoSuchBucket", "The specified bucket does not exist.");
                return;
            }
            String method = exchange.getRequestMethod();
            if ("PUT".equals(method) && !key.isEmpty()) {
                put(exchange, bucket, key);
            } else if (("GET".equals(method) || "HEAD".equals(method)) && !key.isEmpty()) {
                StoredObject o = get(bucket, key);
                if (o == null) {
                    error(exchange, 404, "NoSuchKey", "The specified key does not exist.");
                    return;
                }
                Headers h = exchange.getResponseHeaders();
                h.set("Content-Type", o.contentType);
                h.set("ETag", etag(o.bytes));
                h.set("x-oss-request-id", hex(12));
                if ("HEAD".equals(method)) {
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, o.bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(o.bytes);
                    }
                }
            } else {
                error(exchange, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.");
            }
        } finally {
            exchange.close();
        }
    }

    private void put(HttpExchange exchange, String bucket, String key) throws IOException {
        Headers in = exchange.getRequestHeaders();
        byte[] body = readAll(exchange.getRequestBody());
        String auth = value(in, "Authorization");
        if (!auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            error(exchange, 403, "AccessDenied", "You have no right to access this object.");
            return;
        }
        String id = auth.substring(4, auth.lastIndexOf(':')).trim();
        String signature = auth.substring(auth.lastIndexOf(':') + 1).trim();
        String[] credential;
        synchronized (this) {
            credential = credentials.get(id);
        }
        if (credential == null) {
            error(exchange, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            return;
        }
        if (!credential[1].equals(value(in, "x-oss-security-token"))
                || System.currentTimeMillis() > Long.parseLong(credential[2])) {
            error(exchange, 403, "AccessDenied", "The security token you provided is invalid or expired.");
            return;
        }
        if (!signature.equals(sign(credential[0], "PUT", in, "/" + bucket + "/" + key))) {
            error(exchange, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            return;
        }
        String type = value(in, "Content-Type");
        synchronized (this) {
            objects.put(bucket + "/" + key, new StoredObject(body, type.isEmpty() ? "application/octet-stream" : type));
        }
        Headers out = exchange.getResponseHeaders();
        out.set("ETag", etag(body));
        out.set("x-oss-request-id", hex(12));
        out.set("Date", httpDate());
        exchange.sendResponseHeaders(200, -1);
    }

    /** OSS signature version 1: Base64(HMAC-SHA1(secret, verb, MD5, type, date, x-oss headers, resource)) */
    private static String sign(String secret, String verb, Headers in, String resource) {
        StringBuilder s = new StringBuilder();
        s.append(verb).append('\n')
                .append(value(in, "Content-MD5")).append('\n')
                .append(value(in, "Content-Type")).append('\n')
                .append(value(in, "Date")).append('\n');
        TreeMap<String, String> oss = new TreeMap<>();
        for (Map.Entry<String, List<String>> e : in.entrySet()) {
            String name = e.getKey().toLowerCase(Locale.ROOT);
            if (name.startsWith("x-oss-")) oss.put(name, String.join(",", e.getValue()).trim());
        }
        for (Map.Entry<String, String> e : oss.entrySet()) s.append(e.getKey()).append(':').append(e.getValue()).append('\n');
        s.append(resource);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Headers in, String name) {
        String v = in.getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static String etag(byte[] bytes) {
        try {
            StringBuilder s = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) s.append(String.format(Locale.ROOT, "%02X", b));
            return s.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String httpDate() {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    private void error(HttpExchange exchange, int status, String code, String message) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>" + message
                + "</Message>\n  <RequestId>" + hex(12) + "</RequestId>\n  <HostId>" + endpoint.replaceFirst("^http://", "")
                + "</HostId>\n</Error>\n";
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.getResponseHeaders().set("x-oss-request-id", hex(12));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
