package app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class EventMonitorTest {
    @Test
    void monitorLogsEachDatagramSentToTheGroup() throws Exception {
        final int port;
        // Binding to port 0 lets the system pick a free port; the probe socket is closed at once
        // so that the monitor can bind that port.
        try (DatagramSocket probe = new DatagramSocket(0)) {
            port = probe.getLocalPort();
        }
        final PrintStream err = System.err;
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // Autoflush pushes each log line into buf as it is written, and ISO-8859-1 matches the
        // decoding used in logged.
        System.setErr(new PrintStream(buf, true, StandardCharsets.ISO_8859_1));
        System.setProperty("event.port", Integer.toString(port));
        try (MulticastSocket sender = new MulticastSocket()) {
            final Thread monitor = new Thread(() -> EventMonitor.main(new String[0]));
            // A daemon thread does not keep the JVM alive, so a monitor that never returns does
            // not stop the test run from ending.
            monitor.setDaemon(true);
            monitor.start();
            // Time-to-live 0 keeps the datagrams on this machine.
            sender.setTimeToLive(0);
            final InetAddress group = InetAddress.getByName("224.0.8.1");
            // The 10 second deadline bounds the resend loop; if it passes, the assertion fails and
            // shows the captured output as its message.
            final long deadline = System.currentTimeMillis() + 10000;
            // Datagrams sent before the monitor joins are lost, so both are sent until both are logged.
            while (!(logged(buf, "price TYRL 3010") && logged(buf, "closed"))
                    && System.currentTimeMillis() < deadline) {
                for (String msg : new String[] {"price TYRL 3010", "closed"}) {
                    final byte[] data = msg.getBytes(StandardCharsets.ISO_8859_1);
                    sender.send(new DatagramPacket(data, data.length, group, port));
                }
                Thread.sleep(200);
            }
        } finally {
            System.setErr(err);
            System.clearProperty("event.port");
        }
        assertTrue(logged(buf, "price TYRL 3010") && logged(buf, "closed"), buf.toString());
    }

    /**
     * Each call decodes the whole buffer, so a message counts once it appears anywhere after the
     * logger's INFO app.EventMonitor prefix.
     */
    private static boolean logged(ByteArrayOutputStream buf, String msg) {
        return buf.toString(StandardCharsets.ISO_8859_1).contains("INFO app.EventMonitor - " + msg);
    }
}
