/*
 * Public int id and String name, with no methods or constructors.
 */
package net.privovio.tender.model;

public class model_company {

    public int id;
    public String name;
}
