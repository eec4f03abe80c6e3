package edu.uw.ext.exchange;

import edu.uw.ext.framework.order.Order;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/****************************************************************************************
 * Extension of {@link AbstractExchange} for exercising functionality regarding 
 * generation, execution and distribution of orders. This class is not thread-safe.
 **/
public final class TestExchange extends AbstractExchange
{
    /** The logger for the class. */
    private static final Logger logger = LoggerFactory.getLogger(TestExchange.class);
    /** Initial capacity of the order history. */
    private static final int HISTORY_LENGTH = 100;
    
    /**
     * The history only grows; HISTORY_LENGTH sets the initial capacity, not a limit.
     */
    private final ArrayList<Order> history = new ArrayList<>(HISTORY_LENGTH);

    
    /****************************************************************************************
     * Creates a test exchange.
     * @param fauxMarket the faux market associated with the exchange.
     **/
    public TestExchange(final FauxMarket fauxMarket)
    {
        super(fauxMarket);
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
        int executionPrice = 0;
        // A closed exchange records nothing and returns 0.
        if (openState)
        {
            final String ticker = order.getStockTicker();
            try
            {
                executionPrice = market.getQuote(ticker).getPrice();
                // The order is recorded only after the quote succeeds, so orders for unknown
                // tickers never enter the history.
                history.add(order);
            }
            catch (MarketException e)
            {
                logger.warn("Unable to process order for unknown stock: " + ticker, e);
            }
        }
        
        return executionPrice;
    }

    /****************************************************************************************
     * Used to query all orders processed.
     * @return all orders processed.
     **/
    public Order[] getExecutionHistory()
    {
        // The returned array is separate from the history in execution order; later trades do not
        // change it.
        return history.toArray(new Order[0]);
    }
}
