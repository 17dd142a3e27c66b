package server;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * The server stand-in for tests: started once in-process on a free port, and named by the
 * "qlove.host", "qlove.oss.endpoint" and "qlove.report.url" settings. ApiManager keeps the host it first sees, so every test shares this one.
 */
public final class TestServer {
    private static ServerStandIn server;

    public static synchronized ServerStandIn get() {
        if (server == null) {
            try {
                server = ServerStandIn.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("qlove.host", server.url());
            System.setProperty("qlove.oss.endpoint", server.url().replaceAll("/$", ""));
            System.setProperty("qlove.report.url", server.url() + "report");
        }
        return server;
    }
}
