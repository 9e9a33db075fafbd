/*
 * Holds one message's fields; the constructor sets only progress, and the rest stay at their
 * defaults.
 */
package net.privovio.tender.model;

public class model_asnadmsg {

    public int admin;
    public String name;
    public String date;
    public String msg;
    public String fileurl;

    //tempvar
    public boolean progress;
    public model_asnadmsg(boolean p){
        this.progress=p;
    }
}
