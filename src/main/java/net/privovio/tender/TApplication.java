/*
 * Sets up process-wide state when the app process starts: the Samim typeface is loaded from assets
 * and becomes Toasty's toast font with queueing off. Saved user data is dropped unless Remember is
 * set, CatWorker is started as a service, and Amplitude is initialised.
 */
package net.privovio.tender;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;

import com.amplitude.api.Amplitude;

import es.dmoral.toasty.Toasty;

import java.util.Locale;

import net.privovio.tender.data.SharedPref;
import net.privovio.tender.model.model_user;
import net.privovio.tender.services.CatWorker;

/**
 * Holds the toast typeface, clears non-remembered sign-ins once per process start and starts the
 * daily favourites notification.
 */
public class TApplication extends Application {
    public static Typeface Samin;
    public static Boolean IsBazarVersion = false;
    public static boolean FirstStart = true;
    public static String IMEI;
    private static Application mInstance;

    public void onCreate() {
        super.onCreate();
        String font = "samim.ttf";
        // Locale.US keeps String.format from localising the pattern; the path is font/samim.ttf
        // under assets.
        Samin = Typeface.createFromAsset(getApplicationContext().getAssets(), String.format(Locale.US, "font/%s", font));
        Toasty.Config.getInstance().setToastTypeface(Samin).allowQueue(false).apply();

        SharedPref _SharedPref = new SharedPref(this);
        model_user _CurrentUser = _SharedPref.GetUserdata();
        // With no stored user nothing is cleared; a stored user without Remember is cleared on
        // each process start.
        if (_CurrentUser != null) {
            if (!_CurrentUser.Remember) {
                _SharedPref.ClearUserdata();
            }
        }

        startService(new Intent(this, CatWorker.class));

        String apiKey = "YOUR_AMPLITUDE_API_KEY";
        // AddTracker in activity_base logs through this same Amplitude instance.
        Amplitude.getInstance().initialize(this, apiKey)
                .enableForegroundTracking(this);
    }


}
