// Stand-in HTTPS Subversion server: 127.0.0.1, a self-signed certificate made at each start, 403 to every request.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

/** Usage: java stubs/TlsStub.java PORT (0: any free port). Prints "listening on PORT" once it accepts connections. */
public class TlsStub {
  public static void main(String[] args) throws Exception {
    final Path keystore = Files.createTempDirectory("tlsstub").resolve("stub.p12");
    final String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
    final int made = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                                        "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                                        "-keystore", keystore.toString(), "-storepass", "changeit", "-keypass", "changeit")
        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
    if (made != 0) {
      throw new IllegalStateException("keytool failed: " + made);
    }
    final KeyStore store = KeyStore.getInstance("PKCS12");
    try (var in = Files.newInputStream(keystore)) {
      store.load(in, "changeit".toCharArray());
    }
    final KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(store, "changeit".toCharArray());
    final SSLContext context = SSLContext.getInstance("TLS");
    context.init(keys.getKeyManagers(), null, null);
    final SSLServerSocket server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getByName("127.0.0.1"));
    System.out.println("listening on " + server.getLocalPort());
    System.out.flush();
    while (true) {
      final Socket socket = server.accept();
      new Thread(() -> answer(socket)).start();
    }
  }

  /** Reads the request head (any body is left unread) and refuses it; a failed handshake just ends the connection. */
  static void answer(Socket socket) {
    try (socket) {
      final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
      // The method, path and headers, including any credentials, are dropped unread. A real
      // Subversion server over HTTPS answers according to them; this stub sends the same refusal
      // to each request.
      for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
      }
      final OutputStream out = socket.getOutputStream();
      out.write("HTTP/1.1 403 Forbidden\r\nContent-Type: text/plain\r\nContent-Length: 10\r\nConnection: close\r\n\r\nForbidden\n".getBytes(StandardCharsets.ISO_8859_1));
      out.flush();
    }
    catch (Exception e) {
      System.err.println("connection: " + e);
    }
  }
}
