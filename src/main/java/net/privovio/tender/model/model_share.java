/*
 * Static values shared by the whole process. Every string starts empty and both Boolean flags
 * start true. Any class can read or change them, and they return to these defaults when the
 * process restarts.
 */
package net.privovio.tender.model;

public class model_share {

    public static String Token = "";
    public static Boolean CanUpdateCat = true;
    public static Boolean DisableTracker = true;
    public static String UserName = "";
    public static String Password = "";
    public static String Name = "";
    public static String CountPackage = "";


    public static String TodayAgahiCount = "";
    public static String AsnadLogin = "";
    public static String AsnadLogout = "";
    public static String NamayeshgahLink = "";
    public static String OnlinePaymentLink = "";
    public static String ForignMonagheseCategoryID= "";

    public static String SoftareDownloadLink="";
    public static String SoftwareChangeLog="";


}
