/*
 * Flat record of public fields; IsSub is an int here, not a boolean.
 */
package net.privovio.tender.model;

public class model_favcat {
    public int ID;
    public String Type;
    public int CatId;
    public int IsSub;
    public String CatName;
    public String country;

}
