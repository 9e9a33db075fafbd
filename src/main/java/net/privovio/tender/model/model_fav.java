/*
 * Flat record of public fields, including the tender id and the record's own Id.
 */
package net.privovio.tender.model;

public class model_fav {

    public int id_etender;
    public int Id;
    public String type;
    public String title;
    public String company;
    public String country;
    public String date_asnad;
    public String date;
}
