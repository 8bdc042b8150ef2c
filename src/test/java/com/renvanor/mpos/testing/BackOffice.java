package com.renvanor.mpos.testing;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.rules.ExternalResource;

import com.renvanor.mpos.WaiterPadApplication;
import com.renvanor.mpos.asynctasks.LockAppTimer;

/**
 * Runs the back-office stand-in of stubs/backoffice on a free port of 127.0.0.1 for one test,
 * with its own printed-ticket log.
 */
public class BackOffice extends ExternalResource {

    private final List<String> requests = new java.util.ArrayList<>();
    private Process process;
    private String url;
    private File printedLog;

    @Override
    protected void before() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        printedLog = File.createTempFile("printed", ".log");
        process = new ProcessBuilder("python3", "stubs/backoffice/backoffice.py", "--port", String.valueOf(port),
                "--log", printedLog.getPath()).redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.contains("ready on ")) {
            throw new IllegalStateException("back office did not start: " + line);
        }
        url = line.substring(line.indexOf("ready on ") + 9).split(" ")[0];
        Thread drain = new Thread(() -> {
            try {
                String out;
                while ((out = reader.readLine()) != null) {
                    System.out.println("backoffice: " + out);
                    synchronized (requests) {
                        requests.add(out);
                    }
                }
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
    }

    @Override
    protected void after() {
        // the app's idle-lock timer is a plain thread that outlives the test: it would lock the next test's screens.
        // Stopped, it still ends its one-second sleep and may send one last lock; that lock has to land while this
        // test's app stands, as between two tests the broadcast fails and the app's crash handler ends the JVM.
        WaiterPadApplication app = WaiterPadApplication.getIntance();
        if (app != null) {
            app.stopLockAppTimer();
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof LockAppTimer) {
                try {
                    thread.join(5000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        process.destroy();
        printedLog.delete();
    }

    /** The back office stops answering, as when its server or the network is down. */
    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** The web service base URL that the setup QR code carries. */
    public String url() {
        return url;
    }

    /** How many requests for a path (e.g. "counter/logincashier") the back office has answered. */
    public int requests(String path) {
        synchronized (requests) {
            return (int) requests.stream().filter(line -> line.contains("/json/" + path + " ")).count();
        }
    }

    /** The printed tickets as one text. */
    public String printed() {
        try {
            return String.join("\n", printedTickets());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public List<String> printedTickets() throws Exception {
        return Files.readAllLines(printedLog.toPath(), StandardCharsets.UTF_8);
    }
}
