package au.com.evtevik;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Starts the stand-in backend (stubs/server/server.py) once per test JVM, on port 443 of this
 * machine's loopback address, where the hosts file that surefire gives the JVM sends the app's
 * fixed backend hosts.
 */
public final class StubBackend {
    private static Process process;

    private StubBackend() {
    }

    public static synchronized void start() throws Exception {
        if (process != null || listening()) {
            return;
        }
        File script = new File(System.getProperty("user.dir"), "stubs/server/server.py");
        process = new ProcessBuilder("python3", script.getPath(), "--port", "443").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line = out.readLine();
        if (line == null || !line.startsWith("stub server ready")) {
            throw new IllegalStateException("stub server did not start: " + line);
        }
        new Thread(() -> out.lines().forEach(System.out::println), "stub-server-log").start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
