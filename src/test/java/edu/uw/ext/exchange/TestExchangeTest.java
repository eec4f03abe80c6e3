/*
 * Tests TestExchange over a FauxMarket, with a fresh exchange and recorder for each test method
 * because JUnit Jupiter creates a new test instance per method by default. The Recorder listener
 * keeps events in a CopyOnWriteArrayList, which lets the test thread read the list while events
 * arrive from the price adjuster. The tests cover event order, execution at the quote with its
 * history, trades on a closed exchange or an unknown ticker, listener removal, and a
 * ThreadedRandomPriceAdjuster changing prices through the exchange.
 */
package edu.uw.ext.exchange;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.uw.ext.framework.exchange.ExchangeEvent;
import edu.uw.ext.framework.exchange.ExchangeEvent.EventType;
import edu.uw.ext.framework.exchange.ExchangeListener;
import edu.uw.ext.framework.order.Order;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class TestExchangeTest
{
    /** Records every event it hears. */
    private static final class Recorder implements ExchangeListener
    {
        final List<ExchangeEvent> events = new CopyOnWriteArrayList<>();

        @Override
        public void exchangeOpened(final ExchangeEvent event)
        {
            events.add(event);
        }

        @Override
        public void exchangeClosed(final ExchangeEvent event)
        {
            events.add(event);
        }

        @Override
        public void priceChanged(final ExchangeEvent event)
        {
            events.add(event);
        }
    }

    private final TestExchange exchange = new TestExchange(new FauxMarket());
    private final Recorder recorder = new Recorder();

    @Test
    void listenerHearsOpenPriceChangeAndClose()
    {
        exchange.addExchangeListener(recorder);
        exchange.open();
        exchange.adjustPrice(FauxMarket.SYMBOL_CDYN, FauxMarket.ABOVE_INITIAL_PRICE_CDYN);
        exchange.close();

        // Exactly three events, in the order of the calls: opened, one price change carrying the
        // CDYN ticker and new price, closed.
        assertEquals(3, recorder.events.size());
        assertEquals(EventType.OPENED, recorder.events.get(0).getEventType());
        final ExchangeEvent changed = recorder.events.get(1);
        assertEquals(EventType.PRICE_CHANGED, changed.getEventType());
        assertEquals(FauxMarket.SYMBOL_CDYN, changed.getTicker());
        assertEquals(FauxMarket.ABOVE_INITIAL_PRICE_CDYN, changed.getPrice());
        assertEquals(EventType.CLOSED, recorder.events.get(2).getEventType());
    }

    @Test
    void openExchangeExecutesAtTheQuoteAndRecordsTheOrder()
    {
        final Order order = new Order(FauxMarket.SYMBOL_TYRL, 10);
        exchange.open();
        // The trade runs at the current quote, which for TYRL is still its initial price because
        // nothing has adjusted it.
        assertEquals(FauxMarket.INITIAL_PRICE_TYRL, exchange.executeTrade(order));
        assertArrayEquals(new Order[] {order}, exchange.getExecutionHistory());
    }

    @Test
    void closedExchangeExecutesNothing()
    {
        // The exchange is never opened here, so the trade returns 0 and nothing goes into the
        // history.
        assertEquals(0, exchange.executeTrade(new Order(FauxMarket.SYMBOL_TYRL, 10)));
        assertEquals(0, exchange.getExecutionHistory().length);
    }

    @Test
    void unknownTickerIsNotTradedQuotedOrAdjusted()
    {
        exchange.addExchangeListener(recorder);
        exchange.open();
        assertEquals(0, exchange.executeTrade(new Order("XXXX", 1)));
        assertEquals(0, exchange.getExecutionHistory().length);
        assertTrue(exchange.getQuote("XXXX").isEmpty());
        exchange.adjustPrice("XXXX", 100);
        // The one event is OPENED: adjusting an unknown ticker fires no price change.
        assertEquals(1, recorder.events.size());
    }

    @Test
    void removedListenerHearsNothing()
    {
        exchange.addExchangeListener(recorder);
        exchange.removeExchangeListener(recorder);
        exchange.open();
        assertTrue(recorder.events.isEmpty());
    }

    @Test
    void priceAdjusterChangesPricesThroughTheExchange() throws Exception
    {
        assertEquals(EventType.PRICE_CHANGED, firstAdjustment().getEventType());
    }

    @Test
    void priceAdjusterRaisesAPriceUnderADollarByAtMostACent() throws Exception
    {
        // Every ticker is set to 50 cents so that whichever stock the adjuster changes first
        // starts below a dollar. These calls come before firstAdjustment adds the recorder, so
        // they are not recorded, and the price 50 or 51 that is accepted means no change or a
        // one-cent rise.
        for (final String ticker : exchange.getTickers())
        {
            exchange.adjustPrice(ticker, 50);
        }
        final int price = firstAdjustment().getPrice();
        assertTrue(price == 50 || price == 51);
    }

    /** Runs a price adjuster over the exchange until it makes its first change. */
    private ExchangeEvent firstAdjustment() throws Exception
    {
        exchange.addExchangeListener(recorder);
        final ThreadedRandomPriceAdjuster adjuster = new ThreadedRandomPriceAdjuster(1, 5);
        adjuster.setStockExchange(exchange);
        adjuster.startAdjusting();
        try
        {
            final long deadline = System.currentTimeMillis() + 5000;
            // Polls every 10 ms for up to 5 seconds; if no event arrives, get(0) below throws and
            // the test fails.
            while (recorder.events.isEmpty() && System.currentTimeMillis() < deadline)
            {
                Thread.sleep(10);
            }
        }
        finally
        {
            // Interrupting and joining in finally stops the adjuster even when the wait fails, and
            // join(5000) bounds how long the test waits for it to end.
            adjuster.interrupt();
            adjuster.join(5000);
        }
        return recorder.events.get(0);
    }
}
