/*
 * Stand-in for the maker's content host, which can't be had here: a small HTTP server for the
 * feedback job. Run: java stubs/FeedbackServer.java [port] (default 8080). It listens on
 * 127.0.0.1, takes a POST to /pr_school/feedback, appends the comment as a line to
 * feedback.txt in the current folder, prints it and answers 200; any other path gets 404.
 * Point the app at it with -DurlHost=http://127.0.0.1:<port>/pr_school/ (see README).
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class FeedbackServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get("feedback.txt").toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            int code = 404;
            if (exchange.getRequestMethod().equals("POST")
                    && exchange.getRequestURI().getPath().equals("/pr_school/feedback")) {
                try (InputStream in = exchange.getRequestBody()) {
                    String comment = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace('\n', ' ');
                    Files.write(file, (comment + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                    System.out.println("feedback: " + comment);
                }
                code = 200;
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        System.out.println("Feedback stand-in on http://127.0.0.1:" + port + "/pr_school/, writing to " + file);
    }
}
