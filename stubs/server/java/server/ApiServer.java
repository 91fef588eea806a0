package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the content server the app talks to (not the real one): a small HTTP server on
 * 127.0.0.1 that answers from the sample data in stubs/server/data. This part serves the files:
 * article packages as /files/<folder>.zip and .xzip, images under /upload/ and /upload_t/; the
 * API under /Api/ and the forgotten-password page /Auth/password (ApiHandler, Catalogue).
 * Tests start it in-process; main starts it on the port given (0 or none = a free port).
 */
public class ApiServer {
	private final File data;
	private HttpServer server;
	private ExecutorService executor;

	public ApiServer() {
		this(new File("stubs/server/data"));
	}

	public ApiServer(File data) {
		this.data = data;
	}

	/** Starts on the given port (0 = a free one) and returns the base URL, ending in '/'. */
	public String start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		FileHandler files = new FileHandler(data);
		server.createContext("/files/", files);
		server.createContext("/upload/", files);
		server.createContext("/upload_t/", files);
		ApiHandler api = new ApiHandler(new Catalogue(new File(data, "catalogue.json")));
		server.createContext("/Api/", api);
		server.createContext("/Auth/", api);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.start();
		return getBaseUrl();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public String getBaseUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		System.out.println("Serving stubs/server/data at " + new ApiServer().start(port));
	}
}
