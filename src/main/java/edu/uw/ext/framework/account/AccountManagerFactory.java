package edu.uw.ext.framework.account;

import edu.uw.ext.framework.dao.AccountDao;

/*****************************************************************************************
 * An instance of AccountManagerFactory is responsible for creating instances of {@code 
 * AccountManager}.
 *
 **/
public interface AccountManagerFactory
{
    /*****************************************************
     * Creates an account manager that uses the provided 
     * AccountDao as the persistence object.
     * @param accountDao the persistence object for accounts.
     * @return an AccountManager that uses the provided 
     *         AccountDao for persisting Accounts.
     **/
    AccountManager newAccountManager(AccountDao accountDao);
}
