package edu.uw.ext.framework.account;

import edu.uw.ext.framework.order.Order;

import java.io.Serializable;

/*************************************************
 * Represents the important account data.
 **/
public interface Account extends Serializable
{
    /*****************************************************
     * Used to get the unique username name for this Account.
     * @return the name of this Account.
     **/
    String getName();
    
    /*****************************************************
     * Used to set the unique username for this Account.
     * @param name the username for this Account.
     * @exception AccountException if the name cannot be set.
     **/
    void setName(String name) throws AccountException;
    
    /*****************************************************
     * Retrieves the saved password hash.
     * @return the account password hash.  
     **/
    byte[] getPasswordHash();
    
    /*****************************************************
     * Saves the provided password hash.
     * @param passwordHash the password hash to store.
     **/
    void setPasswordHash(byte[] passwordHash);
    
    /********************************************************
     * @return the balance of the account in cents.
     **/
    int getBalance();

    /********************************************************
     * @param cents the balance of the account in cents.
     **/
    void setBalance(int cents);

    /********************************************************
     * @return the full name associated with an Account.
     **/
    String getFullName();

    /********************************************************
     * @param name the name associated with an Account.
     **/
    void setFullName(String name);

    /********************************************************
     * @return the address associated with an account.
     **/
    Address getAddress();

    /********************************************************
     * @param address the address associated with an account.
     **/
    void setAddress(Address address);

    /********************************************************
     * @return the phone associated with an Account.
     **/
    String getPhone();

    /********************************************************
     * @param phone the phone associated with an Account.
     **/
    void setPhone(String phone);

    /********************************************************
     * @return the email associated with an Account.
     **/
    String getEmail();

    /********************************************************
     * @param email the email associated with an Account.
     **/
    void setEmail(String email);

    /********************************************************
     * @return the credit card associated with an Account.
     **/
    CreditCard getCreditCard();

    /********************************************************
     * @param creditCard the credit card associated with an Account.
     **/
    void setCreditCard(CreditCard creditCard);
    
    /*****************************************************
     * @param accountManager the AccountManager to register
     *        with this Account.
     **/
    void registerAccountManager(final AccountManager accountManager);
    
    /********************************************************
     * Updates an account to reflect the latest transaction.
     * @param order the order that was filled.
     * @param executionPrice the price per unit that the 
     *        order was actually filled at.
     **/
    void reflectOrder(Order order, int executionPrice);
}
