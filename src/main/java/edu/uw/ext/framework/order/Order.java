package edu.uw.ext.framework.order;

/*************************************************
 * A stock order: the ticker of the stock and the number of shares, positive for a purchase
 * of 'n' shares and negative for a sale of 'n' shares.
 **/
public class Order
{
    /** The ticker symbol of the stock. */
    private final String stockTicker;

    /** The number of shares; negative for a sale. */
    private final int numberOfShares;

    /*****************************************************
     * @param stockTicker the ticker symbol of the stock.
     * @param numberOfShares the number of shares, positive to buy and negative to sell.
     **/
    public Order(final String stockTicker, final int numberOfShares)
    {
        // Neither value is checked, so a null ticker and an order for 0 shares are both accepted.
        this.stockTicker = stockTicker;
        this.numberOfShares = numberOfShares;
    }

    /*****************************************************
     * @return the ticker symbol of the stock.
     **/
    public String getStockTicker()
    {
        return stockTicker;
    }

    /*****************************************************
     * @return the order as its quantity and ticker, such as "-5 TYRL".
     **/
    @Override
    public String toString()
    {
        // A sale keeps its minus sign and a purchase has none: new Order("CDYN", -5) gives "-5
        // CDYN" and new Order("TYRL", 10) gives "10 TYRL".
        return numberOfShares + " " + stockTicker;
    }
}
