/*
 * Flat record of public fields; IsSub is a Boolean object and may be null.
 */
package net.privovio.tender.model;

public class model_favreshte {

    public int catid;
    public String count;
    public String title;
    public String country;
    public Boolean IsSub;

}
