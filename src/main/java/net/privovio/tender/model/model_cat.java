/*
 * Public fields id, name, type, pr and fav, with no methods.
 */
package net.privovio.tender.model;

public class model_cat {


    public int id;
    public String name;
    public String type;
    public int pr;
    public int fav;

}
