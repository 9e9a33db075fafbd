/*
 * Public fields Id, Type and MId, with no methods.
 */
package net.privovio.tender.model;

public class model_seen {

    public int Id;
    public String Type;
    public int MId;
}
