// Stand-in update server: `java UpdateServer.java VERSION [PORT]` answers every request on 127.0.0.1 with VERSION and prints its port.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
  public static void main(String[] args) throws Exception {
    final byte[] answer = args[0].getBytes(StandardCharsets.UTF_8);
    final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 1 ? Integer.parseInt(args[1]) : 0), 0);
    server.createContext("/", exchange -> {
      exchange.sendResponseHeaders(200, answer.length);
      exchange.getResponseBody().write(answer);
      exchange.close();
    });
    server.start();
    System.out.println(server.getAddress().getPort());
  }
}
