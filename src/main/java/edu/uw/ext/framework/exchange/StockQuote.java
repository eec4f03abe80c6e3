package edu.uw.ext.framework.exchange;

/*************************************************
 * The price of a stock at the time it was quoted.
 **/
public class StockQuote
{
    /** The ticker symbol of the stock. */
    private final String ticker;

    /** The price in cents. */
    private final int price;

    /*****************************************************
     * @param ticker the ticker symbol of the stock.
     * @param price the price in cents.
     **/
    public StockQuote(final String ticker, final int price)
    {
        this.ticker = ticker;
        this.price = price;
    }

    /*****************************************************
     * @return the price in cents.
     **/
    public int getPrice()
    {
        // Cents held in an int, so 3000 means $30.00, and the largest price it can hold is
        // 2147483647 cents, about $21.47 million.
        return price;
    }
}
