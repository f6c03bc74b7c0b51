// STAND-IN, NOT THE PRODUCT: a small local server in place of the maker's update server and
// licence server, which cannot be had here. The program asks it at <serverurl> (settings key
// "serverurl", default http://localhost:8765):
//   /version          the newest version, given when this server starts
//   /blacklist        the revoked licence keys, the lines of stubs/blacklist.txt
//   /license?key=...  always "refused": as the licence server's stand-in it confirms no key
// Start from the repository root: java stubs/StubServer.java <newest-version> [port]
// The port defaults to 8765; the server binds to the loopback address only.

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	private static final Path BLACKLIST = Path.of("stubs", "blacklist.txt");

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java stubs/StubServer.java <newest-version> [port]");
			System.exit(2);
		}
		String version = args[0];
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/version", ex -> answer(ex, version));
		server.createContext("/blacklist", ex -> answer(ex, Files.readString(BLACKLIST)));
		server.createContext("/license", ex -> answer(ex, "refused"));
		server.start();
		System.out.println("Stand-in server (not the maker's servers) listening on http://localhost:" + port
				+ ", newest version " + version + ", every licence refused");
	}

	private static void answer(HttpExchange ex, String text) throws IOException {
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
