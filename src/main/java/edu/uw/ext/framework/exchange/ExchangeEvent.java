package edu.uw.ext.framework.exchange;

import java.util.EventObject;

/*************************************************
 * An event fired by a stock exchange: opened, closed, or a price change with the stock's
 * ticker and new price.
 **/
public final class ExchangeEvent extends EventObject
{
    /**
     * EventObject keeps its source transient, so a deserialized event has a null source while
     * type, ticker and price survive.
     */
    private static final long serialVersionUID = 1L;

    /** The kinds of exchange event. */
    public enum EventType
    {
        OPENED, CLOSED, PRICE_CHANGED
    }

    /** The kind of this event. */
    private final EventType eventType;

    /** The ticker of the changed stock, null unless the price changed. */
    private final String ticker;

    /** The new price in cents, 0 unless the price changed. */
    private final int price;

    /*****************************************************
     * @param source the exchange firing the event.
     * @param eventType the kind of event.
     * @param ticker the ticker of the changed stock.
     * @param price the new price in cents.
     **/
    private ExchangeEvent(final Object source, final EventType eventType,
                          final String ticker, final int price)
    {
        // EventObject rejects a null source with IllegalArgumentException.
        super(source);
        this.eventType = eventType;
        this.ticker = ticker;
        this.price = price;
    }

    /*****************************************************
     * @param source the exchange that opened.
     * @return an OPENED event.
     **/
    public static ExchangeEvent newOpenedEvent(final Object source)
    {
        return new ExchangeEvent(source, EventType.OPENED, null, 0);
    }

    /*****************************************************
     * @param source the exchange that closed.
     * @return a CLOSED event.
     **/
    public static ExchangeEvent newClosedEvent(final Object source)
    {
        return new ExchangeEvent(source, EventType.CLOSED, null, 0);
    }

    /*****************************************************
     * @param source the exchange where the price changed.
     * @param ticker the ticker of the changed stock.
     * @param price the new price in cents.
     * @return a PRICE_CHANGED event.
     **/
    public static ExchangeEvent newPriceChangedEvent(final Object source, final String ticker,
                                                     final int price)
    {
        // Ticker and price are not checked. A change to a price of 0 therefore looks like an
        // OPENED or CLOSED event to getPrice, and only getEventType tells them apart.
        return new ExchangeEvent(source, EventType.PRICE_CHANGED, ticker, price);
    }

    /*****************************************************
     * @return the kind of this event.
     **/
    public EventType getEventType()
    {
        return eventType;
    }

    /*****************************************************
     * @return the ticker of the changed stock, null unless the price changed.
     **/
    public String getTicker()
    {
        return ticker;
    }

    /*****************************************************
     * @return the new price in cents, 0 unless the price changed.
     **/
    public int getPrice()
    {
        return price;
    }
}
