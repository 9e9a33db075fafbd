/*
 * Holds one item's text fields; the constructor sets only progress, and the other fields stay
 * null.
 */
package net.privovio.tender.model;

public class model_news {

    public String title;
    public String desc_exp;
    public String desc_full;
    public String id;
    public String date;
    public String imageurl;


    //tempvar
    public boolean progress;
    public model_news(boolean p){
        this.progress=p;
    }
}
