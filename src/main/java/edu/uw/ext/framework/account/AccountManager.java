package edu.uw.ext.framework.account;

/******************************************************************
 * Defines the API for operations that can be performed
 * on accounts.
 * 
 **/
public interface AccountManager 
{
    /*****************************************************
     * Stores the attributes in <code>account</code> in 
     * long-term storage.
     * @param account the account to save/update.
     * @exception AccountException if the attributes cannot
     *            be persisted.
     **/
    void persist(Account account) throws AccountException;

    /*****************************************************
     * Pulls the Account with name <code>name</code> from 
     * long-term storage.
     * @param name the name of the account to retrieve.
     * @return the account, if found in long-term storage.
     * @exception AccountException if the account cannot be read.
     **/
    Account getAccount(String name) throws AccountException;

    /*****************************************************
     * Removes the Account with name <code>name</code> from 
     * long-term storage.
     * @param name the name of the account to remove.
     * @exception AccountException if the account cannot be removed.
     **/
    void deleteAccount(String name) throws AccountException;

    /*****************************************************
     * Adds the account to long-term storage.
     * @param name the name of the Account to add.
     * @param password the password for the Account.
     * @param initialBalance the initial account balance
     *        reported in cents.
     * @return the new Account.
     * @throws AccountException if the account cannot be created.
     **/
    Account createAccount(String name, String password, int initialBalance) throws AccountException;

    /*********************************************************
     * Authenticates the username and password against the
     * authentication storage.
     * @param name the name of the account.
     * @param password the password to check.
     * @return whether the login is valid.
     * @exception AccountException if the login cannot be checked.
     **/
    boolean validateLogin(String name, String password) throws AccountException;

    /*********************************************************
     * Used to release any resources held by the manager.
     * @exception AccountException if the resources cannot be released.
     **/
    void close() throws AccountException;
}
