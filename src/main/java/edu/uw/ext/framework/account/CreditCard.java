package edu.uw.ext.framework.account;

import java.io.Serializable;

/**************************************************************
 * Represents a credit card that can be associated with an
 * account.
 **/
public interface CreditCard extends Serializable
{
    /********************************************************
     * @return the credit card issuer.
     **/
    String getIssuer();

    /********************************************************
     * @param issuer the credit card issuer.
     **/
    void setIssuer(String issuer);

    /********************************************************
     * @return the credit type (e.g. MasterCard).
     **/
    String getType();

    /********************************************************
     * @param type the credit card type (e.g. MasterCard).
     **/
    void setType(String type);

    /********************************************************
     * @return the name of account holder.
     **/
    String getHolder();

    /********************************************************
     * @param name the name of account holder.
     **/
    void setHolder(String name);

    /********************************************************
     * @return the credit card account number.
     **/
    String getAccountNumber();

    /********************************************************
     * @param number the credit card account number.
     **/
    void setAccountNumber(String number);

    /********************************************************
     * @return the card's expiration date.
     **/
    String getExpirationDate();

    /********************************************************
     * @param date the card's expiration date.
     **/
    void setExpirationDate(String date);
}
