/*
 * Joins a multicast group and logs each datagram it receives as text. main takes the group address
 * and port from system properties, falling back to the defaults in NetExchangeTestConstants. It
 * resolves the group, joins it on the interface named localhost, then reuses one 512-byte buffer
 * and packet for every receive. It runs until an IOException ends the loop.
 */
package app;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventMonitor {
    private static final Logger LOG = LoggerFactory.getLogger(EventMonitor.class);
    /**
     * ISO-8859-1 maps each byte to exactly one char, so any payload decodes without replacement
     * characters.
     */
    public static final String ENCODING = "ISO-8859-1";

    public static void main(String[] args) {
        String eventIp = System.getProperty(NetExchangeTestConstants.EVENT_IP_PROP);
        if ( eventIp == null ) {
            eventIp = NetExchangeTestConstants.EVENT_IP_DEFAULT;
        }

        int eventPort = NetExchangeTestConstants.EVENT_PORT_DEFAULT;
        String eventPortStr = System.getProperty(NetExchangeTestConstants.EVENT_PORT_PROP);
        if ( eventPortStr != null ) {
            // A non-numeric value throws NumberFormatException, which is not caught here.
            eventPort = Integer.parseInt(eventPortStr);
        }

        if (LOG.isInfoEnabled() ) {
            LOG.info(String.format("Monitoring: %s:%d.", eventIp, eventPort));
        }

        /*
         * Resolve the multicast group address.
         */
        InetAddress group;
        try {
            group = InetAddress.getByName(eventIp);
        } catch (UnknownHostException e) {
            LOG.error("Address resolution failed.", e);
            // Ends before any socket is opened.
            return;
        }

        try (MulticastSocket eventSocket = new MulticastSocket(eventPort)) {
            InetSocketAddress sockAddr = new InetSocketAddress(group, eventPort);
            NetworkInterface networkIf = NetworkInterface.getByName("localhost");
            eventSocket.joinGroup(sockAddr, networkIf);

            byte[] buf = new byte[512];
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            while(!eventSocket.isClosed()) {
                eventSocket.receive(packet);
                // getLength limits decoding to the bytes just received; datagrams over 512 bytes
                // arrive truncated.
                String msg = new String(packet.getData(), 0, packet.getLength(), ENCODING);
                LOG.info(msg);
            }
        } catch (IOException ex) {
            LOG.error("Receive failed.", ex);
        }
    }
}
