/*
 * Two string fields, id and count, with no constructor or methods.
 */
package net.privovio.tender.model;

public class model_cat_item {
    public String id;
    public String count;
}
