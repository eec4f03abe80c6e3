package edu.uw.ext.exchange;

import edu.uw.ext.framework.exchange.StockQuote;

import java.io.Console;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Random;

/*************************************************************
 * Defines a fictitious market where certain stocks are offered.
 * Stock prices may be obtained, and the price of a stock may
 * be adjusted either to a given value or by a small random
 * amount.
 **/
public class FauxMarket
{
    /**
     * This charset is used only by main's fallback writer when no console is attached.
     */
    private static final Charset ENCODING = StandardCharsets.ISO_8859_1;
    private static final String INVALID_SYMBOL_FMT = "Invalid stock symbol specified: %s";
   
    public static final String SYMBOL_TYRL = "TYRL";
    public static final int INITIAL_PRICE_TYRL  = 3000;

    public static final String SYMBOL_CDYN = "CDYN";
    public static final int INITIAL_PRICE_CDYN  = 4000;
    /**
     * 5 above the CDYN start, so 4005.
     */
    public static final int ABOVE_INITIAL_PRICE_CDYN = INITIAL_PRICE_CDYN + 5;

    public static final String SYMBOL_CRTX = "CRTX";
    public static final int INITIAL_PRICE_CRTX  = 3720;
    
    public static final String SYMBOL_UMBL = "UMBL";
    public static final int INITIAL_PRICE_UMBL  = 4290;
    
    public static final String SYMBOL_STRK = "STRK";
    public static final int INITIAL_PRICE_STRK  = 1605;
    
    public static final String SYMBOL_SLNT = "SLNT";
    public static final int INITIAL_PRICE_SLNT  = 9172;

    public static final String SYMBOL_MSVD = "MSVD";
    public static final int INITIAL_PRICE_MSVD  = 1883;
    
    public static final String SYMBOL_VMNT = "VMNT";
    public static final int INITIAL_PRICE_VMNT  = 4010;

    public static final String SYMBOL_NKTM = "NKTM";
    public static final int INITIAL_PRICE_NKTM  = 7279;
    
    public static final String SYMBOL_INTK = "INTK";
    public static final int INITIAL_PRICE_INTK  = 1930;

    /**
     * The map is keyed by symbol. Keys are fixed by the constructor; only the prices change
     * afterward.
     */
    private final HashMap<String, Integer> stocks = new HashMap<>();
    private final Random rand = new Random();
    
    
    /**********************************************************
     * Creates a stock market for testing purposes.
     **/
    public FauxMarket()
    {
        stocks.put(SYMBOL_TYRL, INITIAL_PRICE_TYRL);
        stocks.put(SYMBOL_CDYN, INITIAL_PRICE_CDYN);
        stocks.put(SYMBOL_CRTX, INITIAL_PRICE_CRTX);
        stocks.put(SYMBOL_UMBL, INITIAL_PRICE_UMBL);
        stocks.put(SYMBOL_STRK, INITIAL_PRICE_STRK);
        stocks.put(SYMBOL_SLNT, INITIAL_PRICE_SLNT);
        stocks.put(SYMBOL_MSVD, INITIAL_PRICE_MSVD);
        stocks.put(SYMBOL_VMNT, INITIAL_PRICE_VMNT);
        stocks.put(SYMBOL_NKTM, INITIAL_PRICE_NKTM);
        stocks.put(SYMBOL_INTK, INITIAL_PRICE_INTK);
    }

    /**********************************************************
     * @param symbol the symbol of the stock for which a quote is desired.
     * @return the stock quote for the specified symbol.
     * @exception MarketException if the stock symbol is invalid.
     **/
    public final synchronized StockQuote getQuote(final String symbol)
            throws MarketException
    {
        // A null or unlisted symbol fails containsKey, so it raises MarketException instead of
        // returning a quote.
        if (stocks.containsKey(symbol))
        {
            return new StockQuote(symbol, stocks.get(symbol));
        }
        throw new MarketException(String.format(INVALID_SYMBOL_FMT, symbol));
    }

    /**********************************************************
     * Adjusts the price of the stock with the given symbol by a small random amount.
     * @param symbol the symbol of the stock to adjust.
     * @exception MarketException if the stock symbol is invalid.
     **/
    public final synchronized void adjustPrice(final String symbol)
            throws MarketException
    {
        if (stocks.containsKey(symbol))
        {
            int r;
            // Zero is rejected, so r is in 1..9 and every adjustment moves the price by 1% to 9%.
            do
            {
                r = rand.nextInt(10);            
            } while (r == 0);
            
            final double f = r/100.00;
            // A coin flip picks the direction; adj is a multiplier between 0.91 and 1.09.
            final double adj = (rand.nextBoolean() ? f : -f) + 1;
            
            // The cast truncates. For example, 3000 with r = 5 going down gives 2850, and 1605
            // with r = 3 going up gives 1653.15, stored as 1653.
            stocks.put(symbol, (int) (adj*stocks.get(symbol)));
        }
        else
            throw new MarketException(String.format(INVALID_SYMBOL_FMT, symbol));
    }

    /**********************************************************
     * Adjusts the price of the stock with the given symbol to the given amount.
     * @param symbol the symbol of the stock to adjust.
     * @param price the new price for the stock.
     * @exception MarketException if the stock symbol is invalid.
     **/
    public final synchronized void adjustPrice(final String symbol, final int price)
            throws MarketException
    {
        if (stocks.containsKey(symbol))
        {
            stocks.put(symbol, price);
        }
        else
            throw new MarketException(String.format(INVALID_SYMBOL_FMT, symbol));
    }

    /**********************************************************
     * Used to query the tickers supported by the faux market.
     * @return the ticker symbols listed in the faux market.
     **/
    public String[] tickers()
    {
        // The zero-length array lets toArray allocate one of the right size; the order follows
        // HashMap iteration, not insertion.
        return stocks.keySet().toArray(new String[0]);
    }
    
    /**************************************************************************************
     * @param args unused.
     * @exception MarketException if a quote or price adjustment fails.
     **/
    public static void main(final String[] args)
        throws MarketException
    {
        final FauxMarket market = new FauxMarket();
        final String sym = FauxMarket.SYMBOL_TYRL;
        
        final Console console = System.console();
        // Try-with-resources closes the writer at the end, which flushes the fallback PrintWriter,
        // since it has no autoflush.
        try (PrintWriter consoleWrtr 
            = (console != null ? console.writer() 
              :new PrintWriter(new OutputStreamWriter(System.out, ENCODING))))
        {
            // Each quote is printed before the adjustment, so the first line shows the initial
            // 3000.
            for (int i = 0; i < 10; i++)
            {
                consoleWrtr.printf("%s: %d%n", sym, market.getQuote(sym).getPrice());
                market.adjustPrice(sym);
            }
        }
    }
}
