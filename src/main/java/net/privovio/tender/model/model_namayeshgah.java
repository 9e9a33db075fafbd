/*
 * Fields of one entry from the service. progress starts false, but the constructor overwrites it
 * with its argument, and Gson bypasses both.
 */
package net.privovio.tender.model;

public class model_namayeshgah {

    public String title;
    public String name;
    public String location;
    public String desc;
    public String date;
    public String tell;


    //tempvar
    public Boolean progress = false;
    public model_namayeshgah(boolean p){
        this.progress=p;
    }

}
