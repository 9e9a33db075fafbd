/*
 * Row fields plus a progress flag; the no-argument constructor sets the flag false, and the other
 * takes it from its argument.
 */
package net.privovio.tender.model;

public class model_tender {

    public String id;
    public String title;
    public String company;
    public String country;
    public String date;
    public String color;
    public String date_asnad;
    public int fav;

    //tempvar
    public boolean progress;
    public model_tender(boolean p){
        this.progress=p;
    }

    public model_tender() {
        progress=false;
    }
}
