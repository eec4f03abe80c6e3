/*
 * Drives a TestExchange backed by a FauxMarket from start to finish: an anonymous listener prints
 * each open, close and price-change event, three orders are executed while the exchange is open, a
 * price adjuster then changes prices for about a second, and after close the execution history is
 * printed. The listener is added before open so that the opened event is printed too.
 */
import edu.uw.ext.exchange.FauxMarket;
import edu.uw.ext.exchange.TestExchange;
import edu.uw.ext.exchange.ThreadedRandomPriceAdjuster;
import edu.uw.ext.framework.exchange.ExchangeEvent;
import edu.uw.ext.framework.exchange.ExchangeListener;
import edu.uw.ext.framework.order.Order;

/**
 * Example caller of the exchange library: a TestExchange over a FauxMarket, with a listener,
 * a few orders and a price adjuster. Run it with the java launcher on the runtime classpath.
 */
public class ExchangeExample {
    public static void main(String[] args) throws InterruptedException {
        final TestExchange exchange = new TestExchange(new FauxMarket());
        exchange.addExchangeListener(new ExchangeListener() {
            public void exchangeOpened(ExchangeEvent event) {
                System.out.println("Opened");
            }

            public void exchangeClosed(ExchangeEvent event) {
                System.out.println("Closed");
            }

            public void priceChanged(ExchangeEvent event) {
                System.out.printf("Price changed: %s %d%n", event.getTicker(), event.getPrice());
            }
        });

        exchange.open();
        // XXXX is not a listed symbol, and TestExchangeTest expects such an order to return 0 and
        // to stay out of the execution history.
        for (Order order : new Order[] {new Order("TYRL", 10), new Order("CDYN", -5),
                                        new Order("XXXX", 1)}) {
            System.out.printf("Executed %s @ %d%n", order, exchange.executeTrade(order));
        }

        final ThreadedRandomPriceAdjuster adjuster = new ThreadedRandomPriceAdjuster(100, 200);
        adjuster.setStockExchange(exchange);
        adjuster.startAdjusting();
        // The adjuster runs on its own for about a second; it is then interrupted and joined so
        // that it has stopped before close is called.
        Thread.sleep(1000);
        adjuster.interrupt();
        adjuster.join();

        exchange.close();
        for (Order order : exchange.getExecutionHistory()) {
            System.out.println("History: " + order);
        }
    }
}
