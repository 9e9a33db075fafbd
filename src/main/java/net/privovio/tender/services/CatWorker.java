/*
 * Runs a daily favourites reminder as a started service. Each start schedules a check two minutes
 * later on a Handler, which uses the weekday, the current hour and shared preferences to decide
 * whether a reminder is due. When one is due, one of two AsyncTasks asks a SOAP web service for
 * tender counts in the user's favourite categories, sending either the locally stored favourite
 * category ids or the remembered user's token. Gson turns the JSON reply into model_rep. Back on
 * the main thread, the task saves today's date and a shown flag in SharedPref, then posts a
 * notification that opens the favourites screen; those two saved values stop further reminders the
 * same day.
 */
package net.privovio.tender.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.privovio.tender.Activites.share.tender_favreshte;
import net.privovio.tender.R;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.data.WebserviceData;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_favCat;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_favcat;
import net.privovio.tender.model.model_rep;
import net.privovio.tender.model.model_user;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class CatWorker extends Service {



    public CatWorker() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /**
     * The base implementation calls onStart and returns the default start mode, so every start
     * request reaches the scheduling in onStart.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {

       // The Handler is created on the thread running onStart, which is the service's main thread,
       // so the check runs there 1000*60*2 ms, two minutes, after each start. Repeated starts
       // schedule repeated checks, and each one is guarded by the same-day test below.
       new Handler().postDelayed(new Runnable() {
           @Override
           public void run() {

               Calendar calendar = Calendar.getInstance();

               // No reminder is posted on Fridays.
               if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                   return;
               }

               Random random = new Random();
               // notifyHour is compared with the hour of day of the current Date.
               int notifyHour = new SharedPref(getApplicationContext()).GetNoTy();
               // randomMinute is 0 to 14. Before notifyHour nothing happens. During notifyHour
               // itself any minute passes. In later hours the check passes only once the minute
               // reaches randomMinute. Example with notifyHour 9 and randomMinute 10: 8:50
               // returns, 9:05 continues, 10:05 returns and 10:12 continues.
               int randomMinute = random.nextInt(15);
               if (calendar.getTime().getHours() < notifyHour)
                   return;
               if (calendar.getTime().getHours() > notifyHour)
               {
                   if (calendar.getTime().getMinutes() < randomMinute)
                        return;
               }
               // Skips only when the stored last-seen date falls on today's year, month and day
               // and the shown flag is set. Both are written together just before a notification
               // is posted, so a reminder posted today blocks further ones today.
               if (GetLastSeen().getYear() == calendar.getTime().getYear() &&
                       GetLastSeen().getMonth() == calendar.getTime().getMonth() &&
                       GetLastSeen().getDate() == calendar.getTime().getDate()) {
                   if (GetShowNotify())
                       return;
               }


               // Without stored user data, or when the user did not choose to be remembered,
               // counts come from the locally saved favourite categories. Otherwise the server
               // looks up the user's favourites by token.
               model_user mu = new SharedPref(getApplicationContext()).GetUserdata();
               if (mu == null)
               {
                   new GetCountNoLogin().execute();
               }
               else {
                   if (!mu.Remember) {
                       new GetCountNoLogin().execute();
                   } else {

                       new GetCountForLogin().execute();
                   }
               }
           }
       },1000*60*2);






    }
    /**
     * Asks the server for favourite counts using the category ids held in the local favourites
     * database. It is used when no remembered login exists.
     */
    private class GetCountNoLogin extends AsyncTask<Void, Void, Void> {

        /**
         * Parsed reply. It stays null when the call or parsing fails, and onPostExecute treats
         * that as nothing to show.
         */
        model_rep res;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Six comma-terminated id lists: the plain names are for MONAGHESE, the _z names for
            // MOZAYEDE and the _e names for ESTELAMBAHA. A list stays empty when its type has no
            // favourites of that kind.
            String cat_id = "", subcat_id = "", cat_id_z = "", subcat_id_z = "", cat_id_e = "", subcat_id_e = "";
            Db_favCat dbFavCat = new Db_favCat(new DbHandler(getApplicationContext()));
            List<model_favcat> mzl = dbFavCat.GetAll(tendertype.MOZAYEDE);
            List<model_favcat> mnl = dbFavCat.GetAll(tendertype.MONAGHESE);
            List<model_favcat> etl = dbFavCat.GetAll(tendertype.ESTELAMBAHA);
            // IsSub 0 marks a top-level category and any other value a subcategory. Example:
            // MOZAYEDE favourites 3 (IsSub 0) and 7 (IsSub 1) give cat_id_z "3," and subcat_id_z
            // "7,".
            for (int i = 0; i < mzl.size(); i++) {
                model_favcat mz = mzl.get(i);
                if (mz.IsSub == 0) {
                    cat_id_z += mz.CatId + ",";
                } else {
                    subcat_id_z += mz.CatId + ",";
                }
            }
            for (int i = 0; i < mnl.size(); i++) {
                model_favcat mz = mnl.get(i);
                if (mz.IsSub == 0) {
                    cat_id += mz.CatId + ",";
                } else {
                    subcat_id += mz.CatId + ",";
                }
            }
            for (int i = 0; i < etl.size(); i++) {
                model_favcat mz = etl.get(i);
                if (mz.IsSub == 0) {
                    cat_id_e += mz.CatId + ",";
                } else {
                    subcat_id_e += mz.CatId + ",";
                }
            }
            SoapObject sp = new SoapObject(WebserviceData.URL, "MonagheseMozayedehEstelamFavoriteTotalCount");
            sp.addProperty("category_id",cat_id);
            sp.addProperty("subcategory_id",subcat_id);
            sp.addProperty("category_id_z",cat_id_z);
            sp.addProperty("subcategory_id_z",subcat_id_z);
            sp.addProperty("category_id_e",cat_id_e);
            sp.addProperty("subcategory_id_e",subcat_id_e);
            SoapSerializationEnvelope se = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            se.setOutputSoapObject(sp);
            // dotNet makes ksoap2 serialise the request in the style .NET web services expect.
            se.dotNet = true;
            HttpTransportSE es = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                // The SOAP action is the service URL plus the method name. Any network, SOAP, cast
                // or JSON failure is swallowed and leaves res null.
                es.call(WebserviceData.URL + "/MonagheseMozayedehEstelamFavoriteTotalCount", se);
                String json = (String) se.getResponse();
                Type type = new TypeToken<model_rep>(){}.getType();
                res = new Gson().fromJson(json,type);

            } catch (Exception ex) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (res == null)
                return;
            // Unlike the login path, counts of zero still produce a notification here.
            String msg = "مناقصات:"+res.monaghese+" مزایدات:"+res.mozayede+" استعلام بها:"+res.estelam;
            // Today's date and the flag are saved before posting, and these are what the same-day
            // test in onStart reads.
            SetLastSeen(Calendar.getInstance().getTime());
            SetShowNotify(true);
            ShowNotify(getApplicationContext(),msg);
        }
    }

    /**
     * Counts favourites held on the server for the remembered user. The stored user's token is
     * sent, or "" without user data.
     */
    private class GetCountForLogin extends AsyncTask<Void, Void, Void> {

        model_rep res;
        /**
         * Set when the SOAP call or parsing throws, so onPostExecute posts nothing.
         */
        boolean error = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            SoapObject sp = new SoapObject(WebserviceData.URL, "AllFavoriteTotalCountOfUser");
            model_user mu = new SharedPref(getApplicationContext()).GetUserdata();
            sp.addProperty("encoded_token", mu != null ? mu.Token : "");
            SoapSerializationEnvelope se = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            se.setOutputSoapObject(sp);
            se.dotNet = true;
            HttpTransportSE es = new HttpTransportSE(WebserviceData.URL, WebserviceData.TimeOut);
            try {
                es.call(WebserviceData.URL + "/AllFavoriteTotalCountOfUser", se);
                String json = (String) se.getResponse();
                Type type = new TypeToken<model_rep>(){}.getType();
                res = new Gson().fromJson(json,type);
            } catch (Exception ex) {
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (error || res == null)
                return;
            // When all three counts are zero or below, nothing is posted and last-seen is not
            // updated, so a later start on the same day can check again.
            if (res.estelam <=0 && res.monaghese <=0 && res.mozayede <=0) {
                return;
            }
            // Each count goes on its own line of the notification text.
            String msg = "مناقصات:"+res.monaghese+"\n مزایدات:"+res.mozayede+" \nاستعلام بها:"+res.estelam;
            SetLastSeen(Calendar.getInstance().getTime());
            SetShowNotify(true);
            ShowNotify(getApplicationContext(),msg);
        }
    }


    /**
     * Returning null means the service cannot be bound and works only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each call makes a new SharedPref wrapper, so the date is read from preferences every time
     * rather than cached in a field.
     */
    private Date GetLastSeen()
    {
        SharedPref sharedPref = new SharedPref(getApplicationContext());

        return sharedPref.getDate();
    }
    private void SetLastSeen(Date date)
    {
        new SharedPref(getApplicationContext()).setDate(date);
    }
    private boolean GetShowNotify()
    {
        return new SharedPref(getApplicationContext()).getShowNotify();
    }
    private void SetShowNotify(boolean show)
    {
        new SharedPref(getApplicationContext()).setShowNotify(show);
    }

    /**
     * Posts with notification id 0, so a new reminder replaces an earlier one that is still shown.
     */
    private  void ShowNotify(Context context, String text)
    {

        // Tapping opens the favourites screen for MONAGHESE tenders in a fresh task and clears
        // whatever task was there.
        Intent intent = tender_favreshte.StartActivity(context,tendertype.MONAGHESE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 returns an existing matching PendingIntent instead of creating a new one.
        // The platform asks for its mutability; nothing fills it in, so it is immutable.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // The builder names channel "favourites", which is created below before notify is called.
        Notification n  = new Notification.Builder(context, "favourites")
                .setContentIntent(pendingIntent)
                .setContentTitle("رشته های مورد علاقه امروز")
                .setContentText(text)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setSmallIcon(R.drawable.icon)
                .build();


        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not reset it, so repeating this on every
        // reminder keeps the user's channel settings.
        notificationManager.createNotificationChannel(new NotificationChannel("favourites",
                "رشته های مورد علاقه", NotificationManager.IMPORTANCE_DEFAULT));
        notificationManager.notify(0, n);
    }

}
