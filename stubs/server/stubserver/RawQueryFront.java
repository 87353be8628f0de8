/*
 * Server replacement (服务器替身): a stand-in for the app's server, not the real one.
 * The app puts its GET values into the address as they are (ConstantsGlobal.makeGetUri does not
 * encode them), so a search word or a comment arrives as raw UTF-8 bytes in the request line.
 * A real web server takes those; com.sun.net.httpserver answers them with 400. This front listens
 * on the public port, writes each request line's bytes >= 0x80 as %XX and hands the request to the
 * HttpServer on its internal port, one backend connection per request.
 */
package stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

class RawQueryFront {
    private final ServerSocket socket;
    private final int backendPort;

    RawQueryFront(int port, int backendPort) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.backendPort = backendPort;
        Thread t = new Thread(this::accept, "stubserver-front");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> serve(c), "stubserver-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    /** Requests of one client connection, in turn (keep-alive) */
    private void serve(Socket c) {
        try (Socket client = c) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            for (byte[] head; (head = readHead(in)) != null; ) {
                String text = new String(head, StandardCharsets.ISO_8859_1);
                int firstEnd = text.indexOf("\r\n");
                StringBuilder fixed = new StringBuilder();
                for (char ch : text.substring(0, firstEnd).toCharArray()) {
                    fixed.append(ch >= 0x80 ? String.format("%%%02X", (int) ch) : String.valueOf(ch));
                }
                int length = 0;
                boolean close = false;
                StringBuilder headers = new StringBuilder();
                for (String line : text.substring(firstEnd + 2).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-length:")) {
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                    if (lower.startsWith("connection:")) {
                        close = lower.contains("close");
                    } else if (!line.isEmpty()) {
                        headers.append(line).append("\r\n");
                    }
                }
                byte[] body = new byte[length];
                for (int n = 0; n < length; ) {
                    int r = in.read(body, n, length - n);
                    if (r < 0) {
                        return;
                    }
                    n += r;
                }
                try (Socket backend = new Socket("127.0.0.1", backendPort)) {
                    OutputStream bo = backend.getOutputStream();
                    bo.write((fixed + "\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                    bo.write(body);
                    bo.flush();
                    InputStream bi = backend.getInputStream();
                    byte[] buf = new byte[8192];
                    for (int r; (r = bi.read(buf)) > 0; ) {
                        out.write(buf, 0, r);
                    }
                    out.flush();
                }
                if (close) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** The request line and headers up to the empty line, or null at the end of the connection */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int last = 0;
        for (int ch; (ch = in.read()) >= 0; ) {
            b.write(ch);
            last = (last << 8) | ch;
            if (last == 0x0d0a0d0a) {
                return b.toByteArray();
            }
        }
        return null;
    }
}
