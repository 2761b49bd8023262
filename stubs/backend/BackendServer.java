/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on localhost that serves
 * the start-up payload, playlists, news feeds and images from the files in data/, and computes the signs
 * of the authenticated streams. Run it from the project's root: java stubs/backend/BackendServer.java [live|news]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    /** The port that the app's start-up address names. */
    public static final int PORT = 8931;
    static final Path DATA = Paths.get("stubs", "backend", "data");

    /** Starts the server with the start-up data set of that name ("live" or "news"). */
    public static HttpServer start(String dataSet) throws IOException {
        return serve(new String(Files.readAllBytes(DATA.resolve(dataSet + ".json")), StandardCharsets.UTF_8));
    }

    /** Starts the server with that start-up data. */
    public static HttpServer serve(String startup) throws IOException {
        String key = Base64.getUrlEncoder().encodeToString(startup.getBytes(StandardCharsets.UTF_8));
        byte[] payload = ("{\"key\": \"" + key + "\"}").getBytes(StandardCharsets.UTF_8);
        String[] typeI = credentials("url"), typeII = credentials("url2");

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", exchange -> send(exchange, 200, "application/json", payload));
        server.createContext("/files/", exchange -> {
            Path file = DATA.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
            if (!file.startsWith(DATA) || !Files.isRegularFile(file)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String name = file.toString();
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".xml") ? "text/xml" : "application/json";
                send(exchange, 200, type, Files.readAllBytes(file));
            }
        });
        server.createContext("/sign1", exchange -> sign(exchange, typeI, false));
        server.createContext("/sign2", exchange -> sign(exchange, typeII, true));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String dataSet = args.length > 0 ? args[0] : "live";
        start(dataSet);
        System.out.println("backend stand-in (" + dataSet + ") on http://localhost:" + PORT + "/");
    }

    /** The user and password that the live data's appsetting field carries, decoded as the app decodes them. */
    static String[] credentials(String field) throws IOException {
        String live = new String(Files.readAllBytes(DATA.resolve("live.json")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("\"" + field + "\": \"([^\"]+)\"").matcher(live.substring(live.indexOf("appsetting")));
        if (!m.find()) {
            throw new IOException("no " + field + " in the appsetting of live.json");
        }
        String[] parts = m.group(1).split("fg");
        return new String[] {decode(parts[1]), decode(parts[2])};
    }

    static String decode(String part) {
        return new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8);
    }

    /** Answers a sign made from the caller's credentials and the time, or 401 when they are wrong. */
    static void sign(HttpExchange exchange, String[] expected, boolean asQuery) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String given = auth != null && auth.startsWith("Basic ")
                ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8) : "";
        if (!given.equals(expected[0] + ":" + expected[1])) {
            send(exchange, 401, "text/plain", "wrong credentials".getBytes(StandardCharsets.UTF_8));
            return;
        }
        long time = System.currentTimeMillis() / 1000;
        String hash = sha256(given + ":" + time);
        String answer = asQuery
                ? "?token=" + hash + "&expires=" + (time + 1200)
                : Base64.getUrlEncoder().withoutPadding().encodeToString(
                        ("server_time=" + time + "&hash_value=" + hash + "&validminutes=20").getBytes(StandardCharsets.UTF_8));
        send(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
