/*
 * Public fields id, issub and name; only the default constructor exists.
 */
package net.privovio.tender.model;

public class model_cat_search {
    public int id;
    public boolean issub;
    public String name;
}
