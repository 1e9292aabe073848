// Stand-in for the app's web host (https://files.example, absent here): a small HTTP server on this
// machine, started by the start and the tests, which point the app's "galnelin.server" setting at it.
//   GET /download/mode_3  the Vibration mode file: the base64 text, exactly 477044 bytes (the size
//                         DownloadTask and the mode spinner check), of a PCM WAV tone made at start.
//   GET /contributors     a page whose div.name / div.amount hold the comma-separated names and
//                         amounts of a data file, one "name | amount" a line, read on each request
//                         (contributors.txt beside this file).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.StringJoiner;

public final class LocalServer {
    public static final int MODE_FILE_SIZE = 477044;
    /** The data file shipped with the server, relative to the project root. */
    public static final Path CONTRIBUTORS = Paths.get("stubs/server/contributors.txt");

    /** Serves on a free port of 127.0.0.1 until stopped. */
    public static HttpServer start(Path contributors) throws IOException {
        // Base64 makes 4 characters of each 3 bytes; one padding '=' ends the text at the size.
        byte[] modeFile = Base64.getEncoder().encode(tone(MODE_FILE_SIZE / 4 * 3 - 1));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/download/mode_3", exchange -> send(exchange, "text/plain", modeFile));
        server.createContext("/contributors", exchange -> send(exchange, "text/html; charset=utf-8", page(contributors)));
        server.start();
        return server;
    }

    /** A 16-bit mono PCM WAV of a 440 Hz sine at 8 kHz, header included, size bytes long. */
    static byte[] tone(int size) {
        ByteBuffer wav = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(size - 8).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(size - 44);
        for (int i = 0; wav.remaining() >= 2; i++) {
            wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        }
        return wav.array();
    }

    static byte[] page(Path contributors) throws IOException {
        StringJoiner names = new StringJoiner(","), amounts = new StringJoiner(",");
        for (String line : Files.readAllLines(contributors)) {
            String[] entry = line.split("\\|");
            if (entry.length == 2) {
                names.add(entry[0].trim());
                amounts.add(entry[1].trim());
            }
        }
        return ("<html><body><div class=\"name\">" + names + "</div><div class=\"amount\">" + amounts
                + "</div></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
