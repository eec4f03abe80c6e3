package edu.uw.ext.exchange;

import edu.uw.ext.framework.exchange.StockExchangeSpi;

/********************************************************
 * Interface to allow for changing prices for exchanges.
 **/
public interface PriceAdjuster
{
    /********************************************************
     * Releases the waiting thread for continued processing.
     **/
    void startAdjusting();

    /********************************************************
     * Halts the runner thread at the next wait point.
     **/
    void stopAdjusting();
    
    /********************************************************
     * @param stockExchange the stock exchange to process.
     **/
    void setStockExchange(StockExchangeSpi stockExchange);
}
