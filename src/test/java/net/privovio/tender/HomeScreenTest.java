/*
 * Runs the home screen as a guest and as a remembered subscriber. It checks the header panel each
 * one sees, where every tile of the grid leads, the exit prompt, and the update prompt. home()
 * builds MainActivity anew for each check, and content() waits for the guest or subscriber panel
 * before its texts are read. tapAll() taps the tiles in order and records each started intent as a
 * class name, or as a URL for link tiles, so one list comparison covers the whole grid.
 */
package net.privovio.tender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.privovio.tender.Activites.activity_extramonaghese;
import net.privovio.tender.Activites.ads.activity_ads;
import net.privovio.tender.Activites.general.activity_aboutme;
import net.privovio.tender.Activites.general.activity_contactus;
import net.privovio.tender.Activites.general.activity_login;
import net.privovio.tender.Activites.general.activity_nerkh;
import net.privovio.tender.Activites.general.activity_news;
import net.privovio.tender.Activites.general.activity_register;
import net.privovio.tender.Activites.other.activity_directory;
import net.privovio.tender.Activites.other.activity_link;
import net.privovio.tender.Activites.other.activity_namauashgah;
import net.privovio.tender.Activites.other.activity_offers;
import net.privovio.tender.Activites.other.activity_partner;
import net.privovio.tender.Activites.share.activity_pnl;
import net.privovio.tender.Activites.share.tender_asnad;
import net.privovio.tender.data.SharedPref;
import net.privovio.tender.model.model_share;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenTest extends AppTest {

    private static MainActivity home() {
        // setup() takes the activity through create, start and resume, so its data requests are
        // already under way when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static View content(MainActivity home, int id) {
        // The panel becomes visible only after the home data arrives. Reading texts earlier would
        // see empty views.
        waitFor(() -> home.findViewById(id).getVisibility() == View.VISIBLE);
        return home.getWindow().getDecorView();
    }

    /** Taps every tile in order and lists what each one started. */
    private static List<String> tapAll(MainActivity home) {
        RecyclerView grid = rows(home.findViewById(R.id.recyclerView), 1);
        // The tall layout binds every tile, so no view holder in the loop is null.
        grid.layout(0, 0, 1080, 6000);
        List<String> started = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            click(grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.lyt_parent));
            Intent intent = shadowOf(home).getNextStartedActivity();
            // A link tile's intent has no component, so its URL is recorded, as with the first
            // guest tile. A tile that starts nothing adds null.
            started.add(intent == null ? null : intent.getComponent() == null ? intent.getDataString() : intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void guestSeesTodaysAdCountAndDate() {
        MainActivity home = home();
        View screen = content(home, R.id.freecontent);
        // The count text keeps its leading space: " تعداد آگهی امروز : 4".
        assertEquals(" تعداد آگهی امروز : 4", text(screen, R.id.freecountpack));
        ULocale persian = new ULocale("fa_IR@calendar=persian");
        Calendar today = Calendar.getInstance(persian);
        today.setTime(new Date());
        // The expected date is built in the Persian calendar as day, month name and year, each
        // separated by one space.
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + " " + new SimpleDateFormat("MMMM", persian).format(today.getTime())
                + " " + today.get(Calendar.YEAR), text(screen, R.id.date));
        assertEquals(View.GONE, home.findViewById(R.id.usercontent).getVisibility());
        assertTrue(model_share.CanUpdateCat);
    }

    @Test
    public void everyGuestTileOpensItsScreen() {
        MainActivity home = home();
        content(home, R.id.freecontent);
        List<String> expected = new ArrayList<>();
        expected.add("https://tender.example/pay");
        // Seventeen screens follow the payment link. activity_pnl appears three times because
        // three tiles open it.
        for (Class<?> screen : new Class<?>[]{activity_register.class, activity_login.class, activity_pnl.class, activity_pnl.class,
                activity_pnl.class, activity_nerkh.class, activity_namauashgah.class, activity_extramonaghese.class, activity_ads.class,
                activity_directory.class, tender_asnad.class, activity_partner.class, activity_link.class, activity_news.class,
                activity_contactus.class, activity_aboutme.class, activity_offers.class}) {
            expected.add(screen.getName());
        }
        assertEquals(expected, tapAll(home));
    }

    @Test
    public void rememberedSubscriberSeesNameAndDaysLeftAndCanExit() throws Exception {
        signIn();
        MainActivity home = home();
        View screen = content(home, R.id.usercontent);
        assertEquals("سارا رضایی", text(screen, R.id.username));
        assertEquals("تا پایان اشتراک شما 30 روز باقی مانده است ", text(screen, R.id.packagecount));
        assertEquals(View.GONE, home.findViewById(R.id.freecontent).getVisibility());

        List<String> started = tapAll(home);
        // The second-last subscriber tile starts activity_tamdid, checked by name. The last tile
        // opens the exit prompt, which is read next.
        assertEquals("net.privovio.tender.Activites.other.activity_tamdid", started.get(started.size() - 2));
        SweetAlertDialog exit = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        // Confirming exit clears the stored user data and the saved "Pass" key, and finishes the
        // activity.
        assertNull(new SharedPref(home).GetUserdata());
        assertFalse(home.getSharedPreferences("MAIN_PREF", 0).contains("Pass"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void newerVersionIsOfferedOnlyOnTheFirstVisit() throws Exception {
        // The data reports version "1.1", which triggers the update prompt with its confirm
        // button.
        reload(data -> data.addProperty("version", "1.1"));
        MainActivity home = home();
        content(home, R.id.freecontent);
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("بروزرسانی", prompt.getConfirmText());
        prompt.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertEquals("https://tender.example/download", shadowOf(home).getNextStartedActivity().getDataString());
        prompt.dismiss();

        // Resetting ShadowDialog means getLatestDialog reflects only the second visit.
        ShadowDialog.reset();
        MainActivity again = home();
        content(again, R.id.freecontent);
        // Waiting for the count text makes sure the data has arrived, so a missing prompt is not
        // just a late one.
        waitFor(() -> !text(again.getWindow().getDecorView(), R.id.freecountpack).isEmpty());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }
}
