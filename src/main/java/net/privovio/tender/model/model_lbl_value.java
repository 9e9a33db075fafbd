/*
 * Label and value string pair, both set by the only constructor.
 */
package net.privovio.tender.model;

public class model_lbl_value {
    public String lbl;
    public String value;

    public model_lbl_value(String key, String val) {
        this.lbl = key;
        this.value = val;
    }
}
