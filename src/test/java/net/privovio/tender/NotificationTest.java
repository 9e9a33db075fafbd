/*
 * Starts the CatWorker service under Robolectric and reads what it posts through the shadow
 * NotificationManager. run stores a notification hour relative to the current hour, starts the
 * service, advances the paused main looper, and then keeps waiting for a while. Each test first
 * sets up favourites, either in the local table or on the service, and then branches on friday(),
 * since on that day no notification may appear.
 */
package net.privovio.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.privovio.tender.Activites.share.tender_favreshte;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.database.DbHandler;
import net.privovio.tender.database.Db_favCat;
import net.privovio.tender.enums.tendertype;
import net.privovio.tender.model.model_favcat;
import net.privovio.tender.model.model_share;
import net.privovio.tender.services.CatWorker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily notification follows the service's own rules on the real clock: none on Fridays, none
 * before the hour the service gave. Each test sets that hour through SharedPref, as the home
 * screen does, and expects no notification where the rules say so.
 */
public class NotificationTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the JVM's default calendar, so which branch a test takes depends on the day the suite
     * runs.
     */
    private static boolean friday() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
    }

    /**
     * Starts the service with the notification hour that many hours from now, lets it run, and
     * gives back what it posted: waiting for a notification where one is due, a second otherwise.
     */
    private List<Notification> run(int hoursFromNow, boolean due) {
        // For example, at 14:xx a call with hoursFromNow 1 stores hour 15, which the service must
        // treat as not yet reached.
        new SharedPref(app).SetNoty(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + hoursFromNow);
        // The service is started with no flags and start id 1.
        Robolectric.buildService(CatWorker.class).create().startCommand(0, 1);
        // Advances the looper's fake clock by two minutes, so delayed work posted on the main
        // thread runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Only when a notification is due does the test block until at least one has been posted.
        if (due) {
            waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        }
        // Then it keeps calling waitFor with an always-true condition for one real second, so a
        // post that comes late, or a second post, is still counted.
        for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; ) {
            waitFor(() -> true);
        }
        return shadowOf(notifications).getAllNotifications();
    }

    /**
     * Fails unless exactly one notification was posted, then returns that notification's body
     * text.
     */
    private static String text(List<Notification> posted) {
        assertEquals(1, posted.size());
        return posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void theAppStartsTheService() {
        assertEquals(CatWorker.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void guestIsToldOfTodaysTendersInTheirLocalCategories() {
        model_favcat favourite = new model_favcat();
        favourite.CatId = 1;
        favourite.CatName = "ساختمان و عمران";
        // The favourite's kind is stored as the enum's string form, the same form the app writes.
        favourite.Type = String.valueOf(tendertype.MONAGHESE);
        favourite.country = "";
        // A guest's favourite categories live only in this local table.
        new Db_favCat(new DbHandler(app)).Insert(favourite);
        List<Notification> posted = run(0, !friday());
        if (friday()) {
            assertTrue(posted.isEmpty());
            return;
        }
        // The body counts today's tenders of each kind; here, two MONAGHESE tenders fall in
        // category 1.
        assertEquals("مناقصات:2 مزایدات:0 استعلام بها:0", text(posted));
        // Tapping the notification must open the favourite-categories list.
        assertEquals(tender_favreshte.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // What SDK 26+ and 31+ ask of them: a channel that exists, a PendingIntent's mutability.
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel(posted.get(0).getChannelId()) != null);
        assertTrue(posted.get(0).contentIntent.isImmutable());
    }

    @Test
    public void signedInUserIsToldOfTodaysTendersInTheirServiceCategories() throws Exception {
        signIn();
        // A signed-in user's favourite categories are read from the service, so category 11 is
        // added there through AppTest's store.
        store.call("AddCategoryToFavUnited", Map.of("encoded_token", model_share.Token, "CategoryId", "11", "IsSub", "0", "type", "1",
                "country_united_id", ""));
        List<Notification> posted = run(0, !friday());
        if (friday()) {
            assertTrue(posted.isEmpty());
            return;
        }
        // This text's line breaks and spacing differ from the guest's, and the assertion checks
        // them exactly as they are.
        assertEquals("مناقصات:0\n مزایدات:1 \nاستعلام بها:0", text(posted));
    }

    @Test
    public void noneBeforeTheHourNorTwiceADay() {
        // Setting the hour one ahead must post nothing.
        assertTrue(run(1, false).isEmpty());
        List<Notification> first = run(0, !friday());
        // Clearing what is shown lets the last check prove that the service itself remembers it
        // has already notified today.
        app.getSystemService(NotificationManager.class).cancelAll();
        assertEquals(friday() ? 0 : 1, first.size());
        // The same hour again, even with nothing left on display, must not post a second
        // notification.
        assertTrue(run(0, false).isEmpty());
    }
}
