/*
 * Three public int counts, mozayede, estelam and monaghese, with no methods.
 */
package net.privovio.tender.model;

public class model_rep {

    public int mozayede;
    public int estelam;
    public int monaghese;
}
