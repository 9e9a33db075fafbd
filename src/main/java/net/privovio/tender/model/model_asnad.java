/*
 * Holds one row's fields; the constructor sets only the progress flag, and every other field keeps
 * its default.
 */
package net.privovio.tender.model;

public class model_asnad {

    public String type;
    public String agtitle;
    public String date;
    public String state_text;
    public String state_color;
    public int agid;
    public int id;

    //tempvar
    public boolean progress;
    public model_asnad(boolean p){
        this.progress=p;
    }
}
