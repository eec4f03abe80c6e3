package edu.uw.ext.exchange;

import edu.uw.ext.framework.exchange.ExchangeEvent;
import edu.uw.ext.framework.exchange.ExchangeListener;
import edu.uw.ext.framework.exchange.StockExchangeSpi;
import edu.uw.ext.framework.exchange.StockQuote;
import edu.uw.ext.framework.order.Order;

import java.util.Optional;

import javax.swing.event.EventListenerList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/************************************************************
 * 
 * Used for base StockExchangeSpi functionality.
 **/
public class AbstractExchange implements StockExchangeSpi
{
    /** The logger for the class. */
    private static final Logger logger
        = LoggerFactory.getLogger(AbstractExchange.class); 
    
    /** The collection of exchange event listeners. */
    private final EventListenerList listenerList = new EventListenerList();

    /** The market associated with the exchange. */
    protected final FauxMarket market;
    
    /** Whether the exchange is open. */
    protected boolean openState; 
    

    /****************************************************************************************
     * Creates a stock exchange for interfacing with the provided faux market.
     * @param fauxMarket the faux market associated with the exchange.
     **/
    protected AbstractExchange(final FauxMarket fauxMarket)
    {
        // A new exchange starts closed, so executeTrade returns 0 until open() is called.
        openState = false;
        market = fauxMarket;
    }
    
    /****************************************************************************************
     * Used to obtain all of the stock tickers supported by this exchange.
     * @return the stock ticker symbols.
     **/
    @Override
    public final String[] getTickers()
    {
        return market.tickers();
    }

    /****************************************************************************************
     * Used to get a quote for the provided stock ticker symbol.
     * @param ticker the ticker symbol of interest.
     * @return the StockQuote for the stock or {@code Optional.empty()} if the ticker  symbol
     *         is invalid.
     **/
    @Override
    public final Optional<StockQuote> getQuote(final String ticker)
    {
        Optional<StockQuote> quote;
        try 
        {
            // The market throws MarketException for a symbol it does not list; that case becomes
            // an empty Optional and is never propagated.
            quote = Optional.of(market.getQuote(ticker));
        } 
        catch (MarketException e) 
        {
            logger.warn("Quote not available for stock: " + ticker, e);
            quote = Optional.empty();
        }
        return quote;
    }

    /****************************************************************************************
     * Adjusts the quoted price for the stock specified by {@code ticker}.
     * @param ticker the ticker symbol of the stock to adjust.
     * @param price the new price of the stock.
     **/
    @Override
    public final synchronized void adjustPrice(final String ticker, final int price)
    {
        try
        {
            // The event is built only after the market accepts the price, so an unknown ticker is
            // logged and no listener is notified.
            market.adjustPrice(ticker, price);
            final ExchangeEvent evnt = ExchangeEvent.newPriceChangedEvent(this, ticker, price);
            fireExchangeEvent(evnt);
        }
        catch (MarketException e)
        {
            logger.warn("Unable to adjust price for unknown stock: " + ticker, e);
        }
    }

    /****************************************************************************************
     * Allows traders registered with an open exchange to execute stock orders. If the 
     * exchange is closed, no action will be taken and this method will return 0.
     * @param order the stock order to execute. The order has an integer quantity field with
     *        positive numbers indicating a purchase of 'n' shares and negative numbers 
     *        indicating a sale of 'n' shares.
     * @return the actual execution price.
     **/
    @Override
    public int executeTrade(final Order order)
    {
        // 0 is returned both when the exchange is closed and when the ticker is unknown; callers
        // cannot tell these cases apart from the result.
        int executionPrice = 0;
        if (openState)
        {
            final String ticker = order.getStockTicker();
            try
            {
                // The execution price is the current quote per share. The order's quantity is not
                // used, so no total cost is computed here.
                executionPrice = market.getQuote(ticker).getPrice();
                // The guard skips building the formatted message when info logging is off.
                if (logger.isInfoEnabled())
                    logger.info(String.format("Executing %s @ %d", order, executionPrice));
            }
            catch (MarketException e)
            {
                logger.warn("Unable to process order for unknown stock: " + ticker, e);
            }
        }
        
        return executionPrice;
    }

    /****************************************************************************************
     * Adds the provided ExchangeListener as a listener for ExchangeEvents.
     * @param l the ExchangeListener to add as an observer.
     **/
    @Override
    public final synchronized void addExchangeListener(final ExchangeListener l)
    {
        // EventListenerList ignores a null listener, so adding null registers nothing.
        listenerList.add(ExchangeListener.class, l);
    }

    /****************************************************************************************
     * Removes the provided ExchangeListener if currently registered with this StockExchange.
     * @param l the ExchangeListener to remove.
     **/
    @Override
    public final synchronized void removeExchangeListener(final ExchangeListener l)
    {
        listenerList.remove(ExchangeListener.class, l);
    }

    /****************************************************************************************
     * Used to fire ExchangeEvents for registered listeners.
     * @param evnt the event to process.
     **/
    protected void fireExchangeEvent(final ExchangeEvent evnt)
    {
        // getListeners returns a separate array, so a listener added or removed during dispatch
        // does not change this loop.
        final ExchangeListener[] listeners = listenerList.getListeners(ExchangeListener.class);
        for (final ExchangeListener listener : listeners)
        {
            // The type is checked once per listener, so an unknown type is logged once for each
            // registered listener.
            switch (evnt.getEventType())
            {
                case OPENED:
                    listener.exchangeOpened(evnt);
                    break;
                    
                case CLOSED:
                    listener.exchangeClosed(evnt);
                    break;
                    
                case PRICE_CHANGED:
                    listener.priceChanged(evnt);
                    break;
                    
                default:
                    // Reaching this branch means the event type has no matching listener method;
                    // the event is dropped with a warning.
                    logger.warn("Attempted to fire an unknown exchange event: " 
                            + evnt.getEventType());
            }
        }
    }
    
    /****************************************************************************************
     * Opens the exchange for trading.
     **/
    @Override
    public void open()
    {
        // The state is set before the event fires, so listeners that call isOpen() see true.
        openState = true;
        final ExchangeEvent evnt = ExchangeEvent.newOpenedEvent(this);
        fireExchangeEvent(evnt);
    }
    
    /****************************************************************************************
     * Closes the exchange for trading.
     **/
    @Override
    public void close()
    {
        // The state is set before listeners are told, so an order placed from a listener is
        // already rejected with 0.
        openState = false;
        final ExchangeEvent evnt = ExchangeEvent.newClosedEvent(this);
        fireExchangeEvent(evnt);
    }
    
    /****************************************************************************************
     * Indicates whether the exchange is open for trading.
     * @return whether the exchange is open for trading.
     **/
    @Override
    public final boolean isOpen()
    {
        return openState;
    }
}
