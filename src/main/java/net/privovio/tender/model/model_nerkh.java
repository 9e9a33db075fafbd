/*
 * Two public strings, name and url, with no methods or constructors.
 */
package net.privovio.tender.model;

public class model_nerkh {

    public String name;
    public String url;
}
