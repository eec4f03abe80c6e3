package edu.uw.ext.exchange;

import edu.uw.ext.framework.exchange.StockExchangeSpi;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/************************************************************
 *
 * The runner thread is started upon instantiation. Start/Stop adjusting allows the thread to
 * be notified when it is released/halted. By default, a new ThreadedRandomPriceAdjuster is
 * halted to give the client a chance to register an exchange.
 **/
public final class ThreadedRandomPriceAdjuster extends Thread
                                               implements PriceAdjuster
{
    /** The percent calculation relies upon the truncated value of the initial price divided by 
     *  this number. Consequently, prices must be on the order of hundreds of cents 
     *  (equivalent $10 and above) in order to have proper price adjustments. */
    private static final int CENTS_IN_DOLLAR = 100;
    private StockExchangeSpi stockExchange;
    private String[] tickers;
    private final int minInterval;
    private final int maxInterval;
    /**
     * The zero-length array serves only as the monitor for wait and notifyAll.
     */
    private final int[] lock = new int[0];
    /**
     * The value starts true, so the thread blocks until startAdjusting. setStockExchange must be
     * called first, because run reads tickers and stockExchange without a null check.
     */
    private volatile boolean stopped = true;
    private final Random rand = new Random();
    
    
    /*****************************************************************************
     * Creates and asynchronously starts a price adjuster.
     * @param minInterval the minimum time in milliseconds between adjustments.
     * @param maxInterval the maximum time in milliseconds between adjustments.
     **/
    public ThreadedRandomPriceAdjuster(final int minInterval, final int maxInterval)
    {
        super("PriceAdjusterThread");
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        // The thread is started from the constructor and parks in wait right away.
        super.start();
    }

    /*****************************************************************************
     * The body of the price adjusting runner. The thread is started upon instantiation. This                   
     * ensures that the runner is created once, and a stopped status is used to halt/resume
     * the thread. 
     **/
    @Override
    public void run() 
    {
        // Random.nextInt requires a positive bound, so maxInterval must exceed minInterval. Sleeps
        // fall in [minInterval, maxInterval).
        final int range = maxInterval - minInterval;
        try 
        {
            while (true)
            {
                synchronized (lock) 
                {
                    // The loop re-checks after every wakeup. stopped is read only here, so a stop
                    // takes effect after the current adjustment and sleep.
                    while (stopped)
                        lock.wait();
                }

                // random sleep interval between adjustments
                int interval = minInterval + rand.nextInt(range);

                // pick a random stock symbol to adjust
                int ndx = rand.nextInt(tickers.length);
                
                // adjust prices by a random amount
                stockExchange.getQuote(tickers[ndx]).ifPresent(q -> 
                {
                    // The step is bounded by price/100. For example, 3000 gives 3000 % 30 steps, a
                    // new price from 2971 to 3029. Below a dollar, price/100 is zero, so the price
                    // only rises, by at most a cent.
                    int price = q.getPrice();
                    if (price < CENTS_IN_DOLLAR)
                        price += Math.abs(rand.nextInt() % 2);
                    else
                        price += rand.nextInt() % (price / CENTS_IN_DOLLAR);

                    // Going through the exchange, not the market, makes listeners receive
                    // PRICE_CHANGED.
                    stockExchange.adjustPrice(tickers[ndx], price);
                });
                
                // wait before the next adjustment
                sleep(interval);
            }
        } 
        catch (InterruptedException iex) 
        {
            // An interrupt ends the loop for good. The interrupt flag is restored for any code
            // that checks it afterward.
            Logger logger = LoggerFactory.getLogger(getClass());
            logger.info("Price adjuster wait was interrupted.");
            Thread.currentThread().interrupt();
        }
    }

    /*****************************************************************************
     * Releases the waiting thread for continued processing.
     **/
    @Override
    public void startAdjusting()
    {
        synchronized (lock)
        {
            // The notify happens while holding the lock, so the waiting thread sees stopped as
            // false when it wakes.
            stopped = false;
            lock.notifyAll();
        }
    }

    /*****************************************************************************
     * Halts the runner thread after the next price adjustment completes.
     **/
    @Override
    public void stopAdjusting()
    {
        stopped = true;
    }
    
    /*****************************************************************************
     * {@inheritDoc}
     **/
    @Override
    public void setStockExchange(final StockExchangeSpi stockExchange)
    {
        // The tickers are read once here; symbols added to the exchange later are never adjusted.
        this.stockExchange = stockExchange;
        tickers = stockExchange.getTickers();
    }
}
