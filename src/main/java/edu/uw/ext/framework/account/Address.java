package edu.uw.ext.framework.account;

import java.io.Serializable;

/*************************************************
 * Represents an address associated with an account.
 **/
public interface Address extends Serializable
{
    /********************************************************
     * @return the street address.
     **/
    String getStreetAddress();

    /********************************************************
     * @param address the street address to set.
     **/
    void setStreetAddress(String address);

    /********************************************************
     * @return the city for the address.
     **/
    String getCity();

    /********************************************************
     * @param city the city for the address to set.
     **/
    void setCity(String city);

    /********************************************************
     * @return the address state.
     **/
    String getState();

    /********************************************************
     * @param state the address state to set.
     **/
    void setState(String state);

    /********************************************************
     * @return get the zip code for the address.
     **/
    String getZipCode();

    /********************************************************
     * @param zipCode the zip code to set.
     **/
    void setZipCode(String zipCode);
}
