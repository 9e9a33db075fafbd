/*
 * Public fields id, name, sub, province_id and count, with no methods.
 */
package net.privovio.tender.model;

public class model_favuserlogin {

    public int id;
    public String name;
    public int sub;
    public String province_id;
    public int count;
}
