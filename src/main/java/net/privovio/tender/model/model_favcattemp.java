/*
 * Pairs a count with one model_favcat record; it has no methods.
 */
package net.privovio.tender.model;

public class model_favcattemp {
    public int Count;
    public model_favcat Fav;

}
