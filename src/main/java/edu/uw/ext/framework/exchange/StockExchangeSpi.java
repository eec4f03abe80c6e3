package edu.uw.ext.framework.exchange;

import edu.uw.ext.framework.order.Order;

import java.util.Optional;

/*************************************************
 * The operations of a stock exchange: quotes, price adjustments, trades, listeners and
 * opening hours.
 **/
public interface StockExchangeSpi
{
    /*****************************************************
     * @return the ticker symbols of the stocks traded on the exchange.
     **/
    String[] getTickers();

    /*****************************************************
     * @param ticker the ticker symbol of interest.
     * @return the quote, or {@code Optional.empty()} if the ticker is not traded.
     **/
    Optional<StockQuote> getQuote(String ticker);

    /*****************************************************
     * @param ticker the ticker symbol of the stock to adjust.
     * @param price the new price of the stock in cents.
     **/
    void adjustPrice(String ticker, int price);

    /*****************************************************
     * @param order the order to execute.
     * @return the execution price, or 0 if the order was not executed.
     **/
    int executeTrade(Order order);

    /*****************************************************
     * @param l the listener to add.
     **/
    void addExchangeListener(ExchangeListener l);

    /*****************************************************
     * @param l the listener to remove.
     **/
    void removeExchangeListener(ExchangeListener l);

    /*****************************************************
     * Opens the exchange for trading.
     **/
    void open();

    /*****************************************************
     * Closes the exchange for trading.
     **/
    void close();

    /*****************************************************
     * @return whether the exchange is open for trading.
     **/
    boolean isOpen();
}
