package net.privovio.tender.data;

public class WebserviceData {
    public static int TimeOut = 40000;
    public static int Row = 20;
    public static String URL = "http://www.service.example/com/service.php";
    public static String ErrorWebservice = "سرعت اینترنت ضعیف است لطفا مجدد تلاش بفرمایید";
}
