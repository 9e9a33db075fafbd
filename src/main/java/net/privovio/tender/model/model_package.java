/*
 * Five public string fields, including price, with no methods.
 */
package net.privovio.tender.model;

public class model_package {

    public String id;
    public String sku;
    public String title;
    public String price;
    public String titleprice;
}
