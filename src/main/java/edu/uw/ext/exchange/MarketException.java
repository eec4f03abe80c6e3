package edu.uw.ext.exchange;

/*************************************************************
 * Signals that the faux market cannot serve a request, such as
 * a quote for a stock symbol it does not list.
 **/
public class MarketException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**********************************************************
     * @param message the reason for the failure.
     **/
    public MarketException(final String message)
    {
        // Checked, so every caller of a FauxMarket quote or price adjustment must catch or declare
        // it.
        super(message);
    }
}
