// Stands in for the remote portrait cut-out (background removal) service that cutout.HttpUtil calls.
package cutoutserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/**
 * Plain stand-in for the cut-out service: POST a picture (the request body) to /cutout and get it back as a PNG
 * in which every pixel of the top-left corner's colour (each channel within {@link #TOLERANCE}) is transparent.
 * Listens on 127.0.0.1 only. Start: {@code java stubs/cutoutserver/CutoutServer.java [port]} (default 8765).
 */
public class CutoutServer {

    static final int DEFAULT_PORT = 8765;
    static final int TOLERANCE = 24;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("cut-out server on http://127.0.0.1:" + port + "/cutout");
    }

    /** Starts the service on the port; stop() on the answer ends it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/cutout", CutoutServer::handle);
        server.start();
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                body = in.readAllBytes();
            }
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(body));
            if (picture == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(cutout(picture), "png", png);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                png.writeTo(out);
            }
        } finally {
            exchange.close();
        }
    }

    /** The picture with the pixels of its corner colour made transparent. */
    static BufferedImage cutout(BufferedImage picture) {
        int width = picture.getWidth();
        int height = picture.getHeight();
        int corner = picture.getRGB(0, 0);
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int argb = picture.getRGB(x, y);
                result.setRGB(x, y, near(argb, corner) ? 0 : argb);
            }
        }
        return result;
    }

    private static boolean near(int a, int b) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs(((a >> shift) & 0xff) - ((b >> shift) & 0xff)) > TOLERANCE) {
                return false;
            }
        }
        return true;
    }
}
