package edu.uw.ext.framework.account;

/*************************************************************************
 * Defines a factory pattern for accounts.
 **/
public interface AccountFactory
{
    /*****************************************************
     * @param name the name of the account.
     * @param passwordHash the hash code of the account's password.
     * @param balance the initial balance of the account in cents.
     * @return the newly constructed account.
     **/
    Account newAccount(String name, byte[] passwordHash, int balance);
}
