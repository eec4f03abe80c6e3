package edu.uw.ext.framework.exchange;

import java.util.EventListener;

/*************************************************
 * Observer of the events a stock exchange fires.
 **/
public interface ExchangeListener extends EventListener
{
    /*****************************************************
     * @param event the event fired when the exchange opens.
     **/
    void exchangeOpened(ExchangeEvent event);

    /*****************************************************
     * @param event the event fired when the exchange closes.
     **/
    void exchangeClosed(ExchangeEvent event);

    /*****************************************************
     * @param event the event fired when a stock's price changes.
     **/
    void priceChanged(ExchangeEvent event);
}
