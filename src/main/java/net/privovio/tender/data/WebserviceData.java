/*
 * Holds mutable static settings shared by web service calls: a timeout, a row count per page, the
 * service URL and a user-facing error message.
 */
package net.privovio.tender.data;

public class WebserviceData {
    public static int TimeOut = 40000;
    public static int Row = 20;
    // The tender.service.url setting points the app at another address (the service stand-in).
    public static String URL = System.getProperty("tender.service.url", "http://www.service.example/com/service.php");
    public static String ErrorWebservice = "سرعت اینترنت ضعیف است لطفا مجدد تلاش بفرمایید";
}
