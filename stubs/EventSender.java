/*
 * Stand-in for the networked exchange's event feed, which is not part of this project.
 * Sends each argument as one datagram to the multicast group that app.EventMonitor watches,
 * encoded as ISO-8859-1, with time-to-live 0 so that nothing leaves this machine.
 *
 * java [-Devent.ip=224.0.8.1] [-Devent.port=5000] stubs/EventSender.java MSG...
 */

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;

public class EventSender {
    public static void main(String[] args) throws Exception {
        InetAddress group = InetAddress.getByName(System.getProperty("event.ip", "224.0.8.1"));
        int port = Integer.parseInt(System.getProperty("event.port", "5000"));
        try (MulticastSocket socket = new MulticastSocket()) {
            socket.setTimeToLive(0);
            for (String msg : args) {
                byte[] data = msg.getBytes(StandardCharsets.ISO_8859_1);
                socket.send(new DatagramPacket(data, data.length, group, port));
            }
        }
    }
}
