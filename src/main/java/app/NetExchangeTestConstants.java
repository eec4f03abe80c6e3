package app;

/**
 * Property names and default values for the event and command endpoints.
 */
public final class NetExchangeTestConstants {
    /**
     * Each *_PROP is a system property name, with its *_DEFAULT used when the property is unset.
     */
    public static final String EVENT_IP_PROP = "event.ip";
    public static final String EVENT_IP_DEFAULT = "224.0.8.1";
    public static final String EVENT_PORT_PROP = "event.port";
    /**
     * The port EventMonitor listens on when event.port is unset.
     */
    public static final int EVENT_PORT_DEFAULT = 5000;
    public static final String COMMAND_IP_PROP = "command.ip";
    public static final String COMMAND_IP_DEFAULT = "127.0.0.1";
    public static final String COMMAND_PORT_PROP = "command.port";
    public static final int COMMAND_PORT_DEFAULT = 5001;

    private NetExchangeTestConstants() {}
}
