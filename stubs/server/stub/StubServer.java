// Stand-in for the app's server (baseServer) and the store page, which can't be had here: an HTTPS
// proxy on this machine where the JVM's https.proxyHost/https.proxyPort point. It answers CONNECT,
// speaks TLS with the build's self-signed certificate (javax.net.ssl.trustStore), serves
// <root>/<host>/<path> (query ignored; 404 when absent) and logs each request.
package stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class StubServer {
    /** Each request as host, path and query, in the order served. */
    public static final List<String> log = new CopyOnWriteArrayList<>();
    public static volatile Path root;
    private static SSLContext tls;

    public static synchronized void start(Path www) throws Exception {
        root = www;
        log.clear();
        if (tls != null)
            return;
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        ServerSocket server = new ServerSocket(Integer.getInteger("https.proxyPort"), 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                }
            } catch (IOException ignored) {
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    private static void serve(Socket plain) {
        try (plain) {
            String host = firstLine(plain.getInputStream()).split("[ :]")[1];
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, 443, true);
            ssl.setUseClientMode(false);
            String target = firstLine(ssl.getInputStream()).split(" ")[1];
            log.add(host + target);
            System.out.println("stub server: GET https://" + host + target);
            Path file = root.resolve(host + target.split("\\?")[0]);
            boolean found = Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : "Not Found".getBytes(StandardCharsets.US_ASCII);
            ssl.getOutputStream().write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            ssl.getOutputStream().write(body);
        } catch (IOException e) {
            System.out.println("stub server: " + e);
        }
    }

    /** Reads a request head byte by byte, so that none of what follows is taken; returns its first line. */
    private static String firstLine(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        for (int b; !head.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n"); head.write(b))
            if ((b = in.read()) < 0)
                throw new IOException("connection closed in the request head");
        return head.toString(StandardCharsets.US_ASCII).split("\r\n")[0];
    }
}
