package edu.uw.ext.framework.account;

/*************************************************
 * Signals that an account operation failed.
 **/
public class AccountException extends Exception
{
    private static final long serialVersionUID = 1L;

    /*****************************************************
     * @param message the reason for the failure.
     **/
    public AccountException(final String message)
    {
        // Checked, so callers of a failing account operation must catch or declare it.
        super(message);
    }
}
