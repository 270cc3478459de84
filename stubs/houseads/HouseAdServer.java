/*
 * Stand-in for the house-ad server, which can't be had here: a small HTTP server on this machine
 * that answers GET and POST with the files of one folder (by default this one: config.json, the
 * house-ad config that KeyboardHelper.initAds fetches, and banner.png, the image it names).
 * Start it from the project folder with: java stubs/houseads/HouseAdServer.java
 */
package houseads;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class HouseAdServer implements HttpHandler {
    public static final int PORT = 18765;

    public final File folder;

    public HouseAdServer(File folder) {
        this.folder = folder;
    }

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HouseAdServer(folder));
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        // a POST's form body is read and left aside: the answer is the file either way
        read(exchange.getRequestBody());
        File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
        byte[] body = file.isFile() ? read(new FileInputStream(file)) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".png") ? "image/png"
                : file.getName().endsWith(".json") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/houseads");
        start(folder, PORT);
        System.out.println("Serving " + folder + " on http://localhost:" + PORT + "/ (Ctrl-C stops it)");
    }
}
