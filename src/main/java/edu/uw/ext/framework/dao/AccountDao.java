package edu.uw.ext.framework.dao;

/*************************************************
 * The persistence object an AccountManager uses to store accounts.
 **/
public interface AccountDao
{
}
