// Stand-in for the game server (not rebuilt): answers the platform login with the ad and module
// flags it was started with, and 404 for any other path. It listens on loopback at the port of
// the JVM's proxy setting (http.proxyPort), where the app's HTTP requests go.
package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class GameServer {

    private final HttpServer server;

    public GameServer(int adFlag, int moduleFlag) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("http.proxyPort")), 0);
        server.createContext("/", exchange -> {
            boolean login = exchange.getRequestURI().getPath().equals("/api/get_tp_user_info");
            System.out.println("game server: " + exchange.getRequestURI() + (login ? " -> 200" : " -> 404"));
            byte[] body = ("{\"ad_flag\":" + adFlag + ",\"module_flag\":" + moduleFlag + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(login ? 200 : 404, login ? body.length : -1);
            if (login) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }
}
