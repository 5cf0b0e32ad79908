// Stand-in for the download servers, which can't be had: a small HTTP file server on the
// loopback address.
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * STAND-IN for the download servers, which can't be had: a small HTTP file server on the loopback
 * address. It serves the files under its root folder (data package update info JSON, data files,
 * manifests and packs made for the project) by path; a path it does not hold answers 404. Port 0
 * takes a free port.
 * stubs/localserver/data holds the data package update info and data file that a run serves.
 * stubs/localserver/themes holds the theme index update (theme_index_update_info.json and the
 * index it names), the theme packages and their thumbnails, made by the test tree's
 * ThemeDataGenerator.
 */
public final class LocalDataServer implements AutoCloseable {
  public final File root;
  public final HttpServer server;

  public LocalDataServer(File root, int port) throws IOException {
    this.root = root;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  /** The base URL, ending with "/". */
  public String baseUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring(1);
    File file = new File(root, path).getCanonicalFile();
    try (OutputStream out = exchange.getResponseBody()) {
      if (!file.isFile() || !file.getPath().startsWith(root.getCanonicalPath())) {
        exchange.sendResponseHeaders(404, -1);
        return;
      }
      byte[] body = Files.readAllBytes(file.toPath());
      exchange.sendResponseHeaders(200, body.length);
      out.write(body);
    }
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
