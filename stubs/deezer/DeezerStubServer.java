/*
 * A stand-in for the Deezer search API, not the real service. The real one cannot be reached
 * here, so this small HTTP server on 127.0.0.1 answers the one request DeezerApi makes:
 *
 *   GET /search/artist?q=NAME  ->  {"data":[{"id":..,"name":..,"picture_medium":..,"type":"artist"}]}
 *
 * It searches a small catalogue of artist names it ships (case-insensitive, a name containing the
 * query matches); no match gives {"data":[]}. Each artist's picture_medium points back at this
 * server (/picture/ID.png), which serves a plain placeholder PNG of one solid colour.
 *
 * Point the app at it with the system property deezer.base.url=http://127.0.0.1:PORT/
 * Run alone: java stubs/deezer/DeezerStubServer.java [port]
 */
package deezer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

public class DeezerStubServer {

    /** The catalogue; an artist's id is its index + 1. Names hold no characters JSON must escape. */
    static final List<String> ARTISTS = List.of(
            "Foo Fighters", "Metallica", "Muse", "Coldplay", "Radiohead", "Arctic Monkeys",
            "Die Toten Hosen", "Rammstein", "Beatsteaks", "Placebo", "Linkin Park", "Green Day",
            "Iron Maiden", "Billie Eilish", "Taylor Swift", "Ed Sheeran");

    private static final int PICTURE_SIZE = 250;

    private final HttpServer server;

    /** Binds 127.0.0.1 at the given port (0 picks a free one); start() begins serving. */
    public DeezerStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/search/artist", this::search);
        server.createContext("/picture/", this::picture);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for deezer.base.url, ending in a slash as DeezerApi expects. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void search(HttpExchange exchange) throws IOException {
        String query = "";
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("q=")) {
                    query = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8).trim();
                }
            }
        }

        List<String> hits = new ArrayList<>();
        String needle = query.toLowerCase(Locale.ROOT);
        for (int i = 0; i < ARTISTS.size(); i++) {
            String name = ARTISTS.get(i);
            if (!needle.isEmpty() && name.toLowerCase(Locale.ROOT).contains(needle)) {
                int id = i + 1;
                hits.add("{\"id\":" + id + ",\"name\":\"" + name + "\",\"picture_medium\":\""
                        + baseUrl() + "picture/" + id + ".png\",\"type\":\"artist\"}");
            }
        }

        String json = "{\"data\":[" + String.join(",", hits) + "],\"total\":" + hits.size() + "}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange exchange) throws IOException {
        // The path is /picture/ID.png with ID an index + 1 into the catalogue.
        String file = exchange.getRequestURI().getPath().substring("/picture/".length());
        int id;
        try {
            id = Integer.parseInt(file.replace(".png", ""));
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (id < 1 || id > ARTISTS.size()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }

        BufferedImage image = new BufferedImage(PICTURE_SIZE, PICTURE_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // One solid colour per artist, spread around the colour wheel.
        g.setColor(Color.getHSBColor((float) (id - 1) / ARTISTS.size(), 0.6f, 0.85f));
        g.fillRect(0, 0, PICTURE_SIZE, PICTURE_SIZE);
        g.dispose();

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        DeezerStubServer stub = new DeezerStubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        stub.start();
        System.out.println("Deezer stand-in (not the real service) listening on " + stub.baseUrl());
    }
}
